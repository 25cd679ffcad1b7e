/*
 * Keeps its own layoutDirection, updated in onRtlPropertiesChanged, and passes every position of
 * the public API through mirror, which in RTL maps index i of n pages to n - i - 1 (with 5 pages,
 * 0 becomes 4). A change of direction sets the caller's adapter again so it is wrapped or
 * unwrapped, then returns to the page the caller saw. setAdapter raises
 * suppressOnPageChangeListeners around its jump to the last page. Listener wrappers are kept in a
 * map so the caller can remove them by its own reference, and the saved state records the
 * direction so a restore in another direction lands on the same page.
 */
package com.elbetix.rtlviewpager;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.view.AbsSavedState;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.rtl.RtlPageChangeListener;
import app.rtl.RtlPagerAdapter;

import java.util.HashMap;

/**
 * A ViewPager that runs right to left in an RTL layout: the adapter is served through
 * RtlPagerAdapter in reverse order and listeners through RtlPageChangeListener, so callers keep
 * using positions in the adapter's own order. In an LTR layout it is a plain ViewPager.
 */
public class RtlViewPager extends ViewPager {

    /** Set while the adapter is swapped, so listeners hear nothing of the internal moves. */
    public boolean suppressOnPageChangeListeners;

    /**
     * Maps the caller's listener to its wrapper; removeOnPageChangeListener needs it to find the
     * object the superclass actually holds.
     */
    private final HashMap<OnPageChangeListener, RtlPageChangeListener> listenerMap = new HashMap<>();
    /**
     * LTR until onRtlPropertiesChanged reports RTL; only these two values are ever stored.
     */
    private int layoutDirection = View.LAYOUT_DIRECTION_LTR;

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isRtl() {
        return layoutDirection == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public void onRtlPropertiesChanged(int direction) {
        super.onRtlPropertiesChanged(direction);
        // Any value other than RTL counts as LTR.
        int newDirection = direction == View.LAYOUT_DIRECTION_RTL ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
        if (newDirection != layoutDirection) {
            PagerAdapter adapter = getAdapter();
            // Read through the mirrored getCurrentItem before the direction flips, so position is
            // in the caller's order.
            int position = adapter != null ? getCurrentItem() : 0;
            layoutDirection = newDirection;
            if (adapter != null) {
                // Setting the unwrapped adapter again wraps or unwraps it for the new direction;
                // setCurrentItem then maps the saved page into the new order.
                setAdapter(adapter);
                setCurrentItem(position);
            }
        }
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        if (adapter != null && isRtl()) {
            adapter = new RtlPagerAdapter(this, adapter);
        }
        // Raised before super.setAdapter, which can move the current item itself, and lowered only
        // after the jump below.
        suppressOnPageChangeListeners = true;
        super.setAdapter(adapter);
        if (adapter != null && isRtl()) {
            // The caller's page 0 sits at the wrapped adapter's last index, so RTL starts there;
            // max keeps an empty adapter at 0 instead of -1.
            super.setCurrentItem(Math.max(0, adapter.getCount() - 1), false);
        }
        suppressOnPageChangeListeners = false;
    }

    /** The adapter as the caller set it, unwrapped. */
    @Nullable
    @Override
    public PagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        return adapter instanceof RtlPagerAdapter ? ((RtlPagerAdapter) adapter).delegate : adapter;
    }

    private int mirror(int position) {
        // Uses the wrapped adapter's count. In RTL with 5 pages, position 1 maps to 3 and 3 back
        // to 1; the mapping is its own inverse, so the same call converts both ways.
        PagerAdapter adapter = super.getAdapter();
        if (adapter == null || !isRtl()) {
            return position;
        }
        return adapter.getCount() - position - 1;
    }

    @Override
    public int getCurrentItem() {
        return mirror(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(mirror(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(mirror(item), smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        // Each add creates a new wrapper, and the caller's object is the key used to find it
        // again.
        RtlPageChangeListener wrapped = new RtlPageChangeListener(this, listener);
        listenerMap.put(listener, wrapped);
        super.addOnPageChangeListener(wrapped);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        RtlPageChangeListener wrapped = listenerMap.remove(listener);
        // A listener with no wrapper in the map is passed on unchanged.
        super.removeOnPageChangeListener(wrapped != null ? wrapped : listener);
    }

    @Override
    public void clearOnPageChangeListeners() {
        super.clearOnPageChangeListeners();
        listenerMap.clear();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The direction is saved so a restore can tell whether the raw page index was in mirrored
        // order.
        return new SavedState(super.onSaveInstanceState(), layoutDirection);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        int currentDirection = layoutDirection;
        layoutDirection = ss.layoutDirection;
        super.onRestoreInstanceState(ss.getSuperState());
        if (currentDirection != layoutDirection && super.getAdapter() != null) {
            // The adapter was set in the current direction; keep that and map the restored page to it.
            int position = getCurrentItem();
            layoutDirection = currentDirection;
            // With 5 pages saved in RTL at raw index 4, getCurrentItem above read it under RTL as
            // page 0; under LTR this now selects raw index 0.
            setCurrentItem(position, false);
        }
    }

    /** The pager's state and the layout direction it was saved in. */
    public static class SavedState extends AbsSavedState {
        public final int layoutDirection;

        public SavedState(Parcelable superState, int layoutDirection) {
            super(superState);
            this.layoutDirection = layoutDirection;
        }

        public SavedState(Parcel in, ClassLoader loader) {
            // A null loader falls back to this class's own loader.
            super(in, loader != null ? loader : SavedState.class.getClassLoader());
            this.layoutDirection = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Written after the superclass state, the same order in which the Parcel constructor
            // reads it.
            out.writeInt(layoutDirection);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
            private final SavedStateCreator creator = new SavedStateCreator();

            @Override
            public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                return (SavedState) creator.createFromParcel(in, loader);
            }

            @Override
            public SavedState createFromParcel(Parcel in) {
                return (SavedState) creator.createFromParcel(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return (SavedState[]) creator.newArray(size);
            }
        };
    }
}
