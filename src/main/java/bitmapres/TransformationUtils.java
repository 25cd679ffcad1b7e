package bitmapres;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.util.concurrent.locks.Lock;

/**
 * The bitmap helpers the transformations in this package draw with: the lock Glide holds while a
 * canvas draws into a pooled bitmap, and the alpha-capable config and copy of a source bitmap.
 */
public final class TransformationUtils {

    /** Glide's own canvas lock, so drawing here and in Glide's transformations never overlaps. */
    public static final Lock CANVAS_LOCK =
            com.bumptech.glide.load.resource.bitmap.TransformationUtils.getBitmapDrawableLock();

    private TransformationUtils() {
    }

    /** RGBA_F16 stays as it is; every other config becomes ARGB_8888, which keeps alpha. */
    public static Bitmap.Config getConfig(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Bitmap.Config.RGBA_F16.equals(bitmap.getConfig())) {
            return Bitmap.Config.RGBA_F16;
        }
        return Bitmap.Config.ARGB_8888;
    }

    /** bitmap itself when its config keeps alpha, else a copy drawn into a pooled bitmap that does. */
    public static Bitmap prepareBitmap(Bitmap bitmap, BitmapPool pool) {
        Bitmap.Config config = getConfig(bitmap);
        if (config.equals(bitmap.getConfig())) {
            return bitmap;
        }
        Bitmap copy = pool.get(bitmap.getWidth(), bitmap.getHeight(), config);
        new Canvas(copy).drawBitmap(bitmap, 0, 0, null);
        return copy;
    }
}
