/*
 * Shrinks the text one pixel at a time until its single line needs no ellipsis.
 */
package com.elbetix.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 设置显示的文字如果有...显示字体变小不用肯省略号
 */
public     class CustomTextView extends TextView {

    /**
     * Font size from XML in pixels; every measure starts from it, so the text can grow back when
     * it gets shorter.
     */
    public final float initialTextSize;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END); // set ellipsis at end
        initialTextSize = getTextSize();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END); // set ellipsis at end
        initialTextSize = getTextSize();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTextSize);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int ellipsisCount = getLayout().getEllipsisCount(0);
        // For example, 40 px text that is ellipsized is measured again at 39, 38 and so on until
        // it fits, stopping at 1 px.
        while (ellipsisCount > 0 && getTextSize() > 1) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() - 1);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            ellipsisCount = getLayout().getEllipsisCount(0);
        }
    }
}
