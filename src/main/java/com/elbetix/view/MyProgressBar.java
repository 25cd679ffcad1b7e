/*
 * Writes the progress as a whole-number percentage centred over the horizontal bar, after the
 * framework has drawn the bar itself.
 */
package com.elbetix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Horizontal progress bar that writes its percentage across the middle.
 */
public class MyProgressBar extends android.widget.ProgressBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyProgressBar(Context context) {
        this(context, null);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        // Passing progressBarStyleHorizontal as the default style attribute gives a horizontal bar
        // even when the layout names no style.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12f * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int max = getMax();
        // Integer division truncates, so 2 of 3 shows 66%; a max of 0 shows 0% instead of dividing
        // by zero.
        int percent = max > 0 ? getProgress() * 100 / max : 0;
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the text's middle sits on the view's middle.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(percent + "%", getWidth() / 2f, y, textPaint);
    }
}
