package util;

import android.graphics.Bitmap;

/**
 * Hashing and size helpers of the bitmap cache.
 */
public final class Util {
    /** Lower-case hex digits, indexed by nibble. */
    public static final char[] CHARS = "0123456789abcdef".toCharArray();

    private Util() {
    }

    /** Folds value into accumulator: accumulator * 31 + value. */
    public static int hash(int value, int accumulator) {
        return accumulator * 31 + value;
    }

    /** Bytes the bitmap's pixels take; a recycled bitmap throws. */
    public static int getBitmapByteSize(Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            throw new IllegalStateException("Cannot obtain size for recycled Bitmap: " + bitmap
                    + "[" + bitmap.getWidth() + "x" + bitmap.getHeight() + "] " + bitmap.getConfig());
        }
        return bitmap.getAllocationByteCount();
    }
}
