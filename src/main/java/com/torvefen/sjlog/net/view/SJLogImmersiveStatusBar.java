package com.torvefen.sjlog.net.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spacer of the diagnosis screen as tall as the status bar, so the content below starts beneath
 * the bar; its background colours the bar area.
 */
public class SJLogImmersiveStatusBar extends View {
    public SJLogImmersiveStatusBar(Context context) {
        super(context);
    }

    public SJLogImmersiveStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SJLogImmersiveStatusBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }
}
