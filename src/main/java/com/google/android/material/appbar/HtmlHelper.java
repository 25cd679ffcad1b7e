package com.google.android.material.appbar;

import android.text.Html;
import android.text.Spanned;

/**
 * The app's outline helper that R8 placed in this package (not Material code).
 */
public final class HtmlHelper {

    private HtmlHelper() {
    }

    /** The HTML text as styled text (legacy mode). */
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
