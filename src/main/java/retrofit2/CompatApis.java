/*
 * Static wrappers that call Notification.Builder and Context methods from newer Android API
 * levels, each with a fixed argument. They request no badge icon, alerts for every member of a
 * group and exported receivers. They also pass null or zero for the settings text, shortcut id and
 * timeout. Where the wrapped builder method returns the builder, the wrapper hands it back so
 * calls can be chained.
 */
package retrofit2;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.torvefen.sjlog.net.SJLogNetWorkDiagnosisActivity;

public abstract class CompatApis {

    public static Notification.Builder applyBadgeIconType(Notification.Builder builder) {
        return builder.setBadgeIconType(Notification.BADGE_ICON_NONE);
    }

    public static Notification.Builder newBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static void applyGroupAlertBehavior(Notification.Builder builder) {
        builder.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
    }

    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_EXPORTED lets broadcasts sent by other apps reach this receiver.
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void startForegroundServiceCompat(Context context, Intent initialService) {
        // A service started this way must call startForeground shortly after it starts.
        context.startForegroundService(initialService);
    }

    public static void registerReceiverOnActivity(SJLogNetWorkDiagnosisActivity activity, BroadcastReceiver disconnect, IntentFilter filter) {
        // Same exported registration as above, but made on the diagnosis activity instead of a
        // generic context.
        activity.registerReceiver(disconnect, filter, Context.RECEIVER_EXPORTED);
    }

    public static Notification.Builder applySettingsText(Notification.Builder builder) {
        return builder.setSettingsText(null);
    }

    public static Notification.Builder applyShortcutId(Notification.Builder builder) {
        return builder.setShortcutId(null);
    }

    public static Notification.Builder applyTimeoutAfter(Notification.Builder builder) {
        // A timeout of 0 leaves the notification without an automatic cancel time.
        return builder.setTimeoutAfter(0L);
    }
}
