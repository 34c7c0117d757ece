/*
 * Lists the .mp4 videos under the app's output folder, newest first, and opens one in
 * SingleVideoActivity when tapped. The folder scan runs on the main thread one second after a
 * progress dialog appears. If the scan throws, for example when listFiles returns null for a
 * missing folder, the dialog is closed and a toast reports that no videos exist yet. The
 * empty-state text tc1 is shown first and hidden as soon as any file is found.
 */
package com.mr.kalakaar.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mr.kalakaar.Adapter.Adapter_MyVideos;
import com.mr.kalakaar.Application.SpinnerRoll;
import com.mr.kalakaar.ItemClickListner.GeneralClickListner;
import com.mr.kalakaar.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class MyVideosActivity extends AppCompatActivity implements GeneralClickListner {

    ImageView imgback;
    RecyclerView recyclerView;
    TextView tc1;

    /**
     * Replaced by the scan result; only the paths in outpath are given to the adapter.
     */
    List<File> inFiles = new ArrayList<>();
    List<String> outpath = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_videos);
        imgback=findViewById(R.id.imgback);
        tc1=findViewById(R.id.tc1);
        recyclerView=findViewById(R.id.rec_music);
        tc1.setVisibility(View.VISIBLE);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MyVideosActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));


        SpinnerRoll.ProgressShow(this);

        Handler handler = new Handler();
            // The 1000 ms delay runs on the main looper, so the scan still blocks the UI while it
            // runs.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {

                    File file = new File(SpinnerRoll.get_output_FolderPath());
                    inFiles = getListFiles(file);
                    // Oldest first, as the folder lists its files in no particular order
                    Collections.sort(inFiles, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));


                    // Setting GONE inside the loop means the placeholder stays visible only when
                    // no video was found.
                    for (int i = 0; i < inFiles.size(); i++) {
                        tc1.setVisibility(View.GONE);
                        outpath.add(inFiles.get(i).getAbsolutePath());

                    }

                    // Newest videos first
                    Collections.reverse(outpath);

                    recyclerView.setAdapter(new Adapter_MyVideos(outpath,MyVideosActivity.this));

                    SpinnerRoll.ProgressDismiss();


                    }catch (Exception e){
                        SpinnerRoll.ProgressDismiss();
                        Toast.makeText(MyVideosActivity.this, "NO VIDEOS CREATED YET!", Toast.LENGTH_SHORT).show();

                    }
                }
            }, 1000);

    }

    @Override
    public void onRecycleClick(String singleurl) {
        SpinnerRoll.startPlay();

        Intent intent = new Intent(MyVideosActivity.this, SingleVideoActivity.class);
        SpinnerRoll.singleurl = singleurl;
        startActivity(intent);
        finish();
    }


    // Collects all .mp4 files below the given folder, walking subfolders breadth-first
    public static List<File> getListFiles(File parentDir) {
        return getListFiles(parentDir, ".*\\.mp4");
    }

    // Collects the files whose names match namePattern below the given folder, breadth-first
    public static List<File> getListFiles(File parentDir, String namePattern) {
        // The queue holds folders not yet expanded, so files nearer the top are checked before
        // deeper ones. A null from listFiles, on an unreadable or non-directory path, makes
        // Arrays.asList throw.
        ArrayList<File> inFiles = new ArrayList<>();
        Queue<File> files = new LinkedList<>();
        files.addAll(Arrays.asList(parentDir.listFiles()));
        while (!files.isEmpty()) {
            File file = files.remove();
            if (file.isDirectory()) {
                files.addAll(Arrays.asList(file.listFiles()));
            } else if (file.getName().matches(namePattern)) {
                inFiles.add(file);
            }
        }
        return inFiles;
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(MyVideosActivity.this,MainActivity.class));
        finish();
    }
}
