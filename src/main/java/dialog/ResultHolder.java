package dialog;

import fonts.FontEntry;

/**
 * The answer of a font provider to a font request: arg is the provider's status (0 when it found
 * the family) and target the fonts it returned.
 */
public final class ResultHolder {
    public int arg;
    public FontEntry[] target;
}
