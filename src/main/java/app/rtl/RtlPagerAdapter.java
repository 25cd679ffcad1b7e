/*
 * Pager adapter that forwards each call to a delegate and translates positions with mirrorIndex,
 * so the pager's page 0 is the delegate's last page. Calls that carry no position are passed
 * straight through: update brackets, state saving and observer registration. The mapping is the
 * same count-minus-one rule that RtlPageChangeListener applies to callbacks.
 */
package app.rtl;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.elbetix.rtlviewpager.RtlViewPager;

/**
 * Wraps a pager adapter and serves its pages in reverse order for right-to-left layouts.
 */
public final class RtlPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public final androidx.viewpager.widget.PagerAdapter delegate;
    public final RtlViewPager pager;
    public int count;

    public final int mirrorIndex(int i) {
        // Uses the delegate's current count and maps both ways: with 4 pages, 0 becomes 3 and 3
        // becomes 0, so applying it twice gives back i.
        return delegate.getCount() - i - 1;
    }

    public RtlPagerAdapter(RtlViewPager rtlViewPager, androidx.viewpager.widget.PagerAdapter adapter) {
        pager = rtlViewPager;
        delegate = adapter;
        // Page count as it was at construction; nothing in this class reads it.
        count = adapter.getCount();
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        delegate.destroyItem(container, mirrorIndex(position), object);
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        delegate.finishUpdate(container);
    }

    @Override
    public final int getCount() {
        // Read live from the delegate rather than from the count field.
        return delegate.getCount();
    }

    @Override
    public final int getItemPosition(Object object) {
        int f = delegate.getItemPosition(object);
        // Negative results are PagerAdapter's POSITION_UNCHANGED (-1) and POSITION_NONE (-2) flags
        // and must stay as they are; only real positions are mirrored.
        if (f < 0) return f;
        return mirrorIndex(f);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return delegate.getPageTitle(mirrorIndex(position));
    }

    @Override
    public final float getPageWidth(int position) {
        return delegate.getPageWidth(mirrorIndex(position));
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return delegate.instantiateItem(container, mirrorIndex(position));
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Page objects come from the delegate, so matching needs no position and is forwarded
        // unchanged.
        return delegate.isViewFromObject(view, object);
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver observer) {
        // Observers registered through this wrapper attach to the delegate, so they hear the
        // delegate's own notifyDataSetChanged.
        delegate.registerDataSetObserver(observer);
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
        delegate.restoreState(state, loader);
    }

    @Override
    public final Parcelable saveState() {
        return delegate.saveState();
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        delegate.setPrimaryItem(container, mirrorIndex(position), object);
    }

    @Override
    public final void startUpdate(ViewGroup container) {
        delegate.startUpdate(container);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        delegate.unregisterDataSetObserver(observer);
    }
}
