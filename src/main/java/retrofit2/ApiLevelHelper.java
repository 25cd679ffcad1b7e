package retrofit2;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.showself.utils.Utils;

/**
 * The app's API-level outline helpers that R8 placed in this package (not Retrofit code).
 */
public final class ApiLevelHelper {

    private ApiLevelHelper() {
    }

    /** A notification builder on the given channel (API 26 and later). */
    public static Notification.Builder newNotificationBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    /** Registers an app-internal receiver the way newer APIs require. */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        Utils.registerReceiver(context, receiver, filter);
    }
}
