/*
 * Drives the editing screen: it loops a demo clip as a preview, sends the user to other screens to
 * pick pictures and music, renders the chosen pictures into a video with the ffmpeg binary, and
 * exports a watermarked copy. Rendering is a chain of ffmpeg commands, each started from the
 * previous one's callback: several pictures are first concatenated into a silent clip, then a
 * chroma-keyed overlay video is laid over the pictures, and, when a music file was chosen, that
 * audio is merged in place of the overlay's sound. The fields running, showProgress, mediaFile,
 * output and fnew carry state between stages, the progress refresher and the export step, while
 * static state in SpinnerRoll holds the pictures, their durations, the audio path and the
 * conversion flag. Export shows a name dialog, then a rewarded ad when one is loaded, and saveData
 * passes the last rendered file through Mp4Composer with a watermark before opening the saved
 * videos screen.
 */
package com.mr.kalakaar.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.daasuu.mp4compose.composer.Mp4Composer;
import com.daasuu.mp4compose.filter.GlWatermarkFilter;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.mr.kalakaar.Adapter.Adapter_Editing;
import com.mr.kalakaar.Application.SpinnerRoll;
import com.mr.kalakaar.AudioCutter.Activities.RingdroidSelectActivity;
import com.mr.kalakaar.ItemClickListner.GeneralClickListner;
import com.mr.kalakaar.R;
import com.mr.kalakaar.Utils.Constants;
import com.mr.kalakaar.Utils.PreferenceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

/**
 * Implements the banner AdListener so facebookads can register the activity itself, and the Google
 * RewardedVideoAdListener so that ad's completion triggers saveData; the com.facebook.ads rewarded
 * ad uses the anonymous listener set in onCreate instead.
 */
public class EditingActivity extends AppCompatActivity implements GeneralClickListner,AdListener, RewardedVideoAdListener {
    VideoView videoView;
    RecyclerView rec_images;
    ImageView ib_back;
    ImageView img_review;
    /**
     * True while an ffmpeg stage is executing, from its onStart until a finish or failure callback
     * clears it; the progress refresher re-posts only while it holds, and the back icon and back
     * key ask for confirmation instead of leaving while it does.
     */
    public Boolean running = false;
    /**
     * Percentage written by the onProgress callbacks of each stage and read once a second by the
     * refresher in executeCoomand, which caps what it shows at 99.
     */
    float showProgress=0;
    CardView cv_export_video;
    LinearLayout rl_export_video,rl_preview_control;
    CircleProgressBar circleProgressBar;
    String  TAG="EDIT===>";
    LinearLayout layout_change_music;
    /**
     * mediaFile is the silent concatenated clip made when there are several pictures; output is
     * the overlay result, and is the file exported when no music was chosen.
     */
    File mediaFile,output;
    /**
     * Result of merging the chosen music into output; saveData exports it when AUDIO_PATH differs
     * from the sentinel audio_path.
     */
    File  fnew;
    Handler handler;
    public AdView mAdView;
    private com.facebook.ads.AdView mAdView2;
    RewardedVideoAd fRewardedVideoAd;
    public com.google.android.gms.ads.reward.RewardedVideoAd mRewardedVideoAd;
    public InterstitialAd mInterstitialAd;
    private com.facebook.ads.InterstitialAd mInterstitialAd2;
    LinearLayout adView;
    EditText edname;
    /**
     * Shared by saveDilogue and Exit, so it holds whichever dialog was built last; the button
     * handlers dismiss through it.
     */
    AlertDialog dialog;
    ImageView  img_item;
    String output_fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing);
        // Cleared on each creation so the export button first starts a render and only offers the
        // save dialog after a render on this screen has set it again.
        SpinnerRoll.isConverted=false;

        videoView=findViewById(R.id.videoView);
        rec_images=findViewById(R.id.rec_images);
        img_review=findViewById(R.id.img_review);
        circleProgressBar=findViewById(R.id.cp_export_progress);
        layout_change_music=findViewById(R.id.layout_change_music);
        adView=findViewById(R.id.adView);
        cv_export_video=findViewById(R.id.cv_export_video);
        rl_export_video=findViewById(R.id.rl_export_video);
        rl_preview_control=findViewById(R.id.rl_preview_control);
        // The export panel holding the progress circle stays hidden until a render starts.
        rl_export_video.setVisibility(View.GONE);
        rl_preview_control.setVisibility(View.VISIBLE);

        // Picture slots appear in a horizontal strip; Adapter_Editing receives this activity,
        // which implements GeneralClickListner.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false);
        rec_images.setLayoutManager(linearLayoutManager);
        Adapter_Editing adapter_editing=new Adapter_Editing(this);
        rec_images.setAdapter(adapter_editing);

        // Before any render the preview plays the demo clip from the working folder.
        videoView.setVideoPath(SpinnerRoll.getFolderPath()+"/" + Constants.DEMO_VIDEO);
        videoView.start();

        // Looping is set on the MediaPlayer each time a video is prepared, so both the demo and a
        // later rendered preview repeat.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
            }
        });
        ib_back=findViewById(R.id.ib_back);
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpinnerRoll.startPlay();
                // Tapping the preview before a render has finished opens the picture selection
                // screen; after conversion the tap opens nothing.
                if (!SpinnerRoll.isConverted)
                {
                    Intent intent = new Intent(EditingActivity.this, SelectionActivity.class);
                    startActivity(intent);
                }
            }
        });
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpinnerRoll.startPlay();
                // While a stage is running, leaving asks for confirmation through Exit; otherwise
                // it goes straight back to VideoViewActivity and finishes this screen.
                if (!running) {
                    Intent intent = new Intent(EditingActivity.this, VideoViewActivity.class);
                    startActivity(intent);
                    finish();}
                else {
                    Exit();
                }
            }
        });
        img_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // An empty string in modifiedImg marks a picture slot not yet filled, so a
                    // render starts only when every slot holds a path.
                    if ( !SpinnerRoll.modifiedImg.contains("")) {

                    rl_export_video.setVisibility(View.VISIBLE);
                    executeCoomand();
                    if (videoView != null){ videoView.pause(); }
                    } else {
                    SpinnerRoll.AlertMsg(EditingActivity.this,"Please Select Picture");
                    }
            }
        });
        // Opens the audio picker; this screen reads the music choice only through
        // SpinnerRoll.AUDIO_PATH when rendering and saving.
        layout_change_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(EditingActivity.this, RingdroidSelectActivity.class);
                startActivity(intent);
            }
        });
        cv_export_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


               // Before a render has finished this button starts one, the same as img_review; once
               // isConverted is true the same button opens the name dialog for export instead.
               if (SpinnerRoll.isConverted)
                {
                    if (!SpinnerRoll.modifiedImg.contains("")) {
                    if (videoView!=null && videoView.isPlaying()){videoView.pause();}
                    saveDilogue(); }
                    else { SpinnerRoll.AlertMsg(EditingActivity.this,"Please Select Picture"); }
                }
                else {

                    if (videoView!=null && videoView.isPlaying()){videoView.pause();}
                    if ( !SpinnerRoll.modifiedImg.contains("")) { rl_export_video.setVisibility(View.VISIBLE); executeCoomand(); }
                    else {SpinnerRoll.AlertMsg(EditingActivity.this,"Please Select Picture"); }
                }
             }
        });

        // The app_ads preference picks the ad network for the whole screen: the value fb, in any
        // letter case, uses the com.facebook.ads SDK for banner, interstitial and rewarded ads,
        // and anything else, including a missing value, uses Google Mobile Ads.
        if (PreferenceHelper.getString("app_ads","").equalsIgnoreCase("fb"))
        {
            loadRewardedVideofbAd();
            fRewardedVideoAd.setAdListener(new com.facebook.ads.RewardedVideoAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                }
                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onRewardedVideoCompleted() {
                    // Watching the rewarded video to the end runs the export, and a fresh ad is
                    // loaded so a later export can show one again.
                    saveData();
                    fRewardedVideoAd.loadAd();
                }

                @Override
                public void onRewardedVideoClosed() {
                    fRewardedVideoAd.loadAd();
                }
            });
            // loadRewardedVideofbAd must run before this, since it creates the ad object that the
            // listener above and this load use.
            fRewardedVideoAd.loadAd();
            facebookads();
        }
        else
        {
            loadad(PreferenceHelper.getString("banner",""));
            // The Google rewarded ad is a shared instance with this activity as listener; its
            // close and completion callbacks at the end of the class reload it and run the export.
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd();
        }

    }
    /**
     * Only constructs the com.facebook.ads rewarded ad with the video_banner placement id; loading
     * happens separately in onCreate.
     */
    private void loadRewardedVideofbAd(){
        fRewardedVideoAd = new RewardedVideoAd(this, PreferenceHelper.getString("video_banner",""));
    }
    /**
     * Loads the Google rewarded ad using the same video_banner preference as its ad unit id.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(PreferenceHelper.getString("video_banner",""), new AdRequest.Builder().build());
    }
    /**
     * Builds the export dialog whose EditText supplies the file name; it must run before saveData,
     * which reads edname.
     */
    private void saveDilogue() {

        View view =  getLayoutInflater().inflate(R.layout.dialogue_save, null);
        edname=view.findViewById(R.id.ed_name);

        CardView  cv_export=view.findViewById(R.id.cv_export);
        cv_export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // When a rewarded ad is ready it is shown and saveData runs from its completion
                // callback; when none is loaded the export runs at once and the error-msg
                // preference text is shown to the user.
                if (PreferenceHelper.getString("app_ads","").equalsIgnoreCase("fb"))
                {

                    if (fRewardedVideoAd.isAdLoaded())
                    {
                        fRewardedVideoAd.show();
                    }
                    else
                    {
                        saveData();
                        SpinnerRoll.AlertMsg(EditingActivity.this,PreferenceHelper.getString("error-msg",""));
                    }
                }
                else
                {
                    if (mRewardedVideoAd.isLoaded()) { mRewardedVideoAd.show(); }
                    else { saveData(); SpinnerRoll.AlertMsg(EditingActivity.this, PreferenceHelper.getString("error-msg","")); }
                }

            }
        });
         AlertDialog.Builder alertadd = new AlertDialog.Builder(this);
        alertadd.setView(view);
        alertadd.setCancelable(true);
        dialog = alertadd.create();
        // Makes the window background transparent so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Chooses which render to export: when a music file was picked, meaning AUDIO_PATH is not the
     * sentinel audio_path, the merged file fnew is used, otherwise the overlay result output. The
     * name is the typed text, an underscore, the current millisecond count and .mp4, so typing
     * party at count 1234 gives party_1234.mp4, and an empty name gives _1234.mp4.
     */
    private void saveData() {

        if (!SpinnerRoll.AUDIO_PATH.equals("audio_path"))
        {
            output_fileName = ( edname.getText().toString())+"_"+ System.currentTimeMillis() + ".mp4";

            File target = new File(SpinnerRoll.get_output_FolderPath(),output_fileName);

            // Exceptions thrown by AddWatermark itself are only printed or logged here; encoding
            // failures arrive through the Mp4Composer listener instead.
            try {
                AddWatermark(fnew.getAbsolutePath(),target.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else
        {
            output_fileName =  (edname.getText().toString())+"_"+ System.currentTimeMillis() + ".mp4";
            File target = new File(SpinnerRoll.get_output_FolderPath(),output_fileName);
            try {

                AddWatermark(output.getAbsolutePath(),target.getAbsolutePath());
            } catch (Exception e) {
               Log.d(TAG, "onClick: "+e.getMessage());
            }
        }
    }

    /**
     * Asks the system media scanner to index the saved file by broadcasting its FileProvider
     * content URI; the authority string must match a configured FileProvider, or getUriForFile
     * throws.
     */
    private static void refreshGallery(String path, Context mContext) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = FileProvider.getUriForFile(mContext, "mr.kalakaar.shayaribirthdayvideomaker", new File(path));
        mediaScanIntent.setData(contentUri);
        mContext.sendBroadcast(mediaScanIntent);
    }
    /**
     * Indexes the same file by path through MediaScannerConnection; the completion callback only
     * logs.
     */
    private void scanFile(String path) {

        MediaScannerConnection.scanFile(getApplicationContext(),
                new String[] { path }, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("TAG", "Finished scanning " + path);
                    }
                });
    }
    /**
     * Called when an item in the strip is tapped; the string argument is ignored and the picture
     * selection screen replaces this one.
     */
    @Override
    public void onRecycleClick(String s) {
        Intent intent=new Intent(EditingActivity.this, SelectionActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * Starts a render and the once-a-second progress refresher. With more than one picture it runs
     * the concat stage, and the overlay follows from that stage's success; with one picture it
     * goes straight to the overlay. Both file names use the current millisecond count, with
     * different prefixes so the two files stay distinct.
     */
    private void executeCoomand() {
        rl_preview_control.setVisibility(View.GONE);

        List<String> list = new ArrayList<>();

        String media_file_name="MI_"+System.currentTimeMillis()+".mp4";
        mediaFile = new File(SpinnerRoll.getFolderPath()+ File.separator+media_file_name);


        String output_file_name="MI2_"+System.currentTimeMillis()+".mp4";
        output = new File(SpinnerRoll.getFolderPath()+ File.separator+output_file_name);

        // Each picture becomes a looped still input lasting the duration stored in downloadImgN at
        // the same index, so downloadImgN needs at least as many entries as modifiedImg. With
        // durations 3, 4 and 5 the concat filter joins three streams into one 12 second clip.
        if(SpinnerRoll.modifiedImg.size()>1){
            for(int i=0;i<SpinnerRoll.modifiedImg.size();i++){
                list.add("-loop");
                list.add("1");
                list.add("-t");
                list.add(SpinnerRoll.downloadImgN.get(i).getDuration()+"");
                list.add("-i");
                list.add(SpinnerRoll.modifiedImg.get(i));

            }
            list.add("-filter_complex");
            // n must equal the number of inputs; v=1 a=0 gives one video stream and no audio,
            // converted to yuv420p and labelled v for the map that follows.
            list.add("concat=n="+SpinnerRoll.modifiedImg.size()+":v=1:a=0,format=yuv420p[v]");
            list.add("-map");
            list.add("[v]");
            list.add("-c:v");
            list.add("libx264");
            list.add("-preset");
            list.add("ultrafast");
            list.add(mediaFile.getAbsolutePath());

            execFFmpegBinary3(list.toArray(new String[list.size()]));
        }else{
            // Single-picture path: the picture is input 0 and the chroma video input 1; colorkey
            // removes one colour from the chroma video, the keyed result is overlaid on the
            // picture, and the sound comes from the chroma video's audio track.
            execFFmpegBinary2(new String[]{"-i",SpinnerRoll.modifiedImg.get(0),"-i",SpinnerRoll.getFolderPath()+"/"+ Constants.CHROMA_VIDEO,"-filter_complex","[1:v]colorkey=2aff13:0.5:0.5[ckout];[0:v][ckout]overlay[o]","-map","[o]","-map","1:a","-c:v","libx264","-preset",  "ultrafast",output.getAbsolutePath()});
        }

        // Any refresher left from an earlier render is removed so two loops do not update the bar
        // at once.
        if (handler != null) { handler.removeCallbacksAndMessages(null); }
        handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The bar shows at most 99 here; the finish callbacks hide the export panel
                // instead of showing 100.
                if (showProgress<99)
                {
                    circleProgressBar.setProgress((int)showProgress);
                }
                else
                {
                    circleProgressBar.setProgress(99);
                }
                // Re-posts itself while the render runs, so the bar refreshes once a second from
                // whatever showProgress the ffmpeg callbacks last wrote.
                if (running) { handler.postDelayed(this, 1000); }
            }
        };
        // The first update comes after one second; if no stage has set running by then, the
        // refresher stops after that single update.
        handler.postDelayed(runnable, 1000);
    }
    /**
     * Runs the single-picture overlay stage into output. onStart sets running and shows the
     * progress dialog, onFailure records the failure, and onFinish continues the chain only when
     * the stage did not fail.
     */
    private void execFFmpegBinary2(final String[] command) {
        try {
            SpinnerRoll.ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                // Set by onFailure and checked in onFinish so a failed overlay starts no further
                // stage.
                boolean failed;
                @Override
                public void onFailure(String s) {
                    failed=true;
                    SpinnerRoll.ProgressDismiss2();
                    running=false;
                    Log.d(TAG, "FAILED with output : " + s);
                }

                @Override
                public void onSuccess(String s) {
                    SpinnerRoll.ProgressDismiss2();
                    running=false;
                }

                @Override
                public void onProgress(String s) {
                    Log.d(TAG, "Started command : ffmpeg " + command);
                    Log.d(TAG, "progress : " + s);
                    // The ffmpeg status line carries time=hh:mm:ss.xx; the lookbehind pattern
                    // captures only the digits, colons and dots after it, and the split gives
                    // hours, minutes and seconds.
                    Pattern mPattern = Pattern.compile("(?<=time=)[\\d:.]*");
                    Scanner sc = new Scanner(s);
                    String match = sc.findWithinHorizon(mPattern, 0);

                    if (match != null)
                    {
                        String[] arr = match.split(":");

                        // VIDEOTIME is the expected length in whole seconds; a value of 0 skips
                        // the update, so the division below never runs with a zero divisor.
                        float i=Integer.valueOf(SpinnerRoll.VIDEOTIME);
                        if (i!=0)
                        {
                            // With music chosen this stage fills only the first half of the bar
                            // and AudioAdd fills the second; without music it spans the whole bar.
                            // For time=00:00:10.00 and VIDEOTIME 20 the fraction is 0.5, giving 25
                            // with music and 50 without.
                            if (!SpinnerRoll.AUDIO_PATH.equals("audio_path"))
                            {
                                showProgress=(Integer.parseInt(arr[0])*60*60 +  Integer.parseInt(arr[1])*60 + Float.parseFloat(arr[2]))/Integer.valueOf(SpinnerRoll.VIDEOTIME);
                                showProgress=(showProgress*100/2);
                            }else
                            {
                                showProgress=(Integer.parseInt(arr[0])*60*60 +  Integer.parseInt(arr[1])*60 + Float.parseFloat(arr[2]))/Integer.valueOf(SpinnerRoll.VIDEOTIME);

                                showProgress=(showProgress*100);
                            }

                            Log.d(TAG,"=======PROGRESS======== "+  showProgress);
                        }
                    }
                }

                @Override
                public void onStart() {
                    running=true;
                    SpinnerRoll.ProgressShow2(EditingActivity.this);
                    Log.d(TAG, "Started command : ffmpeg " + command);
                }

                // The next step is chained from onFinish, and starts only when the overlay
                // succeeded.
                @Override
                public void onFinish() {
                    running=false;
                    if (failed) { return; }
                    if (!SpinnerRoll.AUDIO_PATH.equals("audio_path"))
                    {
                        fnew = new File(SpinnerRoll.getFolderPath(), System.currentTimeMillis() + ".mp4");
                        // The merge takes video from output, copied without re-encoding, and audio
                        // from the chosen file encoded as AAC; -shortest ends at the shorter of
                        // the two and -y overwrites an existing file.
                        String[] complexCommand = {"-y", "-i",SpinnerRoll.AUDIO_PATH,"-i",output.getAbsolutePath(), "-map", "1:v", "-map", "0:a", "-c:v", "copy", "-c:a", "aac", "-strict", "experimental", "-shortest", fnew.getAbsolutePath()};
                        AudioAdd(complexCommand);
                    }else
                    {

                        // No music: output is the final render, so the preview switches to it and
                        // the export button will now open the save dialog.
                        SpinnerRoll.isConverted=true;
                        rl_export_video.setVisibility(View.GONE);
                        rl_preview_control.setVisibility(View.GONE);
                        try
                        {
                            // The file is played through a content URI from the same FileProvider
                            // authority; an exception here is only logged.
                            videoView.setVideoURI(FileProvider.getUriForFile(EditingActivity.this, "mr.kalakaar.shayaribirthdayvideomaker", output));
                            videoView.start();
                        }catch (Exception e)
                        {
                            Log.e(TAG, "onFinish: "+e.getMessage() );
                        }
                    }
                    Log.d(TAG, "Finished command : ffmpeg " + command);

                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
        }
    }
    /**
     * Same rule as the back icon: confirm through Exit while a stage runs, otherwise return to
     * VideoViewActivity and finish.
     */
    public void onBackPressed() {
        if (!running)
        {
            Intent intent=new Intent(EditingActivity.this, VideoViewActivity.class);
            startActivity(intent); finish();
        }else {
            Exit();
        }

    }
    @Override
    protected void onDestroy() {
        // The progress refresh and the ads would otherwise hold this screen.
        if (handler != null) { handler.removeCallbacksAndMessages(null); }
        if (mAdView != null) { mAdView.destroy(); }
        if (mAdView2 != null) { mAdView2.destroy(); }
        if (mInterstitialAd2 != null) { mInterstitialAd2.destroy(); }
        super.onDestroy();
    }
    /**
     * Runs the concat stage for several pictures into mediaFile. It keeps no failure flag, because
     * the next stage is started from onSuccess, which a failed run never reaches.
     */
    private void execFFmpegBinary3(final String[] command) {
        try {
            SpinnerRoll.ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    SpinnerRoll.ProgressDismiss2();
                    running=false;
                    Log.d(TAG, "FAILED with output : " + s);
                }

                @Override
                public void onSuccess(String s) {
                    running=false;
                    SpinnerRoll.ProgressDismiss2();
                    // Same chroma-key overlay as the single-picture path, but with the
                    // concatenated mediaFile as the base video, written to output.
                    String[] complexCommand1={"-i",mediaFile.getAbsolutePath(),"-i",SpinnerRoll.getFolderPath()+"/"+ Constants.CHROMA_VIDEO,"-filter_complex","[1:v]colorkey=2aff13:0.5:0.5[ckout];[0:v][ckout]overlay[o]","-map","[o]","-map","1:a","-preset",  "ultrafast",output.getAbsolutePath()};
                    execFFmpegBinary4(complexCommand1);
                 }

                @Override
                public void onProgress(String s) {
                    Log.d(TAG, "Started command : ffmpeg " + command);
                    Log.d(TAG, "progress : " + s);
                    Pattern mPattern = Pattern.compile("(?<=time=)[\\d:.]*");
                    Scanner sc = new Scanner(s);
                    String match = sc.findWithinHorizon(mPattern, 0);

                    if (match != null)
                    {
                        String[] arr = match.split(":");
                        float i=Integer.valueOf(SpinnerRoll.VIDEOTIME);
                        if (i!=0)
                        {
                            // This stage covers the first quarter of the bar: for time=00:00:06.00
                            // and VIDEOTIME 24, 6/24 is 0.25, and times 100 over 4 gives 6.25.
                            showProgress=(Integer.parseInt(arr[0])*60*60 +  Integer.parseInt(arr[1])*60 + Float.parseFloat(arr[2]))/Integer.valueOf(SpinnerRoll.VIDEOTIME);
                            showProgress=(showProgress*100)/4;
                            Log.d(TAG,"=======PROGRESS======== "+  showProgress);
                        }
                    }
                }

                @Override
                public void onStart() {
                    running=true;
                    SpinnerRoll.ProgressShow2(EditingActivity.this);
                    Log.d(TAG, "Started command : ffmpeg " + command);
                }

                // onSuccess has already started the overlay stage, whose onStart set running.
                @Override
                public void onFinish() {
                    Log.d(TAG, "Finished command : ffmpeg " + command);

                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
        }
    }
    /**
     * Runs the overlay stage that follows the concat stage and writes output; its onFinish matches
     * the single-picture stage's: merge music into fnew when chosen, or play output and mark the
     * render converted.
     */
    private void execFFmpegBinary4(final String[] command) {
        try {
            SpinnerRoll.ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                boolean failed;
                @Override
                public void onFailure(String s) {
                    failed=true;
                    SpinnerRoll.ProgressDismiss2();
                    running=false;
                    Log.d(TAG, "FAILED with output : " + s);
                }

                @Override
                public void onSuccess(String s) {
                    SpinnerRoll.ProgressDismiss2();
                    running=false;
                }

                @Override
                public void onProgress(String s) {
                    Log.d(TAG, "Started command : ffmpeg " + command);
                    Log.d(TAG, "progress : " + s);
                    Pattern mPattern = Pattern.compile("(?<=time=)[\\d:.]*");
                    Scanner sc = new Scanner(s);
                    String match = sc.findWithinHorizon(mPattern, 0);

                    if (match != null)
                    {
                        String[] arr = match.split(":");

                        float i=Integer.valueOf(SpinnerRoll.VIDEOTIME);
                        if (i!=0)
                        {
                            // The overlay stage adds its own quarter on top of the concat stage's
                            // quarter, so the stages add up rather than starting from zero.
                            float progress=(Integer.parseInt(arr[0])*60*60 +  Integer.parseInt(arr[1])*60 + Float.parseFloat(arr[2]))/Integer.valueOf(SpinnerRoll.VIDEOTIME);
                            progress=(progress*100)/4;
                            // 100/4 is integer division giving 25, so for time=00:00:06.00 and
                            // VIDEOTIME 24 the bar reads 25 + 6.25 = 31.25.
                            showProgress=100/4+progress;
                            Log.d(TAG,"=======PROGRESS======== "+  showProgress);
                        }
                    }
                }

                @Override
                public void onStart() {
                    running=true;
                    SpinnerRoll.ProgressShow2(EditingActivity.this);
                    Log.d(TAG, "Started command : ffmpeg " + command);
                }

                @Override
                public void onFinish() {
                    running=false;
                    if (failed) { return; }
                    if (!SpinnerRoll.AUDIO_PATH.equals("audio_path"))
                    {
                        fnew = new File(SpinnerRoll.getFolderPath(), System.currentTimeMillis() + ".mp4");
                        String[] complexCommand = {"-y", "-i",SpinnerRoll.AUDIO_PATH,"-i",output.getAbsolutePath(), "-map", "1:v", "-map", "0:a", "-c:v", "copy", "-c:a", "aac", "-strict", "experimental", "-shortest", fnew.getAbsolutePath()};
                        AudioAdd(complexCommand);
                    }
                    else
                    {
                        SpinnerRoll.isConverted=true;
                        rl_export_video.setVisibility(View.GONE);
                        rl_preview_control.setVisibility(View.GONE);
                        try
                        {
                            videoView.setVideoURI(FileProvider.getUriForFile(EditingActivity.this, "mr.kalakaar.shayaribirthdayvideomaker", output));
                            videoView.start();
                        }catch (Exception e)
                        {
                            Log.e(TAG, "onFinish: "+e.getMessage() );
                        }
                    }
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
        }
    }
    /**
     * Last stage: merges the chosen music into the rendered video and writes fnew. Only a
     * successful run hides the export panel, sets isConverted and switches the preview to fnew;
     * after a failure onFinish returns early, running having been cleared by onFailure.
     */
    private void AudioAdd(final String[] command) {

        try {

            SpinnerRoll.ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                boolean failed;
                @Override
                public void onFailure(String s) {
                    failed=true;
                    SpinnerRoll.ProgressDismiss2();
                    running=false;

                    Log.d(TAG, "FAILED with output : " + s);
                }

                @Override
                public void onSuccess(String s) {
                    SpinnerRoll.ProgressDismiss2();
                    running=false;
                }

                @Override
                public void onProgress(String s) {
                    Log.d(TAG, "Started command : ffmpeg " + command);
                    Log.d(TAG, "progress : " + s);
                    Pattern mPattern = Pattern.compile("(?<=time=)[\\d:.]*");
                    Scanner sc = new Scanner(s);
                    String match = sc.findWithinHorizon(mPattern, 0);
                    if (match != null) {
                        String[] arr = match.split(":");
                        float i=Integer.valueOf(SpinnerRoll.VIDEOTIME);
                        if (i!=0)
                        {
                            // The audio merge is the last stage and adds up to half of the bar on
                            // top of the half that the earlier stages fill.
                            float progress=(Integer.parseInt(arr[0])*60*60 +  Integer.parseInt(arr[1])*60 + Float.parseFloat(arr[2]))/Integer.valueOf(SpinnerRoll.VIDEOTIME);
                            // For time=00:00:15.00 and VIDEOTIME 30, 15/30 is 0.5, times 100 over
                            // 2 gives 25, and the bar reads 50 + 25 = 75.
                            progress=(progress*100)/2;
                            showProgress=100/2+progress;
                            Log.d(TAG,"=======PROGRESS======== "+  showProgress);
                        }
                    }
                }

                @Override
                public void onStart() {
                    running=true;
                    SpinnerRoll.ProgressShow2(EditingActivity.this);
                    Log.d(TAG, "Started command : ffmpeg " + command);
                }

                @Override
                public void onFinish() {
                    if (failed) { return; }
                    rl_export_video.setVisibility(View.GONE);
                    rl_preview_control.setVisibility(View.GONE);
                    SpinnerRoll.isConverted=true;
                    running=false;

                    videoView.setVideoURI(FileProvider.getUriForFile(EditingActivity.this, "mr.kalakaar.shayaribirthdayvideomaker", fnew));
                    videoView.start();


                    Log.d(TAG, "Finished command : ffmpeg " + command);

                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
        }
    }
    /**
     * Google path: adds a standard banner with the given unit id to the adView container and loads
     * an interstitial whose unit id comes from the full preference.
     */
    public void loadad(String bannerid)
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(bannerid);
        mAdView.loadAd(adRequest);
        adView.addView(mAdView);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full",""));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener(){
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }


            @Override
            public void onAdClosed() {
                // Closing the interstitial requests a new one, so a fresh ad is loading for the
                // next display.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }
    /**
     * com.facebook.ads path: replaces any earlier banner and interstitial, destroying them first
     * so repeated calls do not stack views in the container, then loads a 50dp banner with this
     * activity as listener and an interstitial that caches video.
     */
    private void  facebookads() {
        if (mAdView2 != null) { mAdView2.destroy(); mAdView2 = null; }
        // Instantiate an AdView object.
        mAdView2 = new com.facebook.ads.AdView(this, PreferenceHelper.getString("banner",""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        adView.addView(mAdView2);
        // Set the listener for the ad
        mAdView2.setAdListener(this);
        // Initiate a request to load an ad.
        mAdView2.loadAd();

        if (mInterstitialAd2 != null) { mInterstitialAd2.destroy(); mInterstitialAd2 = null; }

        // Instantiate a InterstitialAd object.
        mInterstitialAd2 = new com.facebook.ads.InterstitialAd(this,  PreferenceHelper.getString("full",""));
        mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            // A dismissed interstitial is destroyed and the field cleared, so a later facebookads
            // call starts from null.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Cleanup
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Callbacks for an ad other than the current interstitial are ignored, which
                // matters once facebookads has replaced the field with a new object.
                if (ad == mInterstitialAd2) {
                    Log.d("Interstitial ad failed", adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if (ad == mInterstitialAd2) {
                    Log.d("Ad loaded.", ad.toString());
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        });
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }
    /**
     * Confirmation dialog for leaving during a render: yes returns to VideoViewActivity and
     * finishes this screen, while no and the close icon only dismiss it.
     */
    private void Exit() {

        View view = getLayoutInflater().inflate(R.layout.dialogue_exit, null);

        CardView btn_no =view.findViewById(R.id.btn_no);
        CardView btn_yes =view.findViewById(R.id.btn_yes);
        ImageView iv_close =view.findViewById(R.id.iv_close);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(EditingActivity.this, VideoViewActivity.class);
                startActivity(intent);
                finish();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        AlertDialog.Builder alertadd = new AlertDialog.Builder(this);
        alertadd.setView(view);
        alertadd.setCancelable(true);
        dialog = alertadd.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }
    /**
     * Burns a logo into the top-left corner of the rendered video and writes the result to target.
     * The logo drawable is scaled to 300 by 100 pixels with filtering. The parameter fnew is the
     * source path and hides the field of the same name inside this method.
     */
    private void AddWatermark(String fnew,String target)
    {

        Log.i(TAG, "AddWatermark: "+fnew+"<>==<>"+SpinnerRoll.get_output_FolderPath()+ File.separator+target);

        // The progress dialog shown here is closed by each listener outcome: completion, cancel or
        // failure.
        SpinnerRoll.ProgressShow(EditingActivity.this);
        Bitmap watermark = null;
        GlWatermarkFilter.Position position=GlWatermarkFilter.Position.LEFT_TOP;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.water2);
        if (bitmap != null) { watermark = Bitmap.createScaledBitmap(bitmap, 300, 100, true); }


       new Mp4Composer(fnew, target)
                .filter(new GlWatermarkFilter(watermark, position)).listener(new Mp4Composer.Listener() {
                     @Override
                     public void onProgress(double progress) {
                         Log.d(TAG, "onProgress = " + progress);
                     }

                     @Override
                     public void onCompleted() {
                         SpinnerRoll.ProgressDismiss();
                         // On completion the file is indexed both by broadcast and by
                         // MediaScannerConnection, then the saved videos screen opens with a zoom
                         // transition and this screen finishes.
                         refreshGallery(target, getApplicationContext());
                         scanFile(target);
                         Intent intent=new Intent(EditingActivity.this, MyVideosActivity.class);
                         startActivity(intent);
                         Animatoo.animateZoom(EditingActivity.this);
                         finish();
                     }

                     // A cancelled or failed job only closes the dialog and logs, leaving the user
                     // on this screen with isConverted still set, so the export button offers the
                     // save dialog again.
                     @Override
                     public void onCanceled() {
                         SpinnerRoll.ProgressDismiss();
                         Log.d(TAG, "onCanceled");

                     }

                     @Override
                     public void onFailed(Exception exception) {
                         SpinnerRoll.ProgressDismiss();
                         Log.e(TAG, "onFailed()", exception);
                     }
                 }).start();
    }


    /**
     * Callbacks for the com.facebook.ads banner that facebookads attaches to this activity; none
     * of them acts.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * Google rewarded-ad callbacks: only closing reloads an ad and completion exports; the reward
     * item itself is not used.
     */
    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Reloads after the ad closes, whether or not it was watched to the end, so the next export
     * can show one.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    /**
     * Watching the Google rewarded video to the end runs the export, matching the com.facebook.ads
     * listener in onCreate; edname is already set because the ad is only shown from the save
     * dialog.
     */
    @Override
    public void onRewardedVideoCompleted() {
        saveData();
    }
}
