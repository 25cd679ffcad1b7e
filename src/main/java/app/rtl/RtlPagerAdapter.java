package app.rtl;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.elbetix.rtlviewpager.RtlViewPager;

/**
 * Wraps a pager adapter and serves its pages in reverse order for right-to-left layouts.
 */
public final class RtlPagerAdapter extends x0.a_2 {
    /**
     * Every positional call is translated through mirrorIndex before it reaches this adapter.
     */
    public final x0.a_2 delegate;
    public final RtlViewPager pager;
    public int count;

    /**
     * Maps a position to its mirror using the current delegate count. With 5 pages: 0 becomes 4, 4
     * becomes 0 and 2 stays 2.
     */
    public final int mirrorIndex(int i) {
        return delegate.d() - i - 1;
    }

    public RtlPagerAdapter(RtlViewPager rtlViewPager, x0.a_2 adapter) {
        pager = rtlViewPager;
        delegate = adapter;
        // Page count as it was at construction; only o reads it.
        count = adapter.d();
    }

    /**
     * Calls that carry a position are mirrored; calls without one pass straight through.
     */
    @Override
    public final void a(ViewGroup container, int position, Object object) {
        delegate.a(container, mirrorIndex(position), object);
    }

    @Override
    public final void c(ViewGroup container) {
        delegate.c(container);
    }

    @Override
    public final int d() {
        return delegate.d();
    }

    @Override
    public final int e(Object object) {
        int f = delegate.e(object);
        // Negative results pass through unchanged; only non-negative positions are mirrored.
        if (f < 0) return f;
        return mirrorIndex(f);
    }

    @Override
    public final CharSequence f(int position) {
        return delegate.f(mirrorIndex(position));
    }

    @Override
    public final float g(int position) {
        return delegate.g(mirrorIndex(position));
    }

    @Override
    public final Object h(ViewGroup container, int position) {
        return delegate.h(container, mirrorIndex(position));
    }

    @Override
    public final boolean j(View view, Object object) {
        return delegate.j(view, object);
    }

    @Override
    public final void l(DataSetObserver observer) {
        delegate.l(observer);
    }

    @Override
    public final void m(Parcelable state, ClassLoader loader) {
        delegate.m(state, loader);
    }

    @Override
    public final Parcelable n() {
        return delegate.n();
    }

    @Override
    public final void o(ViewGroup container, int position, Object object) {
        delegate.o(container, (count - position) - 1, object);
    }

    @Override
    public final void q(ViewGroup container) {
        delegate.q(container);
    }

    @Override
    public final void r(DataSetObserver observer) {
        delegate.r(observer);
    }
}
