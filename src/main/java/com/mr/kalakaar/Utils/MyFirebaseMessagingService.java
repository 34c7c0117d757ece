/*
 * Handles incoming Firebase Cloud Messaging messages by copying the info_id and video_url entries
 * of the data payload into static fields on SpinnerRoll, then posting a notification that opens
 * VideoViewActivity. The static fields are written before each notification is posted. A message
 * can pass through both branches of onMessageReceived, and every notification uses id 0, so the
 * newest one replaces any earlier one.
 */
package com.mr.kalakaar.Utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mr.kalakaar.Activity.VideoViewActivity;
import com.mr.kalakaar.Application.SpinnerRoll;
import com.mr.kalakaar.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final String TAG = "MyFirebaseMessagingService";
    /**
     * info_id and name keep the values from the last message; name holds the data entry video_url.
     */
    String info_id = "";
    String name = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d("From", remoteMessage.getFrom());
        // Data-payload path: the notification text comes from the data entry body, not from a
        // notification block.
        if (remoteMessage.getData().size() > 0) {
            Log.d("Message Data", remoteMessage.getData().toString());
            info_id = remoteMessage.getData().get("info_id");
            name = remoteMessage.getData().get("video_url");
            SpinnerRoll.INFOID_VALUE = info_id;
            SpinnerRoll.URL_VALUE = name;
            sendnotification(remoteMessage.getData().get("body"));
        }
        // When a message carries both a data payload and a notification block, this runs after the
        // data branch and notifies again; the data map is empty rather than null without a
        // payload, so both fields become null then.
        if (remoteMessage.getNotification() != null) {
            Log.d("Message Body", String.valueOf(remoteMessage.getNotification().getBody()));
            info_id = remoteMessage.getData().get("info_id");
            name = remoteMessage.getData().get("video_url");
            SpinnerRoll.INFOID_VALUE = info_id;
            SpinnerRoll.URL_VALUE = name;
            sendnotification(remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Builds a high-importance notification on channel Mr.Kalakaar that opens VideoViewActivity
     * when tapped and dismisses itself.
     */
    private void sendnotification(String body) {
        Intent intent = new Intent(this, VideoViewActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing VideoViewActivity instead of stacking a new
        // copy on top of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 targets the same PendingIntent slot each time; FLAG_ONE_SHOT lets it be
        // sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationChannel notificationChannel = null;
        // NotificationChannel exists only from API 26, so below that it stays null and the
        // builder's channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel =
                    new NotificationChannel("Mr.Kalakaar", "", NotificationManager.IMPORTANCE_HIGH);
        }
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "Mr.Kalakaar")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("You have new notification")
                        .setContentText(body).setVibrate(new long[]{})
                        .setLights(Color.RED, 3000, 3000)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setSound(notificationSound);


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Must run before notify on API 26 and up, or the notification is dropped for lack of a
        // channel; creating an existing channel again is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // A fixed id of 0 makes each notification replace the previous one instead of adding
        // another.
        notificationManager.notify(0, notificationBuilder.build());

    }
}
