package app.range;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.show.TelraFenReplayActivity;
import com.showself.ui.show.TelraFenActivity;

/**
 * Opens the live room (TelraFenActivity) and replays, plus the small unit helpers the room code
 * shares. Room extras: "roomid", "fromType" (where the user came from), "bigAvatar" (cover shown
 * while the stream loads) and "source" (the statistics code of the entry, 0 when none).
 */
public final class RoomNavigator {
    /**
     * Entry source for rooms opened from a link or a push (HomeActivity "roompage").
     */
    public static final int FROM_LINK = 7;

    private RoomNavigator() {
    }

    public static Intent createRoomIntent(Context context, int roomId, int fromType, String bigAvatar, int source) {
        Intent intent = new Intent(context, TelraFenActivity.class);
        intent.putExtra("roomid", roomId);
        intent.putExtra("fromType", fromType);
        intent.putExtra("bigAvatar", bigAvatar == null ? "" : bigAvatar);
        intent.putExtra("source", source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void enterRoom(Context context, int roomId, int fromType, String bigAvatar, int source) {
        if (context == null || roomId <= 0) {
            return;
        }
        context.startActivity(createRoomIntent(context, roomId, fromType, bigAvatar, source));
    }

    /**
     * A room asked for from a link or push while the home screen is up.
     */
    public static void enterRoom(int roomId, HomeActivity activity) {
        enterRoom(activity, roomId, FROM_LINK, "", 0);
    }

    public static void openRoom(Context context, int roomId, int fromType, String bigAvatar, int source) {
        enterRoom(context, roomId, fromType, bigAvatar, source);
    }

    /**
     * Leaves the current room for another one: the new room screen replaces the current one.
     */
    public static void navigate(TelraFenActivity activity, int roomId, int fromType, String bigAvatar, int source) {
        if (activity == null || roomId <= 0) {
            return;
        }
        activity.startActivity(createRoomIntent(activity, roomId, fromType, bigAvatar, source));
        activity.finish();
    }

    /**
     * Opens the replay of a recorded show.
     */
    public static void openVideo(int roomId, Context context, int videoId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TelraFenReplayActivity.class);
        intent.putExtra("roomid", roomId);
        intent.putExtra("fromType", 17);
        intent.putExtra("preLiveStatus", 3);
        intent.putExtra("replay_id", videoId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static boolean isBlank(String text) {
        return TextUtils.isEmpty(text) || text.trim().length() == 0;
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }
}
