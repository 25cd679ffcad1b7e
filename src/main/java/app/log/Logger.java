/*
 * Writes info messages to android.util.Log under one fixed tag, with null shown as null.
 */
package app.log;

import android.util.Log;

/**
 * Static info logging to android.util.Log.
 */
public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
