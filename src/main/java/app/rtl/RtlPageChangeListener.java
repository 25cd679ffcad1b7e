package app.rtl;

import com.elbetix.rtlviewpager.RtlViewPager;

import x0.h_2;

/**
 * Forwards pager events to the wrapped listener with positions mirrored for right-to-left order.
 */
public final class RtlPageChangeListener implements h_2 {
    public int lastPosition;
    public final h_2 listener;
    public final RtlViewPager pager;

    public RtlPageChangeListener(RtlViewPager rtlViewPager, h_2 listener) {
        this.pager = rtlViewPager;
        this.listener = listener;
        // Stays -1 until the first scroll event arrives.
        this.lastPosition = -1;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // While k0 is set on the pager, no events reach the wrapped listener.
        if (!this.pager.k0) {
            this.listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        RtlViewPager rtlViewPager = this.pager;
        if (!rtlViewPager.k0) {
            // Mid-scroll the pager reports the page on the left. Adding one mirrors the page on
            // the right, which is the left page in reversed order.
            if (positionOffset != 0.0f || positionOffsetPixels != 0) {
                position++;
                x0.a_2 adapter = rtlViewPager.getAdapter();
                // Without an adapter the position is forwarded unmirrored.
                if (adapter != null) {
                    position = (adapter.d() - position) - 1;
                }
                this.lastPosition = position;
            } else {
                x0.a_2 adapter2 = rtlViewPager.getAdapter();
                if (adapter2 != null) {
                    position = (adapter2.d() - position) - 1;
                }
                this.lastPosition = position;
            }
            int position2 = this.lastPosition;

            // The offset runs in the opposite direction once mirrored. With 5 pages, position 1 at
            // 0.25 is forwarded as page 2 at 0.75. An offset of 0 stays 0.
            if (positionOffset > 0) {
                positionOffset = 1 - positionOffset;
            }
            this.listener.onPageScrolled(position2, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        RtlViewPager rtlViewPager = this.pager;
        if (!rtlViewPager.k0) {
            x0.a_2 adapter = rtlViewPager.getAdapter();
            if (adapter != null) {
                position = (adapter.d() - position) - 1;
            }
            this.listener.onPageSelected(position);
        }
    }
}
