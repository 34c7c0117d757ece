/*
 * Tests rendering and export in EditingActivity with a real ffmpeg. Before each test, the app
 * loads its x86 binary, which is then overwritten by the system ffmpeg. The setup also makes two
 * pictures, a three-second template video with sound, its demo copy and one slot. Each test drives
 * the editor's buttons, waits for SpinnerRoll.isConverted, and reads the streams of the output
 * with ffprobe through run.
 */
package com.mr.kalakaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.mr.kalakaar.Activity.EditingActivity;
import com.mr.kalakaar.Activity.MyVideosActivity;
import com.mr.kalakaar.Activity.VideoViewActivity;
import com.mr.kalakaar.Application.SpinnerRoll;
import com.mr.kalakaar.AudioCutter.Activities.RingdroidSelectActivity;
import com.mr.kalakaar.Utils.Constants;
import com.mr.kalakaar.Utils.PreferenceHelper;
import com.mr.kalakaar.model.DownloadImg;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

public class RenderTest extends AppTest {
    /**
     * External storage root with a trailing slash, set before each test and used to build input
     * paths.
     */
    String ext;

    /** A fresh FFmpeg that loads its x86 binary, then Debian's ffmpeg in its place; a picture and the template's videos. */
    @Before
    public void ffmpegAndInputs() throws Exception {
        // With CPU_ABI set to x86, the app picks its x86 binary, and clearing FFmpeg's instance
        // makes the load start fresh rather than reuse one from an earlier test.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86");
        ReflectionHelpers.setStaticField(FFmpeg.class, "instance", null);
        SpinnerRoll app = (SpinnerRoll) RuntimeEnvironment.getApplication();
        // onCreate is run by hand after the reset, so the binary is loaded for the new instance.
        app.onCreate();
        File bin = new File(app.getFilesDir(), "ffmpeg");
        // The copy is made only once the loaded binary is executable, so the app's own unpacking
        // is done and cannot write over it.
        waitFor(bin::canExecute);
        Files.copy(new File("/usr/bin/ffmpeg").toPath(), bin.toPath(), StandardCopyOption.REPLACE_EXISTING);
        bin.setExecutable(true);

        ext = Environment.getExternalStorageDirectory() + "/";
        String dir = SpinnerRoll.getFolderPath() + "/";
        // Two stills from the first frame of one 320x240 test pattern, the same size as the slot.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=s=320x240", "-frames:v", "1", ext + "a.jpg", "-frames:v", "1", ext + "b.jpg");
        // Template: three seconds of one flat colour at 320x240 with a 44100 Hz sine in 2
        // channels; -shortest ends the file at the shorter stream.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=0x2aff13:s=320x240:d=3", "-f", "lavfi", "-i", "sine=r=44100:d=3",
                "-ac", "2", "-shortest", "-f", "mp4", dir + Constants.CHROMA_VIDEO);
        Files.copy(new File(dir + Constants.CHROMA_VIDEO).toPath(), new File(dir + Constants.DEMO_VIDEO).toPath());
        SpinnerRoll.modifiedImg.add(ext + "a.jpg");
        SpinnerRoll.downloadImgN.add(new DownloadImg(ext + "a.jpg", 320, 240, 0, 0, 2));
        // Matches the template's three seconds.
        SpinnerRoll.VIDEOTIME = "3";
    }

    static String run(String... command) throws Exception {
        // Merges stderr into stdout and reads it to the end before waitFor, so ffmpeg's errors
        // appear in the message if the exit code is not 0.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes()).trim();
        assertEquals(out, 0, process.waitFor());
        return out;
    }

    static String streams(File video) throws Exception {
        // Gives one CSV line per stream with only the fields it has, for example "video,320,240"
        // and "audio,44100,2".
        return run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height,sample_rate,channels", "-of", "csv=p=0", video.getPath());
    }

    @Test
    public void twoPicturesRenderAndExportToMyVideos() throws Exception {
        SpinnerRoll.modifiedImg.add(ext + "b.jpg");
        SpinnerRoll.downloadImgN.add(new DownloadImg(ext + "b.jpg", 320, 240, 0, 0, 2));
        // The alert shown when the video is saved must show this stored text.
        PreferenceHelper.putString(Constants.error_msg, "No ad this time");
        EditingActivity editor = Robolectric.buildActivity(EditingActivity.class).setup().get();
        editor.findViewById(R.id.cv_export_video).performClick();
        waitFor(() -> SpinnerRoll.isConverted);
        // Two more seconds of looper time let the progress refresh run out, after which the
        // handler must hold no pending work.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertFalse("progress refresh ended", ReflectionHelpers.<Handler>getField(editor, "handler").hasMessagesOrCallbacks());

        // Once the video is converted, a second export click opens the save dialog instead of
        // rendering again.
        editor.findViewById(R.id.cv_export_video).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.ed_name)).setText("party");
        save.findViewById(R.id.cv_export).performClick();
        assertEquals("No ad this time", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        waitFor(editor::isFinishing);
        assertEquals(MyVideosActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        File[] out = new File(SpinnerRoll.get_output_FolderPath()).listFiles();
        assertEquals(1, out.length);
        // The name is the entered text, an underscore, digits and .mp4.
        assertTrue(out[0].getName(), out[0].getName().matches("party_\\d+\\.mp4"));
        // The picture size and the template's stereo 44100 Hz sound come through in the saved
        // file.
        assertEquals("video,320,240\naudio,44100,2", streams(out[0]));
    }

    @Test
    public void chosenMusicIsTheRenderedAudio() throws Exception {
        // A three-second mono tone at 22050 Hz, so its audio differs from the template's 44100 Hz
        // stereo.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=f=300:r=22050:d=3", "-ac", "1", ext + "song.m4a");
        EditingActivity editor = Robolectric.buildActivity(EditingActivity.class).setup().get();
        editor.findViewById(R.id.layout_change_music).performClick();
        // The picker is built from the intent the editor started and lists the one m4a on storage.
        RingdroidSelectActivity select = Robolectric.buildActivity(RingdroidSelectActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        ListView list = select.findViewById(R.id.list_music);
        assertEquals(1, list.getCount());
        assertEquals("song.m4a", list.getItemAtPosition(0));
        shadowOf(list).performItemClick(0);
        // Picking a row stores the file's full path in AUDIO_PATH and closes the picker.
        assertTrue(select.isFinishing());
        assertEquals(new File(ext + "song.m4a").getPath(), SpinnerRoll.AUDIO_PATH);

        editor.findViewById(R.id.img_review).performClick();
        waitFor(() -> SpinnerRoll.isConverted);
        // The review render writes a file named by digits and .mp4 into the work folder; audio of
        // 22050 Hz mono shows the chosen music replaced the template's sound.
        File[] merged = new File(SpinnerRoll.getFolderPath()).listFiles((folder, name) -> name.matches("\\d+\\.mp4"));
        assertEquals("video,320,240\naudio,22050,1", streams(merged[0]));
    }

    @Test
    public void emptySlotIsRefusedAndBackDuringRenderAsksToExit() throws Exception {
        // An empty path in slot 0 counts as no picture.
        SpinnerRoll.modifiedImg.set(0, "");
        EditingActivity editor = Robolectric.buildActivity(EditingActivity.class).setup().get();
        for (int button : new int[]{R.id.img_review, R.id.cv_export_video}) {
            ShadowAlertDialog.reset();
            editor.findViewById(button).performClick();
            assertEquals("Please Select Picture", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        }
        // No ffmpeg task was made, so neither button started a render.
        assertNull(ReflectionHelpers.getField(SpinnerRoll.ffmpeg, "ffmpegExecuteAsyncTask"));

        SpinnerRoll.modifiedImg.set(0, ext + "a.jpg");
        editor.findViewById(R.id.img_review).performClick();
        // running is true as soon as a render starts, and back then shows a dialog rather than
        // leaving.
        assertTrue(editor.running);
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(VideoViewActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
        // Waiting for running to go false keeps the render from running on into the next test.
        waitFor(() -> !editor.running);
    }
}
