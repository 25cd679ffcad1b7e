/*
 * Draws a filled rectangle with short bracket lines at its four corners. setBounds grows the
 * requested bounds by half the corner size in pixels on every side, and draw insets by the same
 * amount. The fill therefore covers the requested area, and the brackets sit on its edges.
 */
package app.telrafen.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class CornerFrameDrawable extends Drawable {
    /**
     * context, cornerDp and both paints must be set before setBounds or draw; each call converts
     * cornerDp through context.
     */
    public Context context;
    public Paint bgPaint;
    public int cornerDp;
    public Paint linePaint;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: density 2.75 and 4 dp give 11.0
     * + 0.5 = 11.5, truncated to 11.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        int left = getBounds().left;
        int top = getBounds().top;
        int right = getBounds().right;
        int bottom = getBounds().bottom;
        // With cornerDp 10 at density 2, px is 20 and the inset is 10, so bounds (0,0)-(200,100)
        // fill (10,10)-(190,90).
        canvas.drawRect(new Rect(dpToPx(this.context, this.cornerDp) / 2 + left, dpToPx(this.context, this.cornerDp) / 2 + top, right - (dpToPx(this.context, this.cornerDp) / 2), bottom - (dpToPx(this.context, this.cornerDp) / 2)), this.bgPaint);
        // bracket lines at the four corners
        canvas.drawLine(dpToPx(this.context, this.cornerDp) / 2 + left - 3.5f, dpToPx(this.context, this.cornerDp) / 2 + top, dpToPx(this.context, this.cornerDp) + left - 8.0f, dpToPx(this.context, this.cornerDp) / 2 + top, this.linePaint);
        // Each corner gets one horizontal segment and one 30 px vertical segment. In the example
        // above, the top-left horizontal runs from x 6.5 to 12 at y 10, and the vertical runs from
        // y 10 to 40. The offsets 3.5, 8 and 30 are raw pixels and do not scale with density.
        canvas.drawLine(dpToPx(this.context, this.cornerDp) / 2 + left, dpToPx(this.context, this.cornerDp) / 2 + top, dpToPx(this.context, this.cornerDp) / 2 + left, dpToPx(this.context, this.cornerDp) / 2 + top + 30.0f, this.linePaint);
        canvas.drawLine(right - dpToPx(this.context, this.cornerDp) + 8.0f, dpToPx(this.context, this.cornerDp) / 2 + top, right - (dpToPx(this.context, this.cornerDp) / 2), top + (dpToPx(this.context, this.cornerDp) / 2), this.linePaint);
        canvas.drawLine(right - (dpToPx(this.context, this.cornerDp) / 2), top + (dpToPx(this.context, this.cornerDp) / 2) - 3.5f, right - (dpToPx(this.context, this.cornerDp) / 2), top + (dpToPx(this.context, this.cornerDp) / 2) + 30.0f, this.linePaint);
        canvas.drawLine(dpToPx(this.context, this.cornerDp) / 2 + left - 3.5f, bottom - (dpToPx(this.context, this.cornerDp) / 2), dpToPx(this.context, this.cornerDp) + left - 8.0f, bottom - (dpToPx(this.context, this.cornerDp) / 2), this.linePaint);
        canvas.drawLine(dpToPx(this.context, this.cornerDp) / 2 + left, bottom - (dpToPx(this.context, this.cornerDp) / 2), dpToPx(this.context, this.cornerDp) / 2 + left, (bottom - (dpToPx(this.context, this.cornerDp) / 2)) - 30, this.linePaint);
        canvas.drawLine(right - dpToPx(this.context, this.cornerDp) + 8.0f, bottom - (dpToPx(this.context, this.cornerDp) / 2), right - (dpToPx(this.context, this.cornerDp) / 2), bottom - (dpToPx(this.context, this.cornerDp) / 2), this.linePaint);
        canvas.drawLine(right - (dpToPx(this.context, this.cornerDp) / 2), (bottom - (dpToPx(this.context, this.cornerDp) / 2)) - 30, right - (dpToPx(this.context, this.cornerDp) / 2), bottom - (dpToPx(this.context, this.cornerDp) / 2) + 3.5f, this.linePaint);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }

    /**
     * Alpha and color filters are ignored; setColorFilter below is also empty.
     */
    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setBounds(Rect bounds) {
        // Only this Rect overload is overridden, so bounds set through the four-int overload skip
        // the expansion.
        super.setBounds(new Rect(bounds.left - (dpToPx(this.context, this.cornerDp) / 2), bounds.top - (dpToPx(this.context, this.cornerDp) / 2), bounds.right + (dpToPx(this.context, this.cornerDp) / 2), bounds.bottom + (dpToPx(this.context, this.cornerDp) / 2)));
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
