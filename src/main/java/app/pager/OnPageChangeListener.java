package app.pager;

import androidx.viewpager.widget.ViewPager;

/**
 * The app's page change listener: the pager's own listener interface, so one object serves both
 * the pagers and the tab strips that forward their events.
 */
public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
}
