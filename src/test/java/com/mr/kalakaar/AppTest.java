package com.mr.kalakaar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.mr.kalakaar.Application.SpinnerRoll;
import com.mr.kalakaar.Utils.ApiHandler;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Base of the tests: the backend stand-in on this machine, the app pointed at it, fresh shared state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static String backend;

    @Before
    public void pointAtBackend() throws Exception {
        if (backend == null) {
            backend = "http://127.0.0.1:" + Backend.start(0, new File("stubs/backend")).getAddress().getPort();
        }
        System.setProperty(ApiHandler.BACKEND, backend);
        SpinnerRoll.searchList.clear();
        SpinnerRoll.modifiedImg.clear();
        SpinnerRoll.downloadImgN.clear();
        SpinnerRoll.AUDIO_PATH = "audio_path";
        SpinnerRoll.selected_position = 0;
        SpinnerRoll.counter = 0;
        // Left by an earlier test: an open progress dialog, and FileProvider's roots in that test's storage.
        ReflectionHelpers.setStaticField(SpinnerRoll.class, "progressDialog", null);
        ReflectionHelpers.setStaticField(SpinnerRoll.class, "progressDialog2", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Runs the main looper until the condition holds, as the device's would while work goes on. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; !condition.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lays the list out and gives the text of each row's view with the given id. */
    public static List<String> texts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            texts.add(text == null ? null : text.getText().toString());
        }
        return texts;
    }
}
