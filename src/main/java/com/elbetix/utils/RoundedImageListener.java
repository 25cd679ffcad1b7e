/*
 * Volley image listener that masks the centre square of each bitmap with rounded corners before
 * showing it. The corner radius is given relative to size and scaled to bitmap pixels; a null
 * bitmap or a negative radius is passed to the ImageView unchanged.
 */
package com.elbetix.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.showself.utils.Utils;

public final class RoundedImageListener implements ImageLoader.ImageListener {
    public final ImageView imageView;
    public final int size;
    public final int radius;

    public RoundedImageListener(ImageView imageView, int size, int radius) {
        this.imageView = imageView;
        this.size = size;
        this.radius = radius;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
        Bitmap bitmap = imageContainer.getBitmap();
        float radius = this.radius;
        Toast toast = Utils.toast;
        if (bitmap != null && !(radius < 0.0f)) {
            /* 取较短边，裁出居中的正方形区域 */
            int side;
            if (bitmap.getWidth() > bitmap.getHeight()) {
                side = bitmap.getHeight();
            } else {
                side = bitmap.getWidth();
            }
            double d = radius;
            // Radius in bitmap pixels: a 400x300 bitmap with size 100 and radius 10 gives side 300
            // and a 30 px corner.
            float cornerRadius = (float) (side * 1.0 / this.size * d);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Centred square: for 400x300 this is (50, 0, 350, 300).
            Rect rect = new Rect((width - side) / 2, (height - side) / 2, (width + side) / 2, (side + height) / 2);
            RectF rectF = new RectF(rect);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            // The output keeps the full width and height, so pixels outside the square stay
            // transparent.
            Bitmap rounded = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(rounded);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            // SRC_IN keeps bitmap pixels only where the rounded rectangle was painted, which gives
            // the corner mask.
            PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
            PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(mode);
            paint.setXfermode(porterDuffXfermode);
            // Using the same rect as source and destination keeps the pixels in place.
            canvas.drawBitmap(bitmap, rect, rect, paint);
            bitmap = rounded;
        }
        ImageView imageView = this.imageView;
        imageView.setImageBitmap(bitmap);
    }
}
