package com.elbetix.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.customview.view.AbsSavedState;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A pager that pages up and down (the live rooms are swiped vertically). The horizontal pager is
 * turned on its side: each page is laid over the previous one and moved along y, and touches have
 * x and y swapped before the pager sees them. setNoScroll(true) stops swiping.
 */
public class VerticalViewPager extends ViewPager {

    /** The adapter and the selected page, kept in step with the pager for readers of the fields. */
    public PagerAdapter adapter;
    public int currentItem;
    /**
     * True while a swipe is settling onto its page. setCurrentItem(int, int, boolean, false) does
     * nothing until it is cleared; callers that must jump clear it first.
     */
    public boolean populatePending;
    public boolean noScroll;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_SETTLING) {
                    populatePending = true;
                } else if (state == SCROLL_STATE_IDLE) {
                    populatePending = false;
                }
            }
        });
    }

    /** Lays each page over the page before and moves it along y by its offset. */
    private static final class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            if (position < -1 || position > 1) {
                page.setAlpha(0f);
            } else {
                page.setAlpha(1f);
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        }
    }

    /** Turns a vertical gesture into the horizontal one the pager understands. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            float newX = (ev.getY() / height) * width;
            float newY = (ev.getX() / width) * height;
            ev.setLocation(newX, newY);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        }
        return super.onTouchEvent(swapXY(ev));
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return canScrollInDirection(direction);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    /** Whether a page lies in direction (negative: up, positive: down). */
    public boolean canScrollInDirection(int direction) {
        if (adapter == null) {
            return false;
        }
        int item = getCurrentItem();
        if (direction < 0) {
            return item > 0;
        }
        if (direction > 0) {
            return item < adapter.getCount() - 1;
        }
        return false;
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void setAdapter(PagerAdapter pagerAdapter) {
        super.setAdapter(pagerAdapter);
        adapter = pagerAdapter;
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

    /**
     * Moves to item, animated when smoothScroll is set. While a swipe settles (populatePending)
     * nothing moves unless always is set; nor does moving to the page already shown. The
     * velocity is not used: the framework pager picks the scroll duration itself.
     */
    public void setCurrentItem(int item, int velocity, boolean smoothScroll, boolean always) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        if (!always && (populatePending || item == getCurrentItem())) {
            return;
        }
        populatePending = false;
        super.setCurrentItem(item, smoothScroll);
        currentItem = getCurrentItem();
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
            setCurrentItem(ss.position, 0, false, true);
        }
    }

    /** The page and the adapter's state; VerticalViewPagerSavedStateCreator reads them back. */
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
            private final VerticalViewPagerSavedStateCreator creator = new VerticalViewPagerSavedStateCreator();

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
