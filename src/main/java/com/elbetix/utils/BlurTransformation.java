/*
 * Blurs a bitmap for Glide. The source is drawn into a pooled ARGB_8888 bitmap shrunk by the
 * sampling divisor. A stack blur then runs across every row and afterwards down every column of
 * that smaller bitmap, and the smaller bitmap is returned. Only red, green and blue are averaged;
 * each pixel keeps the alpha the downscale gave it. The cache key, equals and hashCode all derive
 * from radius and sampling alone, so two instances with the same pair count as one transformation.
 */
package com.elbetix.utils;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.lang.reflect.Array;
import java.security.MessageDigest;

public final class BlurTransformation extends BitmapTransformation {
    /**
     * Prefix of the disk cache key; the radius and sampling values are appended after it.
     */
    private static final String ID = "com.showself.view.BlurTransformation.1";
    /**
     * Half-width of the blur window in downscaled pixels; when it is below 1, transform returns
     * null instead of a bitmap.
     */
    public int radius;
    /**
     * Integer divisor for both dimensions; it must be nonzero, since transform divides by it. With
     * 4, a 400×300 source becomes 100×75.
     */
    public int sampling;

    // Downscales by the sampling factor, then applies a stack blur to the RGB channels.
    @Override
    public final Bitmap transform(BitmapPool bitmapProvider, Bitmap bitmap, int outWidth, int outHeight) {
        Bitmap scaled = bitmapProvider.get(bitmap.getWidth() / this.sampling, bitmap.getHeight() / this.sampling, Bitmap.Config.ARGB_8888);
        scaled.setDensity(bitmap.getDensity());
        Canvas canvas = new Canvas(scaled);
        // Scaling the canvas by 1/sampling makes the full-size source, drawn at the origin, land
        // exactly inside the smaller bitmap.
        canvas.scale(1.0f / this.sampling, 1.0f / this.sampling);
        Paint paint = new Paint();
        // FILTER_BITMAP_FLAG filters the downscale instead of dropping pixels.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        int radius = this.radius;
        if (radius < 1) {
            return null;
        }
        int width = scaled.getWidth();
        int height = scaled.getHeight();
        // Pixels are read row-major as packed ARGB ints, so the index of a pixel is y * width + x.
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        int wm = width - 1;
        int hm = height - 1;
        // The window spans div = 2r + 1 pixels; with radius 3 that is 7.
        int twoRadius = radius + radius;
        int div = twoRadius + 1;
        int[] reds = new int[pixels.length];
        int[] greens = new int[pixels.length];
        int[] blues = new int[pixels.length];
        int[] vmin = new int[Math.max(width, height)];
        // divSum equals radius + 1, and the triangular weights r+1-|i| across the window add up to
        // divSum squared, so dv divides a weighted channel sum by that total. With radius 2 the
        // divisor is 9 and dv has 2304 entries, enough for the largest sum, 255 × 9 = 2295.
        int divSum = (twoRadius + 2) >> 1;
        int[] dv = new int[256 * divSum * divSum];
        for (int k = 0; k < dv.length; k++) {
            dv[k] = k / (divSum * divSum);
        }
        // Ring buffer of div RGB triples holding the pixels currently inside the window, addressed
        // through stackPointer.
        int[][] stack = (int[][]) Array.newInstance((Class<?>) Integer.TYPE, div, 3);
        int r1 = radius + 1;
        int yi = 0;
        int yw = 0;
        for (int y = 0; y < height; y++) {
            int rSum = 0;
            int gSum = 0;
            int bSum = 0;
            int rOutSum = 0;
            int gOutSum = 0;
            int bOutSum = 0;
            int rInSum = 0;
            int gInSum = 0;
            int bInSum = 0;
            // Seeds the window for column 0: offsets left of the row clamp to column 0 and offsets
            // past the end clamp to wm, each weighted r+1-|i|. The centre and left half feed the
            // out sums, the right half the in sums.
            for (int i = -radius; i <= radius; i++) {
                int p = pixels[Math.min(wm, Math.max(i, 0)) + yi];
                int[] sir = stack[i + radius];
                sir[0] = (p & 16711680) >> 16;
                sir[1] = (p & 65280) >> 8;
                sir[2] = p & 255;
                int rbs = r1 - Math.abs(i);
                rSum += sir[0] * rbs;
                gSum += sir[1] * rbs;
                bSum += sir[2] * rbs;
                if (i > 0) {
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                } else {
                    rOutSum += sir[0];
                    gOutSum += sir[1];
                    bOutSum += sir[2];
                }
            }
            // The centre of the window sits at stack slot radius when each row starts.
            int stackPointer = radius;
            for (int x = 0; x < width; x++) {
                // Horizontal results go to separate channel arrays rather than back into pixels,
                // so the vertical pass reads blurred rows while pixels still holds the alpha.
                reds[yi] = dv[rSum];
                greens[yi] = dv[gSum];
                blues[yi] = dv[bSum];
                // One slide step: the out sum leaves the weighted total, and the oldest slot,
                // radius places behind the centre, is overwritten with the pixel entering on the
                // right.
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;
                int[] sir = stack[((stackPointer - radius) + div) % div];
                rOutSum -= sir[0];
                gOutSum -= sir[1];
                bOutSum -= sir[2];
                // The entering column depends only on x, so it is computed during the first row
                // and reused by every later row.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                int p = pixels[yw + vmin[x]];
                sir[0] = (p & 16711680) >> 16;
                sir[1] = (p & 65280) >> 8;
                sir[2] = p & 255;
                rInSum += sir[0];
                gInSum += sir[1];
                bInSum += sir[2];
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;
                // After the pointer advances, the slot that became the centre moves from the in
                // sums to the out sums, which keeps both halves right for the next step.
                stackPointer = (stackPointer + 1) % div;
                sir = stack[stackPointer % div];
                rOutSum += sir[0];
                gOutSum += sir[1];
                bOutSum += sir[2];
                rInSum -= sir[0];
                gInSum -= sir[1];
                bInSum -= sir[2];
                yi++;
            }
            yw += width;
        }
        for (int x = 0; x < width; x++) {
            // Each column pass starts radius rows above the top; Math.max clamps those rows to row
            // 0.
            int yp = -radius * width;
            int rSum = 0;
            int gSum = 0;
            int bSum = 0;
            int rOutSum = 0;
            int gOutSum = 0;
            int bOutSum = 0;
            int rInSum = 0;
            int gInSum = 0;
            int bInSum = 0;
            for (int i = -radius; i <= radius; i++) {
                int index = Math.max(0, yp) + x;
                int[] sir = stack[i + radius];
                sir[0] = reds[index];
                sir[1] = greens[index];
                sir[2] = blues[index];
                int rbs = r1 - Math.abs(i);
                rSum += reds[index] * rbs;
                gSum += greens[index] * rbs;
                bSum += blues[index] * rbs;
                if (i > 0) {
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                } else {
                    rOutSum += sir[0];
                    gOutSum += sir[1];
                    bOutSum += sir[2];
                }
                // Advancing stops once i reaches hm, so rows past the bottom repeat the last row.
                // With height 2 and radius 3, offsets -3 to 0 read row 0 and offsets 1 to 3 read
                // row 1.
                if (i < hm) {
                    yp += width;
                }
            }
            int index = x;
            int stackPointer = radius;
            for (int y = 0; y < height; y++) {
                // The mask keeps the existing alpha byte, and the three averaged channels fill the
                // lower 24 bits.
                pixels[index] = (pixels[index] & (-16777216)) | (dv[rSum] << 16) | (dv[gSum] << 8) | dv[bSum];
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;
                int[] sir = stack[((stackPointer - radius) + div) % div];
                rOutSum -= sir[0];
                gOutSum -= sir[1];
                bOutSum -= sir[2];
                if (x == 0) {
                    // vmin is reused here for row offsets (row index times width), overwriting the
                    // horizontal values; its length of max(width, height) fits both uses.
                    vmin[y] = Math.min(y + r1, hm) * width;
                }
                int p = x + vmin[y];
                sir[0] = reds[p];
                sir[1] = greens[p];
                sir[2] = blues[p];
                rInSum += sir[0];
                gInSum += sir[1];
                bInSum += sir[2];
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;
                stackPointer = (stackPointer + 1) % div;
                sir = stack[stackPointer];
                rOutSum += sir[0];
                gOutSum += sir[1];
                bOutSum += sir[2];
                rInSum -= sir[0];
                gInSum -= sir[1];
                bInSum -= sir[2];
                index += width;
            }
        }
        scaled.setPixels(pixels, 0, width, 0, 0, width, height);
        return scaled;
    }

    /**
     * Feeds the ID, radius and sampling into the digest as one string, matching the fields that
     * equals compares.
     */
    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + this.radius + this.sampling).getBytes(Key.CHARSET));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof BlurTransformation) {
            BlurTransformation blurTransformation = (BlurTransformation) obj;
            return blurTransformation.radius == this.radius && blurTransformation.sampling == this.sampling;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Built from the same two fields as equals; radius 25 and sampling 1 give 10 + 25000 +
        // 1501091460 = 1501116470.
        return this.sampling * 10 + ((this.radius * 1000) + 1501091460);
    }

    @Override
    public final String toString() {
        return com.bef.effectsdk.IdiomHelper.appendWithSuffix(new StringBuilder("BlurTransformation(radius=").append(this.radius).append(", sampling="), this.sampling, ")");
    }
}
