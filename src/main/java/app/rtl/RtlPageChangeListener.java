/*
 * Wraps a page-change listener for RtlViewPager and turns the pager's physical positions into
 * mirrored ones, so the wrapped listener sees right-to-left order. Every callback does nothing
 * while the pager's suppressOnPageChangeListeners flag is set.
 */
package app.rtl;

import com.elbetix.rtlviewpager.RtlViewPager;

import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

public final class RtlPageChangeListener implements OnPageChangeListener {
    /**
     * Last mirrored position sent to onPageScrolled; -1 until the first scroll event.
     */
    public int lastPosition;
    public final OnPageChangeListener listener;
    public final RtlViewPager pager;

    public RtlPageChangeListener(RtlViewPager rtlViewPager, OnPageChangeListener listener) {
        this.pager = rtlViewPager;
        this.listener = listener;
        this.lastPosition = -1;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // While suppressOnPageChangeListeners is set on the pager, no events reach the wrapped listener.
        if (!this.pager.suppressOnPageChangeListeners) {
            this.listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        RtlViewPager rtlViewPager = this.pager;
        if (!rtlViewPager.suppressOnPageChangeListeners) {
            // Mid-scroll between physical pages p and p+1, the left page in mirrored order is
            // count-(p+1)-1. With 5 pages, p = 1 at offset 0.3 gives 2, and the offset flips to
            // 0.7 below. At rest, p = 1 maps to 3. With no adapter the position passes through as
            // is, plus one when mid-scroll.
            if (positionOffset != 0.0f || positionOffsetPixels != 0) {
                position++;
                androidx.viewpager.widget.PagerAdapter adapter = rtlViewPager.getAdapter();
                if (adapter != null) {
                    position = (adapter.getCount() - position) - 1;
                }
                this.lastPosition = position;
            } else {
                androidx.viewpager.widget.PagerAdapter adapter2 = rtlViewPager.getAdapter();
                if (adapter2 != null) {
                    position = (adapter2.getCount() - position) - 1;
                }
                this.lastPosition = position;
            }
            int position2 = this.lastPosition;

            // After mirroring, the fraction is measured from the other page of the pair; the pixel
            // offset is passed on unchanged.
            if (positionOffset > 0) {
                positionOffset = 1 - positionOffset;
            }
            this.listener.onPageScrolled(position2, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        RtlViewPager rtlViewPager = this.pager;
        if (!rtlViewPager.suppressOnPageChangeListeners) {
            androidx.viewpager.widget.PagerAdapter adapter = rtlViewPager.getAdapter();
            if (adapter != null) {
                // The selected page p maps to count-p-1, so page 0 of 5 becomes 4.
                position = (adapter.getCount() - position) - 1;
            }
            this.listener.onPageSelected(position);
        }
    }
}
