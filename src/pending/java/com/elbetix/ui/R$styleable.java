/*
 * Fixed public static int arrays, and each field name ends with its array's first value. The class
 * computes nothing, and its private constructor stops other classes from creating instances.
 */
package com.elbetix.ui;

public final class R$styleable {
    private R$styleable() {}

    /**
     * Three consecutive values, starting with the one in the field name.
     */
    public static final int[] attrIdsFrom2130969669 = new int[] {
            2130969669,             2130969670,             2130969671        };

    /**
     * Eleven consecutive values; the last is one below the first value of the next array.
     */
    public static final int[] attrIdsFrom2130969611 = new int[] {
            2130969611,             2130969612,             2130969613,             2130969614,
            2130969615,             2130969616,             2130969617,             2130969618,
            2130969619,             2130969620,             2130969621        };

    /**
     * Nineteen consecutive values, so it continues straight on from where the previous array ends.
     */
    public static final int[] attrIdsFrom2130969622 = new int[] {
            2130969622,             2130969623,             2130969624,             2130969625,
            2130969626,             2130969627,             2130969628,             2130969629,
            2130969630,             2130969631,             2130969632,             2130969633,
            2130969634,             2130969635,             2130969636,             2130969637,
            2130969638,             2130969639,             2130969640        };

    /**
     * Two values with a gap between them, not a consecutive run.
     */
    public static final int[] attrIdsFrom2130969427 = new int[] {
            2130969427,             2130969580        };

    /**
     * Eight values in ascending order with gaps, so the field name gives only the first value.
     */
    public static final int[] attrIdsFrom2130969500 = new int[] {
            2130969500,             2130969659,             2130969661,             2130969662,
            2130969736,             2130969806,             2130969813,             2130969816        };

    /**
     * Nineteen consecutive values, starting with the one in the field name.
     */
    public static final int[] attrIdsFrom2130968615 = new int[] {
            2130968615,             2130968616,             2130968617,             2130968618,
            2130968619,             2130968620,             2130968621,             2130968622,
            2130968623,             2130968624,             2130968625,             2130968626,
            2130968627,             2130968628,             2130968629,             2130968630,
            2130968631,             2130968632,             2130968633        };

    /**
     * Two consecutive values.
     */
    public static final int[] attrIdsFrom2130969734 = new int[] {
            2130969734,             2130969735        };

    /**
     * Three ascending values with gaps between them.
     */
    public static final int[] attrIdsFrom2130969301 = new int[] {
            2130969301,             2130969517,             2130969888        };

    /**
     * A single value, the same as the one in the field name.
     */
    public static final int[] attrIdsFrom2130969883 = new int[] {
            2130969883        };
}
