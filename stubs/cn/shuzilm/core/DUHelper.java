// Stand-in for an internal of the shuzilm device-ID SDK (cn.shuzilm.core; native device
// fingerprinting, not served): its helper, whose report call R8 merged into the app's
// DelayedUtilsTask. c = the context the SDK was set up with; w = report one event to the SDK's
// server, which this stand-in has none of, so the report is dropped.
package cn.shuzilm.core;

import android.content.Context;

public final class DUHelper {
    /** The context the SDK was set up with; null until then. */
    public static Context c;

    private DUHelper() {
    }

    public static void w(Context context, String channel, String message, int mode, Listener listener, int code) {
    }
}
