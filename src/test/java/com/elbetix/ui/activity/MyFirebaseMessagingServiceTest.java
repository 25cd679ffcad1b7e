/*
 * Feeds intents to MyFirebaseMessagingService by building it with Robolectric and starting one
 * command, using the FCM action constants. Messages carry their fields as intent extras. The
 * gcm.notification title and body make a visible notification, and a url picks the screen its tap
 * opens. A new-token intent carries the token. Results are read from the shadow
 * NotificationManager and from the shared SystemInfo.
 */
package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.elbetix.AppTest;
import com.elbetix.domain.SystemInfo;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push: a message from FCM is posted as a notification whose tap opens the linked screen; a new token is kept. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest extends AppTest {

    /**
     * Creates a fresh service on each call and delivers the intent as start id 1 with no flags.
     */
    private static void deliver(Intent intent) {
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void messageIsPostedAsNotificationOpeningTheLink() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        deliver(new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("from", "sender")
                .putExtra("url", "showself://usercard/42/0")
                .putExtra("uuid", "push-1")
                .putExtra("gcm.notification.title", "Your star is live")
                .putExtra("gcm.notification.body", "Come and watch"));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 1; if it was posted under any other id, this is
        // null.
        Notification shown = shadowOf(manager).getNotification(1);
        assertNotNull("no notification was posted", shown);
        assertEquals("Your star is live", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Come and watch", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(com.elbetix.mycard.activity.UserProfileActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(42, tap.getIntExtra("uid", 0));
        assertEquals("push-1", tap.getStringExtra("uuid"));
    }

    @Test
    public void dataOnlyMessageShowsNothing() {
        // This message has no gcm.notification fields, only a url, so nothing may be posted at
        // all.
        deliver(new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("from", "sender").putExtra("url", "showself://getgold"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void newTokenIsKept() {
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "tok-123"));
        // The token is kept in the shared SystemInfo, in the Baidu channel id field.
        assertEquals("tok-123", SystemInfo.getShareSystem().getBaidu_channelid());
    }
}
