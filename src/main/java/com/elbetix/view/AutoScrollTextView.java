package com.elbetix.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line text that scrolls sideways, again and again, when it is wider than the view (room
 * greetings and nicknames in the hall cells). startScroll() sets it going.
 */
public class AutoScrollTextView extends AppCompatTextView {

    public AutoScrollTextView(Context context) {
        this(context, null);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
    }

    /** Starts the scrolling; text that fits the view stays still. */
    public void startScroll() {
        setSelected(true);
    }

    /** Scrolls even while another view holds the focus. */
    @Override
    public boolean isFocused() {
        return true;
    }
}
