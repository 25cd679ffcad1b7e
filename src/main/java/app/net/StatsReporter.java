package app.net;

import android.util.Log;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * Collected network statistics: the message being built, the cached messages by key, and the
 * messages waiting to be reported. report writes one message to android.util.Log.
 */
public final class StatsReporter {

    private static final String TAG = "StatsReporter";

    public static String currentMessage = "";
    public static final JSONObject durationQueue = new JSONObject();
    public static final LinkedList pendingQueue = new LinkedList();

    private StatsReporter() {
    }

    public static void report(int type, String message) {
        Log.i(TAG, type + " " + message);
    }
}
