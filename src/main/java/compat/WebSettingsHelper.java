package compat;

import android.webkit.WebSettings;

/**
 * WebView settings that exist only from API 26 (Android O) on; callers check the level first.
 */
public final class WebSettingsHelper {
    private WebSettingsHelper() {
    }

    /**
     * Turns Safe Browsing off, so the app's own and recharge pages load without the extra lookup.
     */
    public static void applyOreoSettings(WebSettings settings) {
        settings.setSafeBrowsingEnabled(false);
    }
}
