package com.elbetix.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ViewTransformAnimation extends Animation {
	public View view;
	public int startValue;
	public int endValue;
	// 0: grows the view's height, 1: fades the refresh indicator of a SwipeRefreshLayout
	public final int mode;

	/**
	 * This constructor leaves view, startValue and endValue unset, so the caller must assign them
	 * before the animation starts.
	 */
	public ViewTransformAnimation() {
		mode = 0;
	}

	public ViewTransformAnimation(SwipeRefreshLayout swipeRefreshLayout, int start, int end) {
		mode = 1;
		view = swipeRefreshLayout;
		startValue = start;
		endValue = end;
	}

	@Override
	public boolean willChangeBounds() {
		switch(mode) {
			case 0:
				return true;
			default:
				return super.willChangeBounds();
		}
	}

	@Override
	public final void applyTransformation(float interpolatedTime, Transformation transformation) {
		switch(mode) {
			case 0:
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
				// endValue is the amount added, not the final height. With start 100, end 50 and interpolatedTime
				// 0.5, the height is 125.
				layoutParams.height = (int)(((float)startValue) + (((float)endValue) * interpolatedTime));
				view.requestLayout();
				return;
			default:
				// The layout's progress drawable is package-private in the library; it is reached
				// by reflection.
				try {
					java.lang.reflect.Field progress = SwipeRefreshLayout.class.getDeclaredField("mProgress");
					progress.setAccessible(true);
					((android.graphics.drawable.Drawable) progress.get(view)).setAlpha((int) (startValue + ((endValue - startValue) * interpolatedTime)));
				} catch (ReflectiveOperationException e) {
					e.printStackTrace();
				}
				return;
		}
	}
}
