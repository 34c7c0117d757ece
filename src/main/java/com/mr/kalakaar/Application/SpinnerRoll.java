/*
 * Holds app-wide state that screens pass to each other through public static fields, plus the
 * helpers they call: folder paths, a connectivity check, alerts, progress dialogs and a click
 * sound. onCreate stores the application context and asks FFmpeg to load its binary. startPlay
 * uses that stored context, so it works only after onCreate has run. The two progress dialogs sit
 * in independent slots, so one can be shown or dismissed without touching the other.
 */
package com.mr.kalakaar.Application;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.mr.kalakaar.Utils.Constants;
import com.mr.kalakaar.model.DownloadImg;
import com.mr.kalakaar.model.SDData;
import com.mr.kalakaar.model.SearchModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the state that the screens share and the helpers they call.
 */
public class SpinnerRoll extends Application {
    private static final String TAG = "SpinnerRoll";
    private static Context appContext;
    /**
     * Each slot holds at most one dialog, and showing a dialog again first dismisses the one the
     * slot holds.
     */
    private static ProgressDialog progressDialog, progressDialog2;

    public static String CAT_VALUE = "", INFOID_VALUE = "", URL_VALUE = "", dname = "", singleurl = "";
    public static int counter = 0, selected_position = 0;
    public static boolean isConverted = false;
    public static List<SearchModel> searchList = new ArrayList<>();
    public static ArrayList<SDData> TempsdDataImageList = new ArrayList<>();
    /**
     * modifiedImg and downloadImgN are parallel lists: index i of each refers to the same picture
     * slot, and selected_position indexes both.
     */
    public static ArrayList<String> modifiedImg = new ArrayList<>();
    public static ArrayList<DownloadImg> downloadImgN = new ArrayList<>();
    /** The template's length in whole seconds. */
    public static String VIDEOTIME = "0";
    /** Holds the literal "audio_path" until music is chosen. */
    public static String AUDIO_PATH = "audio_path";
    public static FFmpeg ffmpeg;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        ffmpeg = FFmpeg.getInstance(this);
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler());
        } catch (Exception | LinkageError e) {
            // The app still starts where the library cannot load its binary for this CPU.
            Log.e(TAG, "ffmpeg not loaded: " + e);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getFolderPath() {
        return folder(Constants.FOLDER_NAME);
    }

    public static String get_output_FolderPath() {
        return folder(Constants.OUTPUT_FOLDER_NAME);
    }

    private static String folder(String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), name);
        // mkdirs runs on every call, so asking for a path also creates the folder; its result is
        // not checked, so the path is returned even if creation failed.
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline; a connected network does not show
        // that the backend answers.
        return info != null && info.isConnected();
    }

    public static void AlertMsg(Activity activity, String message) {
        // Needs an Activity context; the OK button only closes the dialog.
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("OK", null).show();
    }

    public static void ProgressShow(Context context) {
        // Dismissing first keeps a second call from leaving an older dialog on screen with no
        // reference to it.
        ProgressDismiss();
        progressDialog = progress(context);
    }

    public static void ProgressDismiss() {
        // Does nothing when no dialog is showing.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    public static void ProgressShow2(Context context) {
        ProgressDismiss2();
        progressDialog2 = progress(context);
    }

    public static void ProgressDismiss2() {
        if (progressDialog2 != null && progressDialog2.isShowing()) progressDialog2.dismiss();
    }

    private static ProgressDialog progress(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        // The user cannot cancel it, so every show needs a matching dismiss in code.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /** A short click sound. */
    public static void startPlay() {
        ((AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK);
    }
}
