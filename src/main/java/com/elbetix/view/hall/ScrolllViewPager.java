package com.elbetix.view.hall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.hall.FixedDurationScroller;

import java.lang.reflect.Field;

/**
 * Poster pager that loops by itself: message 0 (start) or 2 (resume) on msgHandler schedules a
 * move to the next page every loopSpeed ms. Messages that arrive while isLoop is set are dropped
 * (callers set it while they clear the queue); setStop_auto_scroll(true) turns the loop off.
 * Page changes take changePagerSpeed ms once a FixedDurationScroller is installed.
 */
public class ScrolllViewPager extends ViewPager {

    private static final int MSG_START = 0;
    private static final int MSG_NEXT = 1;
    private static final int MSG_RESUME = 2;

    public boolean isLoop;
    private boolean stopAutoScroll;
    private int loopSpeed = 3000;
    private int changePagerSpeed = 500;
    private FixedDurationScroller scroller;

    public final Handler msgHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (isLoop || stopAutoScroll) {
                return;
            }
            switch (msg.what) {
                case MSG_NEXT:
                    if (getAdapter() != null && getAdapter().getCount() > 1) {
                        scrollToItem(getCurrentItem() + 1, true);
                    }
                    // fall through: queue the next move
                case MSG_START:
                case MSG_RESUME:
                    removeMessages(MSG_NEXT);
                    sendEmptyMessageDelayed(MSG_NEXT, loopSpeed);
                    break;
                default:
                    break;
            }
        }
    };

    public ScrolllViewPager(Context context) {
        this(context, null);
    }

    public ScrolllViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Duration of one page change, in ms. */
    public void setChangePagerSpeed(int speed) {
        changePagerSpeed = speed;
        if (scroller != null) {
            scroller.duration = speed;
        }
    }

    /** Time a page stays before the loop moves on, in ms. */
    public void setLoopSpeed(int speed) {
        loopSpeed = speed;
    }

    public void setStop_auto_scroll(boolean stop) {
        stopAutoScroll = stop;
        if (stop) {
            msgHandler.removeMessages(MSG_NEXT);
        }
    }

    /** Makes the pager scroll through the given scroller, so page changes last changePagerSpeed. */
    public void setViewPagerScroller(FixedDurationScroller fixedScroller) {
        fixedScroller.duration = changePagerSpeed;
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, fixedScroller);
            scroller = fixedScroller;
        } catch (ReflectiveOperationException | RuntimeException e) {
            // The pager keeps its own scroller and default durations.
        }
    }

    public void scrollToItem(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }

    /** While a finger is down the loop waits; it goes on once the finger is lifted. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            msgHandler.removeMessages(MSG_NEXT);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (!isLoop && !stopAutoScroll) {
                msgHandler.removeMessages(MSG_NEXT);
                msgHandler.sendEmptyMessageDelayed(MSG_NEXT, loopSpeed);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
