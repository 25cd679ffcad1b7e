/*
 * Draws outlined text by keeping a second TextView built from the same attributes, whose paint
 * strokes the glyphs in a configurable color and width. Each measure pass copies the current text
 * into it, and layout and layout params give it the same bounds. onDraw paints the outline first
 * so the normal fill lands on top of it.
 */
package com.elbetix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.elbetix.ui.R;

public class StrokeTextView extends AppCompatTextView {

    public TextView strokeView = null;

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeView = new TextView(context, attrs, defStyle);
        // The styleable's first attribute is read as the outline color (white by default) and its
        // second as the stroke width (2 px by default).
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        int textColor = a.getColor(0, Color.WHITE);
        float strokeWidth = a.getDimension(1, 2.0f);
        a.recycle();
        Paint tp = strokeView.getPaint();
        tp.setStrokeWidth(strokeWidth);
        tp.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(textColor);
        // Gravity is copied only once here, at construction.
        strokeView.setGravity(getGravity());
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The outline view gets the same bounds so its glyphs line up with the fill.
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Drawing the stroke before super.onDraw puts the filled text over the outline.
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence tt = strokeView.getText();

        // The text is copied only when it differs, and postInvalidate then requests a redraw with
        // the new outline.
        if (tt == null || !tt.equals(this.getText())) {
            strokeView.setText(this.getText());
            postInvalidate();
        }
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }
}
