package app.live.tasks;

import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Runs on the game layer's thread: kind 14 hands one room broadcast (JSON text) to the game hosted
 * by the activity, as an app-internal broadcast the game layer listens to.
 */
public final class CocosRunnable implements Runnable {
    public static final String ACTION_GAME_MESSAGE = "com.showself.action_game_xmpp_message";

    public final Cocos2dxActivity activity;
    public final String message;
    public final int kind;

    public CocosRunnable(Cocos2dxActivity activity, String message, int kind) {
        this.activity = activity;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || message == null) {
            return;
        }
        Intent intent = new Intent(ACTION_GAME_MESSAGE);
        intent.setPackage(activity.getPackageName());
        intent.putExtra("message", message);
        intent.putExtra("kind", kind);
        activity.sendBroadcast(intent);
    }
}
