package compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The notification channel of pushed messages (API 26 and up); its id is the one the
 * notification builder of MyFirebaseMessagingService posts to.
 */
public final class WebViewCompat {
    public static final String CHANNEL_ID = "fcm_default_channel";

    private static NotificationChannel channel;

    private WebViewCompat() {
    }

    /**
     * Builds the channel once; later calls keep the one already built.
     */
    public static synchronized void prepareChannel() {
        if (channel == null) {
            channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(true);
        }
    }

    /**
     * The channel to register with the NotificationManager.
     */
    public static synchronized NotificationChannel createDefaultChannel() {
        prepareChannel();
        return channel;
    }
}
