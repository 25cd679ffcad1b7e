package fonts;

/**
 * One font a font provider returned for a request, with the provider's result code for it (0 when
 * the font can be used).
 */
public final class FontEntry {
    public final int resultCode;

    public FontEntry(int resultCode) {
        this.resultCode = resultCode;
    }
}
