/*
 * Self-scrolling ticker. setText fills a horizontal strip with a blank lead one view wide, then
 * repeated copies of the message, each followed by a 100 dp gap, and records the strip's total
 * width. run advances the scroll by 2 dp every 30 ms and jumps back to the start once the end is
 * reached. Touch input is refused, so the user cannot drag the ticker.
 */
package com.elbetix.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbetix.utils.DensityUtils;

public class GlobalMsgScrollView extends HorizontalScrollView implements Runnable {
    private int contentWidth;
    private int scrollX;
    private boolean paused;

    public GlobalMsgScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlobalMsgScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View createSpacer() {
        View spacer = new View(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dpToPx(getContext(), 100.0f), 0);
        spacer.setLayoutParams(params);
        return spacer;
    }

    private TextView createTextItem(CharSequence text) {
        TextView textView = new TextView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(getContext(), 16.0f));
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        return textView;
    }

    @Override // android.widget.HorizontalScrollView
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override // android.widget.HorizontalScrollView
    public boolean arrowScroll(int direction) {
        return super.arrowScroll(direction);
    }

    @Override // java.lang.Runnable
    public void run() {
        // A paused tick returns without reposting, so the loop stays stopped until run is posted
        // again.
        if (this.paused) {
            return;
        }
        this.scrollX += DensityUtils.dpToPx(getContext(), 2.0f);
        scrollTo(this.scrollX, 0);
        // Wraps after the scroll so the last frame reaches the end of the scroll range before jumping back to 0.
        if (this.scrollX >= this.contentWidth - getWidth()) {
            this.scrollX = 0;
        }
        postDelayed(this, 30L);
    }

    public void setText(CharSequence text) {
        removeAllViews();
        LinearLayout layout = new LinearLayout(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        View emptySpace = new View(getContext());
        // The lead blank and the starting contentWidth use the current width, which is 0 before
        // layout. Call setText after the view is measured so the text enters from the right edge.
        FrameLayout.LayoutParams emptyParams = new FrameLayout.LayoutParams(getWidth(), 0);
        emptySpace.setLayoutParams(emptyParams);
        layout.addView(emptySpace);
        this.contentWidth = getWidth();
        Paint measuringPaint = new Paint();
        measuringPaint.setTextSize(DensityUtils.dpToPx(getContext(), 16.0f));
        int textLength = (int) measuringPaint.measureText(text.toString());
        // This makes enough copies to fill 30 s of scrolling at 2 dp per 30 ms. Example with
        // dpToPx(2)=4 and dpToPx(100)=200 and a 300 px message: 4*30000/30 = 4000, and
        // 4000/(200+300) = 8, so there are 9 copies.
        int copies = 1 + ((int) Math.ceil(((DensityUtils.dpToPx(getContext(), 2.0f) * 30000) / 30) / (DensityUtils.dpToPx(getContext(), 100.0f) + textLength)));
        for (int i = 0; i < copies; i++) {
            layout.addView(createTextItem(text));
            layout.addView(createSpacer());
        }
        addView(layout);
        // Continuing the example, this adds 500*9 = 4500 px, matching the texts and gaps added
        // above. run compares the scroll position against this width minus the view width.
        this.contentWidth += (textLength + DensityUtils.dpToPx(getContext(), 100.0f)) * copies;
    }
}
