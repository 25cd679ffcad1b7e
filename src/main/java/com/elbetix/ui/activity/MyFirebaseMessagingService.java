/*
 * Handles Firebase Cloud Messaging token updates and incoming messages. onNewToken saves the token
 * in SystemInfo and passes it to Adjust. onMessageReceived acts only on messages that carry both a
 * data payload and a notification block. When an "image" is given, it loads the bitmap through
 * Glide into a NotificationImageCallback; otherwise it calls showNotification directly with no
 * large icon. showNotification chooses the screen to open, wraps it in a PendingIntent, and posts
 * the notification with id 1.
 */
package com.elbetix.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.elbetix.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elbetix.domain.SystemInfo;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import compat.WebViewCompat;

import java.util.Map;

import app.base.NotificationImageCallback;

import com.bumptech.glide.Glide;

import notifications.NotificationStyle;
import notifications.NotificationBuilder;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final int FLAG_NONE = 0;

    @Override
    public final void onNewToken(String token) {
        // The token is stored through setBaidu_channelid and also registered with Adjust for push
        // attribution.
        SystemInfo.getShareSystem().setBaidu_channelid(token);
        Adjust.setPushToken(token, this);
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        remoteMessage.getFrom();

        // Data-only messages, and messages whose notification block is null, produce no
        // notification here.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();
            String url = data.get("url");
            String image = data.get("image");
            String uuid = data.get("uuid");

            if (remoteMessage.getNotification() != null) {
                RemoteMessage.Notification notification = remoteMessage.getNotification();
                notification.getTitle();
                notification.getBody();

                if (!TextUtils.isEmpty(image)) {
                    // The bitmap loads asynchronously; the callback receives the notification, url
                    // and uuid it needs to show it later.
                    Glide.with(this).asBitmap().load(image).into(new NotificationImageCallback(this, notification, url, uuid));
                } else {
                    showNotification(notification.getTitle(), notification.getBody(), url, (Bitmap) null, uuid);
                }
            }
        }
    }

    public final void showNotification(String title, String body, String url, Bitmap bitmap, String uuid) {
        try {
            // When the app's process is not found running, the tap opens LoadingActivity without
            // the url, fromType or uuid extras.
            boolean isRunning = Utils.isProcessRunning(ShowSelfApp.getInstance(), Utils.getProcessName(ShowSelfApp.getInstance()));
            Thread.currentThread().getName();

            Intent intent;

            if (!isRunning) {
                intent = new Intent(this, LoadingActivity.class);
            } else {
                intent = AppUtils.buildIntentFromUrl(this, url);
                intent.putExtra("fromType", 5);
                intent.putExtra("uuid", uuid);
            }

            PendingIntent pendingIntent;
            int apiLevel = Build.VERSION.SDK_INT;

            // From API 31 a mutability flag is required, so older versions get
            // FLAG_UPDATE_CURRENT alone.
            if (apiLevel >= Build.VERSION_CODES.S) {
                // Request code 0 together with FLAG_UPDATE_CURRENT means a newer notification
                // replaces the extras of the pending intent created earlier.
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            NotificationStyle inboxStyle = new NotificationStyle();
            inboxStyle.title = NotificationBuilder.safeText(title);
            inboxStyle.text = NotificationBuilder.safeText(body);

            NotificationBuilder builder = new NotificationBuilder(this, "fcm_default_channel");
            builder.notification.icon         = R.drawable.drawable_0246;
            builder.setStyle         (inboxStyle);
            builder.contentIntent = pendingIntent;
            builder.setAutoCancel    (true);

            if (bitmap != null) {
                builder.setLargeIcon(bitmap);
            }

            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // Notification channels exist from API 26, and the channel is created before notify so
            // the notification can be posted.
            if (apiLevel >= 26) {
                WebViewCompat.prepareChannel();
                manager.createNotificationChannel(WebViewCompat.createDefaultChannel());
            }

            Notification notification = builder.build();
            // Assigning flags replaces whatever flags build() had set, leaving only this value.
            notification.flags = 16;
            // With a fixed id of 1, each new notification replaces the previous one if it is still
            // shown.
            manager.notify(1, notification);

        } catch (Exception e) {
            e.getMessage();
            Log.e("MyFirebaseMessagingService", "Unable to show notification", e);
            Toast toast = Utils.toast;
        }
    }
}
