/*
 * Horizontal row that shows an integer as one white, centered TextView cell per character.
 * showNumber clears the row and rebuilds it, and addDigit styles each cell from the background
 * resource and dp text size stored by the setters.
 */
package com.elbetix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbetix.utils.DensityUtils;

public class CustomNumberView extends LinearLayout {
    private Context context;
    private int numberBackground;
    private int digitTextSize;

    public CustomNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @SuppressLint({"NewApi"})
    public CustomNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The setters must run before setNumber, because cells read numberBackground and digitTextSize
     * when they are built and existing cells are not restyled. If neither is set, the background
     * resource is 0 and the text size is 0.
     */
    private void addDigit(CharSequence digit) {
        TextView digitView = new TextView(this.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        digitView.setBackgroundResource(this.numberBackground);
        params.setMargins(10, 0, 0, 0);
        digitView.setText(digit);
        // Pixels, applied after converting digitTextSize from dp.
        digitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(this.context, this.digitTextSize));
        digitView.setTextColor(Color.WHITE);
        digitView.setGravity(Gravity.CENTER);
        addView(digitView, params);
    }

    public void showNumber(int numberValue, int base) {
        String numStr = String.valueOf(numberValue);
        removeAllViews();
        int i = 0;
        // One cell per character of the decimal string: 305 gives cells 3, 0 and 5, and -7 gives a
        // separate minus cell before 7.
        while (i < numStr.length()) {
            int end = i + 1;
            addDigit(numStr.subSequence(i, end));
            i = end;
        }
    }

    public void setNumber(int number) {
        showNumber(number, 10);
    }

    public void setNumberBackground(int background) {
        this.numberBackground = background;
    }

    public void setTextSize(int size) {
        this.digitTextSize = size;
    }
}
