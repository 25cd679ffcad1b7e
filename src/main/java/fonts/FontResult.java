package fonts;

import android.graphics.Typeface;

/**
 * The outcome of a font fetch: the typeface on success (status 0), else no typeface and the
 * failure status (-1 unknown provider, -2 and -3 provider or font errors, 1 no fonts, or the
 * font's own result code).
 */
public final class FontResult {
    public final Typeface typeface;
    public final int status;

    public FontResult(Typeface typeface) {
        this.typeface = typeface;
        this.status = 0;
    }

    public FontResult(int status) {
        this.typeface = null;
        this.status = status;
    }
}
