/*
 * Holds one static array of twelve attribute identifiers, listed in ascending order; the private
 * constructor blocks instantiation.
 */
package com.torvefen.dorsara;

public final class R$styleable {
    public static final int[] styleableAttrs = {
            2130968611,
            2130968644,
            2130969030,
            2130969032,
            2130969157,
            2130969316,
            2130969431,
            2130969608,
            2130969806,
            2130969810,
            2130969815,
            2130969816
    };
    
    private R$styleable() {
    }
}
