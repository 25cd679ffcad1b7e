/*
 * ViewPager whose touch handling is replaced by a flag. Both overrides return scrollable and never
 * call super, so finger drags never page it. scrollable only decides whether events are consumed
 * and taken from child views. It starts false.
 */
package com.elbetix.mycard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class NoSlidingViewPager extends ViewPager {
    public boolean scrollable = false;

    public NoSlidingViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
        public final boolean onTouchEvent(MotionEvent ev){
		return this.scrollable;
    }
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
            return this.scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
