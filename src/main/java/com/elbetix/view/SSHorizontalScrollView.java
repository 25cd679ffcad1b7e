/*
 * A HorizontalScrollView that starts invisible, draws no fading edges and ignores every touch, so
 * it can only move or show through calls from code. Both of its getters return fixed values.
 */
package com.elbetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class SSHorizontalScrollView extends HorizontalScrollView{

	public SSHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalFadingEdgeEnabled(false);
		setVerticalFadingEdgeEnabled(false);
		// Both constructors apply the same setup, and callers must make the view visible
		// themselves.
		setVisibility(View.INVISIBLE);
	}

	public SSHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalFadingEdgeEnabled(false);
		setVerticalFadingEdgeEnabled(false);
		setVisibility(View.INVISIBLE);
	}

	public int getScrollToGap(){
		return 0;
	}

	public boolean getLeftMenuIsOut() {
		return false;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		// The view never consumes a touch, so gestures go on to its parent.
		return false;
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		// It also never takes touches away from its children.
		return false;
	}
}
