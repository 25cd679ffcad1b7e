// Stand-in for the Adjust SDK (analytics; not served here): accepts the calls and sends nothing.
package com.adjust.sdk;

import android.content.Context;

public final class Adjust {
    private Adjust() {
    }

    public static void trackEvent(AdjustEvent event) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void setPushToken(String token, Context context) {
    }
}
