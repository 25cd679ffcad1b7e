package com.galvavik.poker.util;

/**
 * Conversions of configuration text.
 */
public class TypeChange {

    /**
     * The number in the text (surrounding blanks ignored), or 0 when it holds none.
     */
    public static int stringTolnt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
