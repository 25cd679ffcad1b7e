/*
 * Horizontal ViewPager that mirrors its adapter and selected page into public fields and sends
 * both setCurrentItem overrides through setCurrentItemInternal. There smoothScrollDisabled can
 * force jumps, and moves made with no pages, or to the page already shown, are dropped.
 * autoScrollHandler, built with this view and kind 10, and autoScrollInterval are public for the
 * auto scroll; the handler's queue is cleared when the view leaves the window. Saved state carries
 * the position and the adapter's own state, and both are applied only if an adapter is set when
 * state is restored.
 */
package com.elbetix.view;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.customview.view.AbsSavedState;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.telrafen.member.TypedHandler;

/**
 * Poster pager: while messages are queued on autoScrollHandler (TypedHandler kind 10) it moves
 * one poster forward every autoScrollInterval ms. smoothScrollDisabled makes page changes jump.
 */
public class ShowPosterViewPager extends ViewPager {

    /** The adapter and the selected page, kept in step with the pager for readers of the fields. */
    public PagerAdapter adapter;
    public int currentItem;
    /**
     * When true, both setCurrentItem overrides jump without animation, whatever the caller asked
     * for.
     */
    public boolean smoothScrollDisabled;

    public final Handler autoScrollHandler = new TypedHandler(this, 10);
    /**
     * Public so callers can change the pace; 3000 by default.
     */
    public int autoScrollInterval = 3000;

    public ShowPosterViewPager(Context context) {
        this(context, null);
    }

    public ShowPosterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps currentItem right after swipes, which do not pass through setCurrentItem.
                currentItem = position;
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter pagerAdapter) {
        super.setAdapter(pagerAdapter);
        adapter = pagerAdapter;
        // Read back from the pager rather than assumed, since setting an adapter can change the
        // position.
        currentItem = getCurrentItem();
    }

    /**
     * Moves to item, animated when smoothScroll is set. Without pages nothing moves; unless always
     * is set, moving to the page already shown does nothing.
     */
    public void setCurrentItemInternal(int item, boolean smoothScroll, boolean always) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        // Compares against the pager's own position, not the currentItem field.
        if (!always && item == getCurrentItem()) {
            return;
        }
        super.setCurrentItem(item, smoothScroll);
        // Read back instead of storing item, because the framework pager clamps item to the
        // adapter's range: 7 with 5 pages lands on 4.
        currentItem = getCurrentItem();
    }

    @Override
    public void setCurrentItem(int item) {
        // Animates unless smoothScrollDisabled is set; a move to the page already shown is
        // skipped.
        setCurrentItemInternal(item, !smoothScrollDisabled, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll && !smoothScrollDisabled, false);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops every queued message and callback on the handler, so none reach a view that has
        // left the window.
        autoScrollHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        // Taken from the pager, not the currentItem field.
        ss.position = getCurrentItem();
        if (adapter != null) {
            ss.adapterState = adapter.saveState();
        }
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Without an adapter only the superclass state is applied; the saved position and adapter
        // state are dropped.
        if (adapter != null) {
            adapter.restoreState(ss.adapterState, ss.loader);
            // always set to true forces the move even if the pager already reports that page, and
            // false for smoothScroll makes it a jump.
            setCurrentItemInternal(ss.position, false, true);
        }
    }

    /** The page and the adapter's state; ShowPosterViewPagerSavedStateCreator reads them back. */
    public static class SavedState extends AbsSavedState {
        public int position;
        public Parcelable adapterState;
        public ClassLoader loader;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in, null);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Parcels are read in order, so these come after the superclass state: position first,
            // then adapterState.
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }

        /**
         * ClassLoaderCreator lets the system pass the loader for adapterState; the plain
         * createFromParcel passes null instead.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
            private final ShowPosterViewPagerSavedStateCreator creator = new ShowPosterViewPagerSavedStateCreator();

            @Override
            public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                return (SavedState) creator.createFromParcel(in, loader);
            }

            @Override
            public SavedState createFromParcel(Parcel in) {
                return (SavedState) creator.createFromParcel(in, null);
            }

            @Override
            public SavedState[] newArray(int size) {
                return (SavedState[]) creator.newArray(size);
            }
        };
    }
}
