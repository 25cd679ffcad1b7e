/*
 * Shrinks the font of an EditText so its text, or its hint when the text is empty, fits a width
 * derived from the image width passed to setImagePath. Size changes and text changes both call
 * resizeText. It resets the size to the maximum, measures the string at that size and scales it
 * down in proportion, never below the minimum. Until setImagePath has set a nonzero width, nothing
 * is resized.
 */
package com.elbetix.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.EditText;

import com.elbetix.utils.AppUtils;

/**
 * EditText的文本长度超过一定的宽度后会根据EditText的宽度来自适应文本的字号大小
 */
public class ResizingTextEditText extends EditText {
    /**
     * Both limits are computed once per instance and are used by resizeText as pixel sizes.
     */
    public final int maxTextSize = AppUtils.dpToPxDefault(14.0F);//textview最大字号
    public final int minTextSize = AppUtils.dpToPxDefault(10.0F);//textview最小字号
    public final TextPaint textPaint;
    /**
     * Stays 0 until setImagePath is called, and resizeText returns early while it is 0.
     */
    public int targetWidth;

    public ResizingTextEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = getPaint();
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        resizeText(maxTextSize, minTextSize);
    }


    @Override
    public final void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        resizeText(maxTextSize, minTextSize);
    }

    /**
     * 调整文字的大小
     * @param maxSize
     * @param minSize
     */
    public final void resizeText(int maxSize, int minSize) {
        Log.e("jdoe","width="+getWidth()+",getPaddingLeft()="+getPaddingLeft()+",getPaddingRight()="+getPaddingRight());
        if (targetWidth == 0) {
            return;
        }
        // Resetting to the maximum first lets the text grow back after a deletion. The paint gets
        // the same size so measureText below measures at the maximum.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSize);
        textPaint.setTextSize(maxSize);
        Log.e("jdoe","TypedValue.COMPLEX_UNIT_PX\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u30000");
        String text = getText().toString();
        if (TextUtils.isEmpty(text)) {
            text = getHint().toString();
        }
        float width = textPaint.measureText(text);
        // An int divided by a float gives a fractional ratio. For example, targetWidth 218 and a
        // measured width of 300 give 0.727, so a maxSize of 42 px becomes 30.5 px, or minSize if
        // that is larger. A ratio above 1 keeps the maximum size.
        float scale = targetWidth / width;
        if (scale <= 1) {

            setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(minSize, maxSize * scale));
        }
    }
    
    public void setImagePath(int imageW) {//按比例计算文字可显示的宽度
        // Integer arithmetic truncates, so imageW 340 gives 340*109/170 = 218. Only the target is
        // stored here, and no resize runs until the next size or text change.
        targetWidth = imageW*109/170;
    }


}
