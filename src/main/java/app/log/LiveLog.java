/*
 * Writes live-streaming messages to android.util.Log under one shared tag.
 */
package app.log;

import android.util.Log;

/**
 * Logging of the live-streaming flow to android.util.Log.
 */
public final class LiveLog {

    private static final String TAG = "LiveLog";

    private LiveLog() {
    }

    public static void d(String message) {
        // String.valueOf writes a null message as the text null.
        Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
