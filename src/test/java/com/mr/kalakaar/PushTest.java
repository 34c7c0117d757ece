/*
 * Checks that a data message given to MyFirebaseMessagingService stores its info_id and video_url
 * in SpinnerRoll. It also checks that the service posts exactly one notification, with the body as
 * its text and a tap intent that opens VideoViewActivity.
 */
package com.mr.kalakaar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.mr.kalakaar.Activity.VideoViewActivity;
import com.mr.kalakaar.Application.SpinnerRoll;
import com.mr.kalakaar.Utils.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class PushTest extends AppTest {
    @Test
    public void dataMessageStoresTheTemplateAndNotifies() {
        // setupService creates the service and runs its onCreate, so onMessageReceived can be
        // called directly without a real delivery.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("info_id", "2").addData("video_url", "http://host/demo.mp4").addData("body", "A new video").build());

        assertEquals("2", SpinnerRoll.INFOID_VALUE);
        assertEquals("http://host/demo.mp4", SpinnerRoll.URL_VALUE);
        List<Notification> posted = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("A new video", shadowOf(posted.get(0)).getContentText());
        // The pending intent's saved intent shows which screen a tap on the notification opens.
        assertEquals(VideoViewActivity.class.getName(), shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
