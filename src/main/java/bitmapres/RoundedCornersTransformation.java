/*
 * Glide bitmap transformation that redraws a bitmap onto a pooled bitmap of the same size, with
 * corners rounded by a fixed pixel radius. The radius is checked to be positive at construction
 * and again in transform. It alone decides equality, the hash and the disk cache key, so two
 * instances with the same radius are interchangeable to Glide's caches.
 */
package bitmapres;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import util.Util;

public final class RoundedCornersTransformation extends BitmapTransformation {
    public static final byte[] ID_BYTES;
    public final int roundingRadius;

    static {
        // Key prefix written into the disk cache digest before the radius.
        ID_BYTES = "com.bumptech.glide.load.resource.bitmap.RoundedCorners".getBytes(Key.CHARSET);
    }

    public RoundedCornersTransformation(int roundingRadius) {
        android.support.v4.media.session.AppStaticHelper.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");
        this.roundingRadius = roundingRadius;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius follows as four big-endian bytes, so a radius of 12 adds 00 00 00 0C.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.roundingRadius).array());
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        Bitmap source;
        // Canvas drawing is done while holding this shared lock.
        Lock lock = TransformationUtils.CANVAS_LOCK;
        int radius = this.roundingRadius;
        android.support.v4.media.session.AppStaticHelper.checkArgument(radius > 0, "roundingRadius must be greater than 0.");
        Bitmap.Config config = TransformationUtils.getConfig(bitmap);
        // source may be a different bitmap from the input; if it is, it goes back to the pool
        // after drawing.
        source = TransformationUtils.prepareBitmap(bitmap, pool);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), config);
        // Alpha is enabled so the cut-off corners can stay transparent.
        result.setHasAlpha(true);
        BitmapShader bitmapShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(bitmapShader);
        RectF rectF = new RectF(0.0f, 0.0f, (float) result.getWidth(), (float) result.getHeight());
        lock.lock();
        try {
            Canvas canvas = new Canvas(result);
            // Clears the pooled bitmap so no earlier pixels show outside the rounded rectangle.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            float cornerRadius = (float) radius;
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            // Detaches the canvas from result before result is returned.
            canvas.setBitmap(null);
        } finally {
            lock.unlock();
        }
        if (!source.equals(bitmap)) {
            pool.put(source);
        }
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = false;
        if (!(obj instanceof RoundedCornersTransformation)) {
            return false;
        }
        // Only the radius is compared, so any two instances with equal radii are equal.
        if (this.roundingRadius == ((RoundedCornersTransformation) obj).roundingRadius) {
            equal = true;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // The hash combines the radius with a fixed constant, consistent with equals comparing
        // only the radius.
        return Util.hash(-569625254, Util.hash(this.roundingRadius, 17));
    }
}
