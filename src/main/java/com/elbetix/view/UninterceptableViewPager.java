/*
 * ViewPager that, on each intercept check, stops its grandparent from intercepting the touch
 * stream while keeping its own decision.
 */
package com.elbetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class UninterceptableViewPager extends MyViewPager {

	public UninterceptableViewPager(Context c, AttributeSet attrs) {
		super(c, attrs);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = super.onInterceptTouchEvent(ev);
		// Requires both a parent and a grandparent to be attached.
		getParent().getParent().requestDisallowInterceptTouchEvent(true);
		return result;
	}

}
