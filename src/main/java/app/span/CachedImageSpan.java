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

    /**
     * The drawable is held weakly; once it is collected, getDrawable is called again. It is
     * centred on the text's middle: baseline 100, ascent -30, descent 10 and height 20 give y =
     * 100 + 10 - 20 - 10 = 80.
     */
    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        Drawable drawable = null;
        WeakReference weakReference = this.cachedDrawable;
        if (weakReference != null) {
            drawable = (Drawable) weakReference.get();
        }
        if (drawable == null) {
            drawable = getDrawable();
            this.cachedDrawable = new WeakReference(drawable);
        }
        canvas.save();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int i6 = fontMetricsInt.descent;
        canvas.translate(f, (float) (((i6 + i4) - ((i6 - fontMetricsInt.ascent) / 2)) - ((drawable.getBounds().bottom - drawable.getBounds().top) / 2)));
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Line metrics are set so the image is centred the way draw places it. Ascent -30, descent 10
     * and height 20 give ascent -20 and descent 0. The width is bounds.right, so this assumes
     * bounds.left is 0.
     */
    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        Rect bounds = getDrawable().getBounds();
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fontMetricsInt2 = paint.getFontMetricsInt();
            int i4 = fontMetricsInt2.ascent + ((fontMetricsInt2.descent - fontMetricsInt2.ascent) / 2);
            int i5 = (bounds.bottom - bounds.top) / 2;
            int i6 = i4 - i5;
            fontMetricsInt.ascent = i6;
            fontMetricsInt.top = i6;
            int i7 = i4 + i5;
            fontMetricsInt.bottom = i7;
            fontMetricsInt.descent = i7;
        }
        return bounds.right;
    }
}
