/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message into "null" before it
 * is logged.
 */
package com.elbetix.utils;

import android.util.Log;

/**
 * Debug logging to android.util.Log.
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
