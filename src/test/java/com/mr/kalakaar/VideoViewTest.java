/*
 * Opens VideoViewActivity against a local backend, whose address comes from the kalakaar.backend
 * system property, and presses its edit button. A successful run must save the demo and chroma
 * videos into SpinnerRoll's folder byte for byte, fill one DownloadImg and one empty
 * modified-image entry per slot, and start EditingActivity. A download of a file the backend lacks
 * must end in an alert instead, with no activity started. The activity is given its inputs only
 * through SpinnerRoll's static fields, so open sets them first.
 */
package com.mr.kalakaar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import com.mr.kalakaar.Activity.EditingActivity;
import com.mr.kalakaar.Activity.VideoViewActivity;
import com.mr.kalakaar.Application.SpinnerRoll;
import com.mr.kalakaar.Utils.Constants;
import com.mr.kalakaar.model.DownloadImg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class VideoViewTest extends AppTest {
    private VideoViewActivity open(String id, String video) throws Exception {
        // These static fields are set before the activity is built, so that its setup reads this
        // test's values.
        SpinnerRoll.INFOID_VALUE = id;
        SpinnerRoll.URL_VALUE = System.getProperty("kalakaar.backend") + "/media/" + video;
        SpinnerRoll.dname = "Happy Birthday Sparkle";
        VideoViewActivity activity = Robolectric.buildActivity(VideoViewActivity.class).setup().get();
        // The edit button is pressed only once the private info field is filled, that is, once the
        // template details have arrived.
        waitFor(() -> ReflectionHelpers.getField(activity, "info") != null);
        activity.findViewById(R.id.btn_edit).performClick();
        return activity;
    }

    private static byte[] bytes(String dir, String name) throws Exception {
        // The path is relative to the working directory, so the expected media is read from the
        // backend's folder on disk.
        return Files.readAllBytes(new File(dir, name).toPath());
    }

    @Test
    public void editDownloadsBothVideosPreparesSlotsAndOpensEditor() throws Exception {
        VideoViewActivity activity = open("1", "demo.mp4");
        assertEquals("Happy Birthday Sparkle", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // peekNextStartedActivity does not take the intent off the queue, so
        // getNextStartedActivity below still finds it once the background downloads have finished.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditingActivity.class.getName(), next.getComponent().getClassName());
        String dir = SpinnerRoll.getFolderPath();
        assertArrayEquals(bytes("stubs/backend/media", "demo.mp4"), bytes(dir, Constants.DEMO_VIDEO));
        assertArrayEquals(bytes("stubs/backend/media", "chroma.mp4"), bytes(dir, Constants.CHROMA_VIDEO));
        assertEquals(2, SpinnerRoll.downloadImgN.size());
        for (DownloadImg slot : SpinnerRoll.downloadImgN) {
            assertEquals(Arrays.asList(320, 240, 2), Arrays.asList(slot.getWidth(), slot.getHeight(), slot.getDuration()));
        }
        // There is one empty entry for each of the two slots.
        assertEquals(Arrays.asList("", ""), SpinnerRoll.modifiedImg);
        assertEquals("4", SpinnerRoll.VIDEOTIME);
    }

    @Test
    public void failedDownloadAlertsAndStays() throws Exception {
        // The backend answers 404 for a media name it has no file for, which makes the download
        // fail.
        VideoViewActivity activity = open("2", "missing.mp4");
        // Waits until the progress dialog is replaced; instanceof is also false for null, so the
        // wait ends as well when no dialog exists.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

        assertEquals("Download failed, please try again", shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
