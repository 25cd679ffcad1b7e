/*
 * A Glide target that waits for a notification's image. It then has MyFirebaseMessagingService
 * show the notification with the remote message's title and body, plus the channel ID and target
 * URL captured at construction.
 */
package app.base;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.google.firebase.messaging.RemoteMessage;
import com.elbetix.ui.activity.MyFirebaseMessagingService;

public final class NotificationImageCallback extends CustomTarget {
    public final MyFirebaseMessagingService service;
    public final RemoteMessage.Notification notification;
    public final String channelId;
    public final String targetUrl;

    public NotificationImageCallback(MyFirebaseMessagingService myFirebaseMessagingService, RemoteMessage.Notification notification, String channelId, String targetUrl) {
        this.service = myFirebaseMessagingService;
        this.notification = notification;
        this.channelId = channelId;
        this.targetUrl = targetUrl;
    }

    @Override
    public final void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
        // nothing is held that needs releasing
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        // The resource is cast to Bitmap, so the Glide request must load a bitmap. The
        // notification is shown only here, once the image has loaded.
        Bitmap bitmap = (Bitmap) resource;
        RemoteMessage.Notification notification = this.notification;
        String title = notification.getTitle();
        String body = notification.getBody();
        int flagNone = MyFirebaseMessagingService.FLAG_NONE;
        service.showNotification(title, body, channelId, bitmap, targetUrl);
    }
}
