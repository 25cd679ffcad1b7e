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
import app.telrafen.ui.OnPageSelectedListener;

/**
 * Banner pager. While auto play runs, autoHandler (TypedHandler kind 7) moves one page forward
 * every 3 s; the page selected goes to one OnPageSelectedListener (the dots or tabs under the
 * banner).
 */
public class MyViewPager extends ViewPager {

    /** The adapter and the selected page, kept in step with the pager for readers of the fields. */
    public PagerAdapter adapter;
    public int currentItem;

    /** Queues the auto play ticks; removing its messages stops auto play. */
    public final Handler autoHandler = new TypedHandler(this, 7);
    public boolean isAuto;
    /** Set while a page move is waiting for the next tick; each tick clears it. */
    public boolean scrollPending;

    private OnPageSelectedListener pageSelectedListener;

    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                if (pageSelectedListener != null) {
                    pageSelectedListener.onPageSelected(position);
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter pagerAdapter) {
        super.setAdapter(pagerAdapter);
        adapter = pagerAdapter;
        currentItem = getCurrentItem();
    }

    public void setOnPageChangeListener(OnPageSelectedListener listener) {
        pageSelectedListener = listener;
    }

    public boolean getIsAuto() {
        return isAuto;
    }

    /** Starts (or restarts) auto play: the first move comes 3 s from now. */
    public void startAutoScroll() {
        autoHandler.removeCallbacksAndMessages(null);
        isAuto = true;
        scrollPending = true;
        autoHandler.sendEmptyMessageDelayed(0, 3000L);
    }

    /** Jumps to item without animation. */
    public void setCurrentItem(int item, int velocity) {
        scrollToItem(item, velocity, false, true);
    }

    /** Scrolls to item with the page animation. */
    public void scrollToItem(int item, int velocity) {
        scrollToItem(item, velocity, true, false);
    }

    /**
     * Moves to item, animated when smoothScroll is set. Without an adapter or pages nothing
     * moves; unless always is set, moving to the page already shown does nothing.
     * The velocity is not used: the framework pager picks the scroll duration itself.
     */
    public void scrollToItem(int item, int velocity, boolean smoothScroll, boolean always) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        if (!always && item == getCurrentItem()) {
            return;
        }
        super.setCurrentItem(item, smoothScroll);
        currentItem = getCurrentItem();
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        currentItem = getCurrentItem();
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
        currentItem = getCurrentItem();
    }

    @Override
    protected void onDetachedFromWindow() {
        autoHandler.removeCallbacksAndMessages(null);
        isAuto = false;
        super.onDetachedFromWindow();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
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
        if (adapter != null) {
            adapter.restoreState(ss.adapterState, ss.loader);
            setCurrentItem(ss.position, false);
        }
    }

    /** The page and the adapter's state; MyViewPagerSavedStateCreator reads them back. */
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
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
            private final MyViewPagerSavedStateCreator creator = new MyViewPagerSavedStateCreator();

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
