/*
 * Builds a file URI from the path in SpinnerRoll.singleurl, so the caller must set that field
 * before this screen starts; playback begins at once and does not loop.
 */
package com.mr.kalakaar.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.mr.kalakaar.Application.SpinnerRoll;
import com.mr.kalakaar.R;

import java.io.File;

/**
 * Plays one of My Videos, SpinnerRoll.singleurl; back returns to My Videos.
 */
public class SingleVideoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_video);
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.fromFile(new File(SpinnerRoll.singleurl)));
        videoView.start();
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first; a new MyVideosActivity is then started so its list
        // is built again, and the following finish only repeats the request.
        super.onBackPressed();
        startActivity(new Intent(SingleVideoActivity.this, MyVideosActivity.class));
        finish();
    }
}
