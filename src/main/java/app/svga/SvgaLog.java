package app.svga;

import android.util.Log;

/**
 * Log lines of the SVGA file download, under one tag.
 */
public final class SvgaLog {
    public static final String TAG = "SVGAParser";

    private SvgaLog() {
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
