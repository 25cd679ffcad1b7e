package app.logging;

import android.util.Log;

import java.io.IOException;

/**
 * Static logging of the HTTP helpers to android.util.Log.
 */
public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void error(String message, IOException e) {
        Log.e(TAG, String.valueOf(message), e);
    }
}
