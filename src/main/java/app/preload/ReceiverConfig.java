package app.preload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.chat.task.MultiTaskRunnable;

/**
 * Watches connectivity changes while resources are preloaded. On each change a background check
 * posts whether preloading may go on: not without an allowed network, and not while a live room
 * is open unless enterRoomPreload (the "system.pre.load.enter.room" setting) allows it.
 */
public class ReceiverConfig extends BroadcastReceiver {

    /**
     * Number of connectivity broadcasts received so far.
     */
    public static int flag;

    public boolean enterRoomPreload;

    @Override
    public void onReceive(Context context, Intent intent) {
        flag++;
        new Thread(new MultiTaskRunnable(this, 12)).start();
    }
}
