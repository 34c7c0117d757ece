package com.daasuu.mp4compose.composer;

import android.os.Handler;
import android.os.Looper;

import com.daasuu.mp4compose.filter.GlWatermarkFilter;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Mp4Composer library, a GPU video renderer that no registry here serves and that
 * is not rebuilt: it writes the source video to the target unchanged (no watermark is burnt in) on
 * a background thread, and reports progress, then completion or failure, to the listener on the
 * main thread.
 */
public class Mp4Composer {
    public interface Listener {
        void onProgress(double progress);

        void onCompleted();

        void onCanceled();

        void onFailed(Exception exception);
    }

    private final String srcPath;
    private final String destPath;
    private Listener listener;

    public Mp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public Mp4Composer filter(GlWatermarkFilter filter) {
        return this;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public Mp4Composer start() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(destPath)) {
                double total = Math.max(1, in.available()), done = 0;
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    double progress = (done += n) / total;
                    main.post(() -> listener.onProgress(progress));
                }
                main.post(listener::onCompleted);
            } catch (IOException e) {
                main.post(() -> listener.onFailed(e));
            }
        }).start();
        return this;
    }
}
