package callbacks;

import android.graphics.Bitmap;

import bitmap.BitmapSink;

/**
 * Callbacks of a bitmap decode: l when the bounds have been read, m with the decoded bitmap and the
 * pool it may be returned to.
 */
public interface Callback {
    void l();

    void m(Bitmap bitmap, BitmapSink sink);
}
