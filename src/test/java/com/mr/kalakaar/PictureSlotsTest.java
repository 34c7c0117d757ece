package com.mr.kalakaar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mr.kalakaar.Activity.EditingActivity;
import com.mr.kalakaar.Activity.SelectionActivity;
import com.mr.kalakaar.Application.SpinnerRoll;
import com.mr.kalakaar.model.DownloadImg;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

public class PictureSlotsTest extends AppTest {
    @Before
    public void twoSlots() {
        SpinnerRoll.downloadImgN.add(new DownloadImg("", 320, 240, 0, 0, 0));
        SpinnerRoll.downloadImgN.add(new DownloadImg("", 160, 200, 0, 0, 0));
        SpinnerRoll.modifiedImg.addAll(Arrays.asList("", ""));
    }

    private static void picture(String path, Bitmap.CompressFormat format, long time) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        }
        file.setLastModified(time);
    }

    private static int[] size(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    @Test
    public void listsFoldersFillsSlotsToTheirSizesAndClearsOne() throws Exception {
        picture("Camera/a.jpg", Bitmap.CompressFormat.JPEG, 1_000_000);
        picture("Camera/b.png", Bitmap.CompressFormat.PNG, 2_000_000);
        picture("Shots/c.jpeg", Bitmap.CompressFormat.JPEG, 3_000_000);
        picture(".MrKalakar/own.jpg", Bitmap.CompressFormat.JPEG, 4_000_000);
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class).setup().get();
        RecyclerView folders = selection.findViewById(R.id.rec_folder);
        RecyclerView images = selection.findViewById(R.id.rec_image);

        assertEquals(Arrays.asList("All", "Camera", "Shots"), texts(folders, R.id.txt_folderName));
        assertEquals(3, images.getAdapter().getItemCount());
        folders.getChildAt(1).performClick();
        assertEquals(2, images.getAdapter().getItemCount());

        texts(images, View.NO_ID); // lays the rows out
        images.getChildAt(0).performClick();
        images.getChildAt(1).performClick();
        assertArrayEquals(new int[]{320, 240}, size(SpinnerRoll.modifiedImg.get(0)));
        assertArrayEquals(new int[]{160, 200}, size(SpinnerRoll.modifiedImg.get(1)));

        RecyclerView slots = selection.findViewById(R.id.rec_selected);
        texts(slots, View.NO_ID);
        String second = SpinnerRoll.modifiedImg.get(1);
        slots.getChildAt(0).findViewById(R.id.iv_close).performClick();
        assertEquals(Arrays.asList("", second), SpinnerRoll.modifiedImg);
    }

    @Test
    public void editorStripShowsEachSlotAndATapOpensSelection() throws Exception {
        EditingActivity editing = Robolectric.buildActivity(EditingActivity.class).setup().get();
        RecyclerView strip = editing.findViewById(R.id.rec_images);

        assertEquals(2, texts(strip, View.NO_ID).size());
        strip.getChildAt(1).performClick();
        assertEquals(1, SpinnerRoll.selected_position);
        assertEquals(SelectionActivity.class.getName(), shadowOf(editing).getNextStartedActivity().getComponent().getClassName());
    }
}
