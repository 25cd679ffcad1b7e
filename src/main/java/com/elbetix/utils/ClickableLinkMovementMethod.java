/*
 * Handles taps on clickable spans in a TextView: a press selects the span under the finger and
 * records the time, and a release on a span within 500 ms calls that span's onClick. Other touch
 * actions, and touches outside any span, go to LinkMovementMethod.
 */
package com.elbetix.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public final class ClickableLinkMovementMethod extends LinkMovementMethod {
    public long lastTouchTime;

    @Override
    public final boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(textView, spannable, motionEvent);
        }
        // Converts view coordinates to layout coordinates: a touch at x=120 with 16 px total left
        // padding and 30 px horizontal scroll maps to x=134.
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();
        x += textView.getScrollX();
        y += textView.getScrollY();
        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, (float) x);
        ClickableSpan[] clickableSpanArray = spannable.getSpans(offset, offset, ClickableSpan.class);
        if (clickableSpanArray.length == 0) {
            Selection.removeSelection(spannable);
            return super.onTouchEvent(textView, spannable, motionEvent);
        }
        if (action == MotionEvent.ACTION_UP) {
            /* 按下后 500ms 内抬起才算点击 */
            if (System.currentTimeMillis() - this.lastTouchTime < 500L) {
                ClickableSpan clickableSpan = clickableSpanArray[0];
                clickableSpan.onClick(textView);
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            ClickableSpan clickableSpan = clickableSpanArray[0];
            Selection.setSelection(spannable, spannable.getSpanStart(clickableSpan), spannable.getSpanEnd(clickableSpan));
            this.lastTouchTime = System.currentTimeMillis();
        }
        // Returning true consumes both down and up over a span, so the superclass never sees them.
        return true;
    }
}
