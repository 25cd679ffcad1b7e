/*
 * An image span that centers its picture vertically on the middle of the text line instead of the
 * baseline. getSize reports the image width and, when given metrics, widens the line so the image
 * fits around the font's center. draw translates the canvas to that same center. The drawable is
 * held weakly between draws and fetched again from ImageSpan once it is collected.
 */
package app.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public final class CachedImageSpan extends ImageSpan {
    public WeakReference cachedDrawable;

    public CachedImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = null;
        WeakReference weakReference = this.cachedDrawable;
        if (weakReference != null) {
            drawable = (Drawable) weakReference.get();
        }
        // A fresh drawable is fetched and cached only when there is no cache yet or the weak
        // reference has been cleared.
        if (drawable == null) {
            drawable = getDrawable();
            this.cachedDrawable = new WeakReference(drawable);
        }
        canvas.save();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int descent = fontMetricsInt.descent;
        // y is the baseline. Adding the descent and subtracting half the text height gives the
        // text center, and half the image height is then subtracted. Example: y 50, ascent -20,
        // descent 5 gives a center of 43, so a 30 px image starts at 28.
        canvas.translate(x, (float) (((descent + y) - ((descent - fontMetricsInt.ascent) / 2)) - ((drawable.getBounds().bottom - drawable.getBounds().top) / 2)));
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // getSize calls getDrawable directly and does not use the weak cache.
        Rect bounds = getDrawable().getBounds();
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt paintMetrics = paint.getFontMetricsInt();
            // Example: ascent -20 and descent 5 give centerY -8. A 30 px image then sets ascent
            // and top to -23, and descent and bottom to 7.
            int centerY = paintMetrics.ascent + ((paintMetrics.descent - paintMetrics.ascent) / 2);
            int halfHeight = (bounds.bottom - bounds.top) / 2;
            int top = centerY - halfHeight;
            fontMetricsInt.ascent = top;
            fontMetricsInt.top = top;
            int bottom = centerY + halfHeight;
            fontMetricsInt.bottom = bottom;
            fontMetricsInt.descent = bottom;
        }
        // The width is bounds.right, which equals the image width only while bounds.left is 0.
        return bounds.right;
    }
}
