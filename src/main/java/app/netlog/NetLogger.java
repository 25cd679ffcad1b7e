package app.netlog;

import android.util.Log;

/**
 * Logging of the network cache and fetch steps to android.util.Log.
 */
public final class NetLogger {

    private static final String TAG = "NetLogger";

    private NetLogger() {
    }

    /** Marks a fetch step; the step itself is in the stack of the calling code. */
    public static void debug() {
        Log.d(TAG, "fetch step");
    }

    public static void warning(String message) {
        Log.w(TAG, String.valueOf(message));
    }
}
