/*
 * Adds a noScroll switch to RtlViewPager. When it is set, the pager neither intercepts nor handles
 * touches, so swiping is disabled while setCurrentItem still changes pages from code.
 */
package com.elbetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.elbetix.rtlviewpager.RtlViewPager;
import com.showself.ui.show.TelraFenActivity;

public class RtlCustomViewPager extends RtlViewPager {
    /**
     * False by default, which keeps normal paging; changed through setNoScroll.
     */
    public boolean noScroll = false;

    public RtlCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RtlCustomViewPager(TelraFenActivity activity) {
        super(activity);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (noScroll) {
            // Returning false leaves the touch to the child views instead of starting a page drag.
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (noScroll) {
            // Not consuming the event means the pager never scrolls by hand while the switch is
            // on.
            return false;
        }else {
            return super.onTouchEvent(event);
        }
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
