/*
 * Lets the user fill each picture slot of a template with a picture from the device. onCreate
 * scans external storage for jpg, jpeg and png files, skips the app's own working and output
 * folders, and rebuilds SpinnerRoll.TempsdDataImageList together with a folder list headed by
 * "All". Choosing a folder refilters the picture grid, and tapping a slot sets
 * SpinnerRoll.selected_position. Tapping a picture writes a scaled JPEG into the working folder,
 * stores its path in SpinnerRoll.modifiedImg at that slot and moves the selection to the next
 * slot. Done opens EditingActivity and closes this screen.
 */
package com.mr.kalakaar.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mr.kalakaar.Adapter.Adapter_Folder;
import com.mr.kalakaar.Adapter.Adapter_Image;
import com.mr.kalakaar.Adapter.Adapter_Selected_Item;
import com.mr.kalakaar.Application.SpinnerRoll;
import com.mr.kalakaar.ItemClickListner.FolderClick;
import com.mr.kalakaar.ItemClickListner.GeneralClickListner;
import com.mr.kalakaar.ItemClickListner.ImageSelectedClick;
import com.mr.kalakaar.R;
import com.mr.kalakaar.model.DownloadImg;
import com.mr.kalakaar.model.SDData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Picks the pictures for the template's slots: folders of the device's pictures, the pictures of the
 * chosen folder, and the strip of slots.
 */
public class SelectionActivity extends AppCompatActivity implements FolderClick, ImageSelectedClick, GeneralClickListner {
    private static final String TAG = "Selection==>";
    RecyclerView rec_folder, rec_image, rec_selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection);
        rec_folder = findViewById(R.id.rec_folder);
        rec_image = findViewById(R.id.rec_image);
        rec_selected = findViewById(R.id.rec_selected);
        rec_folder.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rec_image.setLayoutManager(new GridLayoutManager(this, 3));
        rec_selected.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // Oldest first, so the last entry is the newest picture.
        List<File> pictures = MyVideosActivity.getListFiles(Environment.getExternalStorageDirectory(), "(?i).*\\.(jpg|jpeg|png)");
        // List.sort is stable, so pictures with equal timestamps keep their scan order.
        pictures.sort(Comparator.comparingLong(File::lastModified));
        // "All" always comes first, followed by each folder name once, in the order its first
        // picture appears after sorting.
        ArrayList<String> folders = new ArrayList<>();
        folders.add("All");
        // Cleared first so that reopening the screen does not add every picture a second time.
        SpinnerRoll.TempsdDataImageList.clear();
        for (File picture : pictures) {
            String folder = picture.getParent();
            // Pictures the app wrote itself, the slot copies and the finished output, are left out
            // of the choices; both path calls also create their folders as a side effect.
            if (folder.equals(SpinnerRoll.getFolderPath()) || folder.equals(SpinnerRoll.get_output_FolderPath())) {
                continue;
            }
            SDData sdData = new SDData();
            sdData.setsFolderName(picture.getParentFile().getName());
            sdData.setsFile(picture.getAbsolutePath());
            SpinnerRoll.TempsdDataImageList.add(sdData);
            // Folders are keyed by name only, so two folders with the same name in different
            // places merge into one entry, and choosing it shows the pictures of both.
            if (!folders.contains(sdData.getsFolderName())) {
                folders.add(sdData.getsFolderName());
            }
        }
        // With no pictures the folder strip gets no adapter, while the grid still receives an
        // empty "All" list.
        if (!SpinnerRoll.TempsdDataImageList.isEmpty()) {
            rec_folder.setAdapter(new Adapter_Folder(folders, this, this));
        }
        selectedFolder("All");
        showSlots();

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectionActivity.this, EditingActivity.class));
                finish();
            }
        });
    }

    private void showSlots() {
        // A fresh adapter over a copy of the slot paths is built on each call, so the strip
        // reflects the paths at the moment of the call.
        rec_selected.setAdapter(new Adapter_Selected_Item(new ArrayList<>(SpinnerRoll.modifiedImg), this, this));
    }

    @Override
    public void selectedFolder(String folderName) {
        ArrayList<String> images = new ArrayList<>();
        for (SDData sdData : SpinnerRoll.TempsdDataImageList) {
            if (folderName.equals("All") || sdData.getsFolderName().equals(folderName)) {
                images.add(sdData.getsFile());
            }
        }
        rec_image.setAdapter(new Adapter_Image(images, this, this));
    }

    /** Fills the selected slot with a copy of the picture scaled to the slot's size. */
    @Override
    public void ImageClick(String path, int position) {
        // selected_position must be a valid index into both downloadImgN and modifiedImg, which
        // VideoViewActivity fills to equal length.
        int slot = SpinnerRoll.selected_position;
        DownloadImg size = SpinnerRoll.downloadImgN.get(slot);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            SpinnerRoll.AlertMsg(this, "This picture cannot be read");
            return;
        }
        // Scales to the slot's exact pixel size with filtering and does not keep the aspect ratio;
        // for example, a 4000x3000 photo placed in a 720x1280 slot is stretched to 720x1280.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size.getWidth(), size.getHeight(), true);
        // Slot number plus the current millisecond makes a new file on each pick rather than
        // overwriting the previous file for that slot.
        File target = new File(SpinnerRoll.getFolderPath(), "IMG_" + slot + "_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Log.e(TAG, "ImageClick: " + e.getMessage());
            // When writing fails, the slot keeps its previous path and the selection does not
            // advance.
            return;
        }
        SpinnerRoll.modifiedImg.set(slot, target.getAbsolutePath());
        // Advances unless the slot is the last one: with three slots, a pick for slot 2 leaves the
        // selection at 2, so the next pick replaces it.
        if (slot < SpinnerRoll.modifiedImg.size() - 1) {
            SpinnerRoll.selected_position = slot + 1;
        }
        showSlots();
    }

    @Override
    public void onRecycleClick(String position) {
        // The adapter reports the position as a String; parseInt turns it back into an index and
        // throws NumberFormatException on non-numeric text.
        SpinnerRoll.selected_position = Integer.parseInt(position);
    }
}
