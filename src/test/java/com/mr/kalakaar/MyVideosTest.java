/*
 * Tests MyVideosActivity, which lists the files in the app's output folder. video writes a file
 * with a set modified time and registers a duration for its FileProvider URI. open builds the
 * activity and advances the looper before any checks. The tests cover newest-first order, the path
 * a tap stores and the player it opens, the empty folder, and a folder that cannot be listed.
 */
package com.mr.kalakaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.mr.kalakaar.Activity.MyVideosActivity;
import com.mr.kalakaar.Activity.SingleVideoActivity;
import com.mr.kalakaar.Application.SpinnerRoll;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

public class MyVideosTest extends AppTest {
    /**
     * Writes a one-byte file into the output folder and sets its modified time, which decides its
     * place in the list.
     */
    private static File video(String name, long time) throws Exception {
        File file = new File(SpinnerRoll.get_output_FolderPath(), name);
        Files.write(file.toPath(), new byte[] {0});
        file.setLastModified(time);
        Context context = RuntimeEnvironment.getApplication();
        // The authority must match the app's FileProvider, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, "mr.kalakaar.shayaribirthdayvideomaker", file);
        // Registers a 5000 ms duration for the file's URI, so the shadow retriever has an answer
        // when the file is read.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        return file;
    }

    private static MyVideosActivity open() {
        MyVideosActivity activity = Robolectric.buildActivity(MyVideosActivity.class).setup().get();
        // Advances the main looper's clock by one second, so work that was posted or delayed at
        // start runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        return activity;
    }

    @Test
    public void listsVideosNewestFirstAndPlaysTheTappedOne() throws Exception {
        File older = video("older.mp4", 1_600_000_000_000L);
        File newer = video("newer.mp4", 1_700_000_000_000L);
        MyVideosActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rec_music);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        // Lays out both rows, so getChildAt can reach them.
        list.layout(0, 0, 1080, 20000);

        // The empty-folder text hides once there are files.
        assertEquals(View.GONE, activity.findViewById(R.id.tc1).getVisibility());
        assertEquals(2, list.getChildCount());
        // Row 1 is older.mp4, with a time of 1_600_000_000_000 against 1_700_000_000_000; each tap
        // stores its own file's path in singleurl.
        list.getChildAt(1).performClick();
        assertEquals(older.getAbsolutePath(), SpinnerRoll.singleurl);
        list.getChildAt(0).performClick();
        assertEquals(newer.getAbsolutePath(), SpinnerRoll.singleurl);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleVideoActivity.class.getName(), next.getComponent().getClassName());
        // The player is built from the started intent and shows the last tapped file as a file URI
        // built from its path.
        SingleVideoActivity player = Robolectric.buildActivity(SingleVideoActivity.class, next).setup().get();
        VideoView videoView = player.findViewById(R.id.videoView);
        assertEquals(Uri.fromFile(newer).toString(), shadowOf(videoView).getVideoURIString());
    }

    @Test
    public void emptyFolderKeepsTheEmptyText() {
        MyVideosActivity activity = open();
        // With no files, the empty text stays visible and the adapter exists with zero items.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tc1).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rec_music)).getAdapter().getItemCount());
    }

    @Test
    public void unreadableFolderGivesTheToastAndClosesTheProgress() throws Exception {
        File folder = new File(SpinnerRoll.get_output_FolderPath());
        // Swaps the empty folder for a plain file of the same name, so listing it fails.
        folder.delete();
        Files.write(folder.toPath(), new byte[] {0});
        open();
        assertEquals("NO VIDEOS CREATED YET!", ShadowToast.getTextOfLatestToast());
        // The progress dialog is read by reflection and must be closed once the toast is shown.
        assertFalse(ReflectionHelpers.<Dialog>getStaticField(SpinnerRoll.class, "progressDialog").isShowing());
    }
}
