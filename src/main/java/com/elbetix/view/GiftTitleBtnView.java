/*
 * Draws a text view that can show a rounded highlight bar centered under its text when
 * showBottomLine is set.
 */
package com.elbetix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

@SuppressLint("AppCompatCustomView")
public class GiftTitleBtnView extends AppCompatTextView {
    public Paint paint;
    public boolean showBottomLine = false;
    public int lineX = 30; //左下角X坐标
    public int lineOffset = 15; //距离bottom的距离

    public GiftTitleBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        paint.setColor(Color.parseColor("#FFDD33"));
    }

    public GiftTitleBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (showBottomLine) {
            Paint paSelect = getPaint();
            // Measured with the text's own paint so the bar matches the text width; a 200 px view
            // with 80 px of text gives lineX 60 and a bar from 60 to 140, spanning height minus
            // lineOffset to height minus 5.
            int lineW = (int)paSelect.measureText((String)this.getText());
            lineX = (this.getWidth()-lineW)/2;
            RectF rec = new RectF(lineX,
                    this.getHeight() - lineOffset,
                    lineW + lineX,
                    this.getHeight()-5);
            canvas.drawRoundRect(rec, 5, 5, paint);
        }
        // The bar is drawn before super.onDraw, so the text paints over it.
        super.onDraw(canvas);
    }

    public void setShowBottomLine(boolean showBottomLine) {
        // Nothing is invalidated here, so the change shows on the next redraw.
        this.showBottomLine = showBottomLine;
    }
}
