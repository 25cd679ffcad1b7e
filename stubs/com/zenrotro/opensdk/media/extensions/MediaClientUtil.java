// Stand-in for the phone vendor's karaoke (KTV) SDK (a device SDK, not served), beside its
// code in src/main/java: the device check of its media client (the vendor's own phones).
package com.zenrotro.opensdk.media.extensions;

import android.os.Build;

public final class MediaClientUtil {
    private MediaClientUtil() {
    }

    /** True on the vendor's own phones, where the system handles karaoke itself. */
    public static boolean isOsOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER) || "oppo".equalsIgnoreCase(Build.BRAND);
    }
}
