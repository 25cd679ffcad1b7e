package callbacks;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Callbacks of a bitmap decode: l when the bounds have been read, m with the decoded bitmap and the
 * pool it may be returned to.
 */
public interface Callback {
    void l();

    void m(Bitmap bitmap, BitmapPool sink);
}
