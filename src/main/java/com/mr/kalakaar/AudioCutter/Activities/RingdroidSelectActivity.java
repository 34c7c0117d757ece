/*
 * Scans external storage for mp3, m4a, aac and wav files, ignoring case, and lists their file
 * names. A tap stores the chosen file's absolute path in SpinnerRoll.AUDIO_PATH, replacing the
 * "audio_path" placeholder, and closes the screen; leaving with back keeps the previous value.
 */
package com.mr.kalakaar.AudioCutter.Activities;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.mr.kalakaar.Activity.MyVideosActivity;
import com.mr.kalakaar.Application.SpinnerRoll;
import com.mr.kalakaar.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the audio files under external storage by name; a tap makes that file the video's music.
 */
public class RingdroidSelectActivity extends AppCompatActivity {
    /**
     * Kept in the same order as the names shown, so the tapped position picks the matching file.
     */
    List<File> audioFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringdroid_select);
        audioFiles = MyVideosActivity.getListFiles(Environment.getExternalStorageDirectory(), "(?i).*\\.(mp3|m4a|aac|wav)");
        List<String> names = new ArrayList<>();
        for (File file : audioFiles) {
            names.add(file.getName());
        }
        ListView list_music = findViewById(R.id.list_music);
        // Files with the same name in different folders appear as identical rows.
        list_music.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list_music.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SpinnerRoll.AUDIO_PATH = audioFiles.get(position).getAbsolutePath();
                finish();
            }
        });
    }
}
