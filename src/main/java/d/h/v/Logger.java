/*
 * Static helpers that pass a message to android.util.Log; each one runs it through String.valueOf
 * first, so a null message is logged as the text "null".
 */
package d.h.v;

import android.util.Log;

/** Log lines of the RTC glue, written to logcat under the given tag or "SJRtc". */
public final class Logger {
    private static final String TAG = "SJRtc";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /**
     * Writes at info level under the default tag, where d writes at debug level.
     */
    public static void print(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
