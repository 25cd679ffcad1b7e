package app.json;

/**
 * How each character below 128 is written inside a quoted JSON string: null where it stands as
 * itself, else its escape (the quote, the backslash, and the control characters).
 */
public final class EscapeTable {

    public static final String[] replacements = new String[128];

    static {
        for (int c = 0; c <= 0x1f; c++) {
            replacements[c] = String.format("\\u%04x", c);
        }
        replacements['"'] = "\\\"";
        replacements['\\'] = "\\\\";
        replacements['\t'] = "\\t";
        replacements['\b'] = "\\b";
        replacements['\n'] = "\\n";
        replacements['\r'] = "\\r";
        replacements['\f'] = "\\f";
    }

    private EscapeTable() {
    }
}
