/*
 * Holds two public static int arrays of two entries each, attrIdsFirst and attrIdsSecond, in a
 * class that cannot be instantiated.
 */
package com.jalmeza;

public final class R$styleable {
    private R$styleable() {
    }

    public static final int[] attrIdsFirst = {
            2130969280,
            2130969329
    };

    public static final int[] attrIdsSecond = {
            2130969275,
            2130969451
    };
}
