package app.bitmap;

import android.graphics.Bitmap;

/**
 * Receives the bitmap loaded for an image URL (the first frame when the image is a GIF).
 */
public interface BitmapCallback {
    void onGetBitmap(String url, Bitmap bitmap);
}
