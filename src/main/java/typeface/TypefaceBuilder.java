/*
 * Copies each entry's provider FontInfo into an array of the same length and order, then has
 * TypefaceCompat build one Typeface from those fonts for the requested style.
 */
package typeface;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;

import fonts.FontEntry;

/**
 * Builds a Typeface from the fonts a provider returned, through androidx.core's TypefaceCompat.
 */
public final class TypefaceBuilder {
    public static final TypefaceBuilder impl = new TypefaceBuilder();

    public Typeface createFromFontInfo(Context context, FontEntry[] fonts, int style) {
        FontsContractCompat.FontInfo[] infos = new FontsContractCompat.FontInfo[fonts.length];
        for (int i = 0; i < fonts.length; i++) {
            infos[i] = fonts[i].info;
        }
        // No cancellation signal is passed, so the font build cannot be cancelled once it starts.
        return TypefaceCompat.createFromFontInfo(context, null, infos, style);
    }
}
