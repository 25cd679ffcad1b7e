/*
 * Image span whose vertical placement depends on mode. getSize reports the drawable's right bound
 * as the advance width and, in modes other than 1, rewrites the line's font metrics so the line
 * makes room for the image. draw then translates the canvas so the drawable lands where those
 * metrics expect it: mode 0 centres it in the line box, while mode 1 and any other value centre it
 * on the middle of the text between ascent and descent.
 */
package com.elbetix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class AlignedImageSpan extends ImageSpan {
    /**
     * Selects the layout as 0, 1 or any other value, and is fixed at construction.
     */
    public final int mode;

    public AlignedImageSpan(Context context, Bitmap bitmap, int mode) {
        super(context, bitmap);
        this.mode = mode;
    }

    public AlignedImageSpan(Drawable drawable) {
        super(drawable);
        // A bare drawable gets mode 1, which leaves the line metrics untouched.
        this.mode = 1;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        switch (mode) {
            case 0: {
                Drawable drawable = this.getDrawable();
                canvas.save();
                // Centres in the line box: with top 0, bottom 60 and a drawable whose bounds end
                // at 40, the shift is (60-0-40)/2+0 = 10.
                canvas.translate(x, (float) ((bottom - top - drawable.getBounds().bottom) / 2 + top));
                drawable.draw(canvas);
                canvas.restore();
                break;
            }
            case 1: {
                Drawable drawable = this.getDrawable();
                canvas.save();
                Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                // Centres on the text middle relative to baseline y: ascent -28, descent 8 and y
                // 50 give -10+50 = 40, and a drawable bottom of 30 moves it up 15 to 25.
                canvas.translate(x, (float) ((fontMetrics.descent + fontMetrics.ascent) / 2 + y - drawable.getBounds().bottom / 2));
                drawable.draw(canvas);
                canvas.restore();
                break;
            }
            default: {
                Drawable drawable = this.getDrawable();
                canvas.save();
                Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                int descent = fontMetrics.descent;
                // Same centre as mode 1 but uses the bounds height: (8+28)/2 = 18, so 50+8-18 =
                // 40, minus half of a 30px height gives 25.
                canvas.translate(x, (float) (y + descent - (descent - fontMetrics.ascent) / 2 - (drawable.getBounds().bottom - drawable.getBounds().top) / 2));
                drawable.draw(canvas);
                canvas.restore();
            }
        }

    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        switch (mode) {
            case 0: {
                Drawable drawable = this.getDrawable();
                Rect bounds = drawable.getBounds();
                if (fm != null) {
                    Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                    // Grows the line to the drawable's height and shifts it up by a quarter of the
                    // font height: a 40px drawable with font top -30 and bottom 10 gives quarter
                    // 10, ascent and top -30, descent and bottom 10.
                    int fontHeight = fontMetrics.bottom - fontMetrics.top;
                    int halfHeight = (bounds.bottom - bounds.top) / 2;
                    int quarterFont = fontHeight / 4;
                    int below = halfHeight - quarterFont;
                    halfHeight = -(halfHeight + quarterFont);
                    fm.ascent = halfHeight;
                    fm.top = halfHeight;
                    fm.descent = below;
                    fm.bottom = below;
                }

                return bounds.right;
            }
            case 1:
                // Metrics are not touched, so the line keeps the text's height and draw centres
                // the image inside it.
                return this.getDrawable().getBounds().right;
            default: {
                Drawable drawable = this.getDrawable();
                Rect bounds = drawable.getBounds();
                if (fm != null) {
                    Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                    int center = fontMetrics.descent;
                    int ascent = fontMetrics.ascent;
                    int halfHeight = bounds.bottom - bounds.top;
                    // Centre of the text between ascent and descent: ascent -28 and descent 8 give
                    // -10, so a 30px drawable gets ascent and top -25, descent and bottom 5.
                    center = (center - ascent) / 2 + ascent;
                    halfHeight /= 2;
                    fm.ascent = center - halfHeight;
                    fm.top = center - halfHeight;
                    fm.descent = center + halfHeight;
                    fm.bottom = center + halfHeight;
                }

                return bounds.right;
            }
        }
    }

}
