/*
 * Custom view that draws two text labels on one shared baseline: leftText at x = leftX and
 * rightText at x = rightX. Both use one anti-aliased paint whose size comes from
 * AppUtils.dpToPxDefault(15). The fields are public and onDraw only reads them, so a caller that
 * changes them needs an invalidate for the change to appear.
 */
package com.elbetix.mycard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.elbetix.R;
import com.elbetix.utils.AppUtils;

public class LevelTabIndicator extends View {
    public String leftText;
    public String rightText;
    public final Paint textPaint;
    public int leftX;
    public int rightX;

    public LevelTabIndicator(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        // baseline that centres the text vertically
        int baseline = (int)(((float)(this.getHeight() / 2)) + (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom);
        canvas.drawText(this.leftText, ((float)this.leftX), ((float)baseline), this.textPaint);
        canvas.drawText(this.rightText, ((float)this.rightX), ((float)baseline), this.textPaint);
    }

    public LevelTabIndicator(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.leftText = "";
        this.rightText = "";
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(this.getResources().getColor(R.color.color_0131));
        this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.textPaint.setTextSize(((float)AppUtils.dpToPxDefault(15.0f)));
    }
}
