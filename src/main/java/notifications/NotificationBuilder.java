package notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

/**
 * Builds a push notification on a channel. Set notification.icon, the style (title and text), the
 * content intent, auto cancel and the large icon, then call build.
 */
public final class NotificationBuilder {
    /** Longest text kept; longer texts are cut. */
    private static final int MAX_TEXT_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    /** Holds the small icon (icon) until build. */
    public final Notification notification = new Notification();
    public PendingIntent contentIntent;
    public NotificationStyle style;
    public boolean autoCancel;
    public Bitmap largeIcon;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence safeText(CharSequence text) {
        if (text == null) {
            return null;
        }
        return text.length() > MAX_TEXT_LENGTH ? text.subSequence(0, MAX_TEXT_LENGTH) : text;
    }

    public void setStyle(NotificationStyle style) {
        this.style = style;
    }

    public void setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    public Notification build() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(notification.icon);
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(autoCancel);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        if (style != null) {
            builder.setContentTitle(style.title);
            builder.setContentText(style.text);
            builder.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(style.title).bigText(style.text));
        }
        return builder.build();
    }
}
