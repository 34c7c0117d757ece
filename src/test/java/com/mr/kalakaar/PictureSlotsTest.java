/*
 * Tests how pictures are put into template slots. Before each test, two slots of 320x240 and
 * 160x200 are set in downloadImgN, with an empty path for each in modifiedImg. SelectionActivity
 * lists the picture folders under external storage, newest first, and fills slots with copies
 * resized to each slot's size. It can also clear a slot, and it refuses a file that does not
 * decode. EditingActivity shows one strip row per slot, and a tap on a row opens selection for
 * that slot.
 */
package com.mr.kalakaar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

public class PictureSlotsTest extends AppTest {
    @Before
    public void twoSlots() {
        // The second and third arguments are the width and height the chosen picture must be
        // scaled to.
        SpinnerRoll.downloadImgN.add(new DownloadImg("", 320, 240, 0, 0, 0));
        SpinnerRoll.downloadImgN.add(new DownloadImg("", 160, 200, 0, 0, 0));
        // One empty string per slot marks it unfilled, as the cleared slot later shows.
        SpinnerRoll.modifiedImg.addAll(Arrays.asList("", ""));
    }

    /**
     * Writes a 64x48 picture of one colour at 90 quality, with a modified time that orders it
     * newest first.
     */
    private static void picture(String path, Bitmap.CompressFormat format, long time, int colour) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        }
        file.setLastModified(time);
    }

    /** Whether the picture's middle is the given colour, give or take what JPEG changes. */
    private static boolean holds(String path, int colour) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour))
                + Math.abs(Color.blue(pixel) - Color.blue(colour)) < 24;
    }

    private static int[] size(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header, so outWidth and outHeight are set without loading any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    @Test
    public void listsFoldersFillsSlotsToTheirSizesAndClearsOne() throws Exception {
        picture("Camera/a.jpg", Bitmap.CompressFormat.JPEG, 1_000_000, Color.RED);
        picture("Camera/b.png", Bitmap.CompressFormat.PNG, 2_000_000, Color.BLUE);
        picture("Shots/c.jpeg", Bitmap.CompressFormat.JPEG, 3_000_000, Color.GREEN);
        // A picture in the app's own .MrKalakar folder, which must not be offered.
        picture(".MrKalakar/own.jpg", Bitmap.CompressFormat.JPEG, 4_000_000, Color.YELLOW);
        File broken = new File(Environment.getExternalStorageDirectory(), "Shots/broken.jpg");
        // A text file with a .jpg name: it is listed as a picture but cannot be decoded.
        Files.writeString(broken.toPath(), "not a picture");
        broken.setLastModified(5_000_000);
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class).setup().get();
        RecyclerView folders = selection.findViewById(R.id.rec_folder);
        RecyclerView images = selection.findViewById(R.id.rec_image);

        // All comes first, then the folders; .MrKalakar is left out, so All holds a, b, c and
        // broken, 4 in all.
        assertEquals(Arrays.asList("All", "Camera", "Shots"), texts(folders, R.id.txt_folderName));
        assertEquals(4, images.getAdapter().getItemCount());
        folders.getChildAt(1).performClick();
        // Camera holds a and b.
        assertEquals(2, images.getAdapter().getItemCount());

        // With NO_ID, texts only lays the rows out, and its list of nulls is ignored.
        texts(images, View.NO_ID); // lays the rows out
        // The first tap fills slot 0 and the second fills slot 1, each saved at its slot's size
        // rather than the source's 64x48.
        images.getChildAt(0).performClick();
        images.getChildAt(1).performClick();
        assertArrayEquals(new int[]{320, 240}, size(SpinnerRoll.modifiedImg.get(0)));
        assertArrayEquals(new int[]{160, 200}, size(SpinnerRoll.modifiedImg.get(1)));
        assertTrue(holds(SpinnerRoll.modifiedImg.get(0), Color.BLUE)); // newest first: b, then a
        assertTrue(holds(SpinnerRoll.modifiedImg.get(1), Color.RED));

        RecyclerView slots = selection.findViewById(R.id.rec_selected);
        texts(slots, View.NO_ID);
        String second = SpinnerRoll.modifiedImg.get(1);
        // Closing slot 0 sets it back to "" and leaves slot 1's path in place.
        slots.getChildAt(0).findViewById(R.id.iv_close).performClick();
        assertEquals(Arrays.asList("", second), SpinnerRoll.modifiedImg);

        // Shots holds c and broken; broken has the newest time, 5_000_000, so it is row 0.
        folders.getChildAt(2).performClick();
        texts(images, View.NO_ID);
        images.getChildAt(0).performClick(); // broken.jpg, the newest
        assertEquals("This picture cannot be read", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The failed read leaves every slot as it was, including the empty slot 0.
        assertEquals(Arrays.asList("", second), SpinnerRoll.modifiedImg);
    }

    @Test
    public void editorStripShowsEachSlotAndATapOpensSelection() throws Exception {
        // The editor's strip has one row per slot, 2 here.
        EditingActivity editing = Robolectric.buildActivity(EditingActivity.class).setup().get();
        RecyclerView strip = editing.findViewById(R.id.rec_images);

        assertEquals(2, texts(strip, View.NO_ID).size());
        strip.getChildAt(1).performClick();
        // A tap stores the row index, so that SelectionActivity fills that slot.
        assertEquals(1, SpinnerRoll.selected_position);
        assertEquals(SelectionActivity.class.getName(), shadowOf(editing).getNextStartedActivity().getComponent().getClassName());
    }
}
