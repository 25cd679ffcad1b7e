package fonts;

import androidx.core.provider.FontsContractCompat;

/**
 * One font a font provider returned for a request, with the provider's result code for it (0 when
 * the font can be used).
 */
public final class FontEntry {
    public final int resultCode;
    /** The provider's font, when the entry came from a provider. */
    public FontsContractCompat.FontInfo info;

    public FontEntry(int resultCode) {
        this.resultCode = resultCode;
    }

    public FontEntry(FontsContractCompat.FontInfo info) {
        this.resultCode = info.getResultCode();
        this.info = info;
    }
}
