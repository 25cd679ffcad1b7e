package app.compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Notification channel setup of the download progress (API 26+): a quiet channel without lights,
 * vibration or sound, since the progress notification is updated many times.
 */
public final class ChannelHelper {
    private ChannelHelper() {
    }

    public static NotificationChannel createChannel(String name, String channelId) {
        return new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW);
    }

    public static void configureLights(NotificationChannel channel) {
        channel.enableLights(false);
    }

    public static void configureVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static void configureSound(NotificationChannel channel) {
        channel.setSound(null, null);
    }
}
