// Stand-in for the Adjust SDK's instance (analytics; not served here): takes the app context and
// sends nothing.
package com.adjust.sdk;

import android.content.Context;

public final class AdjustInstance {
    private AdjustInstance() {
    }

    public static void handleContext(Context context) {
    }
}
