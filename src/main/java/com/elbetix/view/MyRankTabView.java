/*
 * Centred tab title that, while setShowBottomLine(true) is in force, draws a rounded underline in
 * its current text colour under the text.
 */
package com.elbetix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Rank tab title; the selected tab draws a short line under its text (setShowBottomLine).
 */
public class MyRankTabView extends AppCompatTextView {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showBottomLine;

    public MyRankTabView(Context context) {
        this(context, null);
    }

    public MyRankTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        linePaint.setStyle(Paint.Style.FILL);
    }

    public void setShowBottomLine(boolean show) {
        // Redraws only when the flag changes, so repeated calls with the same value do not
        // invalidate.
        if (showBottomLine != show) {
            showBottomLine = show;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showBottomLine) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float lineHeight = 2f * density;
        float textWidth = getPaint().measureText(getText().toString());
        // Half the text width, but at least 12 dp and at most the view width: 100 px of text at
        // density 2 gives 50 px, while 20 px of text gives 24 px.
        float lineWidth = Math.min(Math.max(textWidth / 2f, 12f * density), getWidth());
        float left = (getWidth() - lineWidth) / 2f;
        // The line's bottom sits halfway into the bottom padding, so with no padding it touches
        // the view's lower edge.
        float bottom = getHeight() - getPaddingBottom() / 2f;
        linePaint.setColor(getCurrentTextColor());
        canvas.drawRoundRect(left, bottom - lineHeight, left + lineWidth, bottom, lineHeight / 2f, lineHeight / 2f, linePaint);
    }
}
