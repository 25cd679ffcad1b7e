/*
 * A VideoView that takes whatever size the parent offers, so the video area fills it instead of
 * following the clip's aspect ratio.
 */
package com.elbetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

/**覆写video控件onMeasure方法，控制视频控件的宽和高
 */

public class CustomerVideoView extends VideoView {

    public CustomerVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public CustomerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for exact and at-most specs and 0 for unspecified
        // ones; for example, at-most 1080 gives 1080.
        int width = View.getDefaultSize(0, widthMeasureSpec);
        int height = View.getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
