package com.zenrotro.opensdk.media.extensions;

import android.os.Build;

/** Device checks of the karaoke media client. */
public final class MediaClientUtil {
    private MediaClientUtil() {
    }

    /** True on the vendor's own phones, where the system handles karaoke itself. */
    public static boolean isOsOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER) || "oppo".equalsIgnoreCase(Build.BRAND);
    }
}
