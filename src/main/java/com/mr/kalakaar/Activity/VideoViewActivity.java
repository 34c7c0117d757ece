/*
 * Loops the demo video at SpinnerRoll.URL_VALUE while fetching the template details for
 * SpinnerRoll.INFOID_VALUE into info. The edit button acts only once info has arrived. It then
 * downloads the demo and chroma videos into the working folder on a background thread. Back on the
 * UI thread, it rebuilds SpinnerRoll.downloadImgN and modifiedImg with one entry per template
 * image and opens EditingActivity. Until info is set, tapping edit only plays the click sound.
 */
package com.mr.kalakaar.Activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.mr.kalakaar.Application.SpinnerRoll;
import com.mr.kalakaar.R;
import com.mr.kalakaar.Utils.ApiHandler;
import com.mr.kalakaar.Utils.Constants;
import com.mr.kalakaar.model.DownloadImg;
import com.mr.kalakaar.model.Info.InfoSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Plays a template's demo and, from its edit button, downloads the template's videos and opens the
 * editor with its picture slots.
 */
public class VideoViewActivity extends AppCompatActivity {
    VideoView videoView;
    /**
     * Null until GetInfo returns data; the edit button checks it so download never runs without
     * it.
     */
    InfoSetting.InfoData info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        ((TextView) findViewById(R.id.toolbar_title)).setText(SpinnerRoll.dname);
        videoView = findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(SpinnerRoll.URL_VALUE));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Looping is set here because the MediaPlayer is only available once the video is
                // prepared.
                mediaPlayer.setLooping(true);
            }
        });
        videoView.start();

        ImageView ib_back = findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click sound plays on every tap, even when the tap leads to nothing else.
                SpinnerRoll.startPlay();
                if (!SpinnerRoll.isInternetAvailable(VideoViewActivity.this)) {
                    SpinnerRoll.AlertMsg(VideoViewActivity.this, "Check Your Internet Connectivity");
                } else if (info != null) {
                    download();
                }
            }
        });

        if (SpinnerRoll.isInternetAvailable(this)) {
            // ApiHandler delivers this callback on the main thread, which is what lets it show
            // alert dialogs directly.
            ApiHandler.getApiService(Constants.BaseURL).GetInfo(SpinnerRoll.INFOID_VALUE).enqueue(new Callback<InfoSetting>() {
                @Override
                public void onResponse(Call<InfoSetting> call, retrofit2.Response<InfoSetting> response) {
                    if (response.body() != null && response.body().getData() != null) {
                        info = response.body().getData();
                    } else {
                        // A body without data shows the server's own message; no body at all, as
                        // with a non-2xx status in Retrofit, shows "Error".
                        SpinnerRoll.AlertMsg(VideoViewActivity.this, response.body() == null ? "Error" : response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<InfoSetting> call, Throwable t) {
                    SpinnerRoll.AlertMsg(VideoViewActivity.this, "Error");
                }
            });
        } else {
            SpinnerRoll.AlertMsg(VideoViewActivity.this, "Check Your Internet Connectivity");
        }
    }

    /** Downloads the demo and the chroma video off the main thread, then opens the editor. */
    private void download() {
        // The dialog is shown before the thread starts, and both outcomes dismiss it on the UI
        // thread.
        SpinnerRoll.ProgressShow(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The files are written one after the other; if the second fails, the first
                    // stays on disk and the user sees the failure alert.
                    save(SpinnerRoll.URL_VALUE, Constants.DEMO_VIDEO);
                    save(info.getChromaVideo(), Constants.CHROMA_VIDEO);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SpinnerRoll.ProgressDismiss();
                            openEditor();
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SpinnerRoll.ProgressDismiss();
                            SpinnerRoll.AlertMsg(VideoViewActivity.this, "Download failed, please try again");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * A non-2xx status throws IOException carrying the code, for example "HTTP 404", and nothing
     * is written. Otherwise the whole body is read into memory with bytes() and then written under
     * the given name in the working folder, replacing any existing file of that name.
     */
    private void save(String url, String name) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            try (OutputStream out = new FileOutputStream(new File(SpinnerRoll.getFolderPath(), name))) {
                out.write(response.body().bytes());
            }
        }
    }

    private void openEditor() {
        // Both lists are cleared and then filled in pairs, so they stay the same length and index
        // i of each describes the same slot.
        SpinnerRoll.downloadImgN.clear();
        SpinnerRoll.modifiedImg.clear();
        for (InfoSetting.InfoImage image : info.getImages()) {
            SpinnerRoll.downloadImgN.add(new DownloadImg(image.getImage(), image.getWidth(), image.getHeight(), image.getX(), image.getY(), image.getDuration()));
            // The empty string marks an unfilled slot; Adapter_Editing shows the fallback logo for
            // it.
            SpinnerRoll.modifiedImg.add("");
        }
        // Stored as text, for example 15 becomes "15".
        SpinnerRoll.VIDEOTIME = info.getVideoTime() + "";
        // Resets any music chosen for an earlier template.
        SpinnerRoll.AUDIO_PATH = "audio_path";
        // Editing starts at the first slot.
        SpinnerRoll.selected_position = 0;
        startActivity(new Intent(VideoViewActivity.this, EditingActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; a new InfoListActivity is then started so the template
        // list opens again.
        super.onBackPressed();
        startActivity(new Intent(VideoViewActivity.this, InfoListActivity.class));
        finish();
    }
}
