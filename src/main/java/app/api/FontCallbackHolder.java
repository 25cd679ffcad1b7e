package app.api;

import androidx.core.content.res.ResourcesCompat;

/**
 * Carries the font callback that a font load reports to when the typeface is ready.
 */
public final class FontCallbackHolder {

    public ResourcesCompat.FontCallback target;

    public FontCallbackHolder(ResourcesCompat.FontCallback target) {
        this.target = target;
    }
}
