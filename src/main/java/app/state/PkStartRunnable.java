package app.state;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.callbacks.AlbumLoadCallback;
import app.dialog.MessageStore;

/**
 * Album model of the media picker. store holds the albums (a list in order and a map by name,
 * filled by the scan); the scan (BridgeTask mode 0) runs on its own thread and stops early once
 * running is cleared. projection is the column list of the last scan.
 */
public final class PkStartRunnable {
    /** The model of the picker open now, for its preview screen. */
    public static PkStartRunnable instance;

    public final MessageStore store = new MessageStore(new LinkedHashMap(), new ArrayList(), 0);
    public String[] projection;
    public volatile boolean running;

    /** Scans the device's media for the picker; the picker is told on its main thread when done. */
    public void query(Activity activity) {
        running = true;
        new Thread(new BridgeTask(this, activity, new AlbumLoadCallback(activity), 0)).start();
    }

    /** Stops a running scan at its next row. */
    public void stop() {
        running = false;
    }
}
