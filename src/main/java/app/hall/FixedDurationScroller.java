/*
 * Runs every scroll for the duration in the public duration field and ignores any duration a
 * caller passes, so callers set that field before scrolling.
 */
package app.hall;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {

	/**
	 * Milliseconds applied to every scroll; zero until a caller sets it.
	 */
	public int duration;


	public FixedDurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}


	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {

		super.startScroll(startX, startY, dx, dy, this.duration);

	}


	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {

		super.startScroll(startX, startY, dx, dy, duration);

	}

}
