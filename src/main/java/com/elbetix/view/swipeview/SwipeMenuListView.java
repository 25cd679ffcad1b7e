/*
 * A ListView whose rows of type SwipeMenuItemView can be swiped sideways to show a menu.
 * setAdapter wraps the caller's adapter in SwipeMenuAdapter. onInterceptTouchEvent records the
 * down point and the touched row, and remembers a swipe row in swipeView. Once a move passes the
 * slop, it sorts the gesture into horizontal or vertical in swipeState and claims the rest of it.
 * onTouchEvent then hands events to handleTouchEvent, which feeds horizontal gestures to the row's
 * onSwipe and closes an open row when another is touched. It also cancels the list's own handling
 * so that a swipe never becomes a click.
 */
package com.elbetix.view.swipeview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.swipemenu.AnimationCallback;
import app.swipemenu.SwipeMenuItemView;
import app.swipemenu.SwipeMenuAdapter;
import app.swipemenu.MenuItemProvider;
import app.swipemenu.OnMenuStateChangeListener;
import app.swipemenu.OnSwipeListener;

public class SwipeMenuListView extends ListView {
    /**
     * Adapter position under the latest touch. The down paths store the raw pointToPosition value,
     * the move path subtracts header rows, and a closing swipe resets it to -1.
     */
    public int touchPosition;
    public SwipeMenuItemView swipeView;
    public float downX, downY;
    /**
     * Handed to each touched swipe row through setSwipeDirection, so a change made through
     * setSwipeDirection takes effect at the next down.
     */
    public int swipeDirection = 1;
    /**
     * Both slops are given in dp and turned into pixels by the constructors. At density 2.0 this
     * becomes 10 px, and the horizontal slop becomes 6 px.
     */
    public int touchSlopY = 5;
    public int touchSlopX = 3;
    public AnimationCallback menuCreator;

    /**
     * (none-0, x-1, y-2)
     */
    public int swipeState;
    private static final int STATE_NONE = 0; // 未开始
    private static final int STATE_LEFT_RIGHT = 1; // 响应x方向滑动事件
    private static final int STATE_UP_DOWN = 2;// 响应y方向滑动事件

    public Interpolator closeInterpolator;
    public Interpolator openInterpolator;

    public MenuItemProvider menuItemClickListener;

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The cast truncates, so 3 dp at density 1.5 gives 4.5, which becomes 4 px.
        touchSlopX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, touchSlopX, getContext().getResources().getDisplayMetrics());
        touchSlopY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, touchSlopY, getContext().getResources().getDisplayMetrics());
        swipeState = STATE_NONE;
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlopX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, touchSlopX, getContext().getResources().getDisplayMetrics());
        touchSlopY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, touchSlopY, getContext().getResources().getDisplayMetrics());
        swipeState = STATE_NONE;
    }

    public Interpolator getCloseInterpolator() {
        return closeInterpolator;
    }

    public Interpolator getOpenInterpolator() {
        return openInterpolator;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The list is passed to the wrapper so that the wrapper can reach this view's fields, such
        // as menuCreator and the interpolators.
        super.setAdapter(new SwipeMenuAdapter(this, getContext(), adapter));
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // super runs first so ListView still sees the down and sets its touch state, even
                // when this method returns true below.
                boolean handled = super.onInterceptTouchEvent(ev);
                swipeState = STATE_NONE;
                // If the point is over no row, pointToPosition gives -1, getChildAt gets an index
                // out of range and returns null, and the instanceof test fails.
                touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                View view = getChildAt(touchPosition - getFirstVisiblePosition());
                if (view instanceof SwipeMenuItemView) {
                    if (swipeView != null && swipeView.isOpen()) { // 如果手势滑出的按钮展示在
                        View swipeMenuView = swipeView.getMenuView();
                        int[] location = new int[2];
                        swipeMenuView.getLocationOnScreen(location);
                        int xx = location[0];
                        int yy = location[1];
                        // Compares raw screen coordinates against the open menu's on-screen box. A
                        // down outside it is intercepted, so it reaches handleTouchEvent, which
                        // closes the menu, instead of reaching the row.
                        if (
                                ev.getRawX() < xx || ev.getRawX() > xx + swipeMenuView.getWidth() ||
                                ev.getRawY() < yy || ev.getRawY() > yy + swipeMenuView.getHeight()
                             ) { // 本次手势点在上次滑出的按钮之外，拦截事件。
                            return true;
                        }
                    }
                    // The tracked row is replaced only when the touched child is a swipe row;
                    // otherwise the previous swipeView is kept.
                    swipeView = (SwipeMenuItemView) view;
                    swipeView.setSwipeDirection(swipeDirection);
                }
                // When the touched child is a swipe row, swipeView was just set to it, so this
                // check only intercepts downs on other children or on empty space while a menu is
                // open.
                if (swipeView != null && swipeView.isOpen()) { // 如果当前手势触发到view在已经展开时，那么listview就不响应此次滑动，由handleTouchEvent处理滑动逻辑。并且没必要请求父窗口不拦截事件
                    if (view != swipeView) {
                        return true;
                    }
                }
                return handled;
            case MotionEvent.ACTION_MOVE:
                // Once either axis passes its slop, the rest of the gesture is intercepted
                // whatever its direction. Vertical wins when both pass: with slops 6/10 px, dx 8
                // and dy 12 gives STATE_UP_DOWN.
                float absMoveY = Math.abs(ev.getY() - downY);
                float absMoveX = Math.abs(ev.getX() - downX);
                if (Math.abs(absMoveY) > touchSlopY || Math.abs(absMoveX) > touchSlopX) { // 需要处理滑动事件
                    if (swipeState == STATE_NONE) {
                        if (Math.abs(absMoveY) > touchSlopY) {
                            swipeState = STATE_UP_DOWN;
                        } else if (absMoveX > touchSlopX) {
                            swipeState = STATE_LEFT_RIGHT;
                        }
                    }
                    return true; // 由handleTouchEvent处理滑动逻辑，不让listview 处理滑动事件
                }
        }

        // UP, CANCEL and moves within the slop fall through to normal ListView interception.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 实现  悬浮控件接收的事件 不带到item点击处。
     */
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // After a down, events take the swipe path only while a row is tracked. With none tracked,
        // every non-down event gets plain ListView handling.
        if(ev.getAction() == MotionEvent.ACTION_DOWN || swipeView != null) {
            return handleTouchEvent(ev);
        } else {
            return super.onTouchEvent(ev);
        }
    }

    private boolean handleTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Kept to tell whether this down hits the same row as the previous gesture.
                final int oldPosition = touchPosition;
                downX = ev.getX();
                downY = ev.getY();
                swipeState = STATE_NONE;

                touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());

                if (touchPosition == oldPosition) {
                    // A down on the row that is already open is treated as horizontal at once. The
                    // row gets the whole gesture and ListView never sees this down.
                    if (swipeView != null && swipeView.isOpen()) { // 如果本次点击是同一个view，并且view已经展开，那么手势要对view进行滑动处理。实现的类容包括点击隐藏view和向左滑动对已经显示的view更新状态。
                        swipeState = STATE_LEFT_RIGHT;
                        swipeView.onSwipe(ev);
                        return true;
                    }
                }
                View view = getChildAt(touchPosition - getFirstVisiblePosition());

                // A down elsewhere while a menu is open closes it and consumes the gesture.
                // Because swipeView is now null, the synthetic cancel goes to super.onTouchEvent
                // and resets the list's touch state.
                if (swipeView != null && swipeView.isOpen()) { // 本次点击的view与上次的swipeview不同，上次view要关闭
                    swipeView.closeMenu();
                    swipeView = null;
                    MotionEvent cancelEvent = MotionEvent.obtain(ev);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    onTouchEvent(cancelEvent);
                    return true;
                }
                if (view instanceof SwipeMenuItemView) {    // 之新创建swipeview 的事件处理
                    swipeView = (SwipeMenuItemView) view;
                    swipeView.setSwipeDirection(swipeDirection);
                }
                // The row gets the down so it can track a swipe from its start, and the down still
                // falls through to super for press and click handling.
                if (swipeView != null) {
                    swipeView.onSwipe(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                // At the end of a horizontal gesture the row gets the up so it can settle open or
                // closed. The up is then passed to ListView as a cancel, so no item click fires.
                if (swipeState == STATE_LEFT_RIGHT) {   //手势 需要处理 滑动事件
                    if (swipeView != null) {
                        swipeView.onSwipe(ev);
                        if (!swipeView.isOpen()) {  // 如果是手势关闭了 滑动的菜单，则重新初始化之前的状态
                            touchPosition = -1;
                            swipeView = null;
                        }
                    }
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;
                }
                // An up from a vertical or unsorted gesture reaches super, so taps and flings
                // behave normally.
                break;
            case MotionEvent.ACTION_MOVE:
                // MOVE only arrives here while swipeView is non-null, given the check in
                // onTouchEvent. Headers are subtracted to match getPosition(): with one header and
                // the finger over list position 3, touchPosition becomes 2. Moves off the tracked
                // row go straight to super.
                touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY()) - getHeaderViewsCount();
                if (swipeView.getSwipEnable() && touchPosition == swipeView.getPosition()) {
                    float absMoveY = Math.abs(ev.getY() - downY);
                    float absMoveX = Math.abs(ev.getX() - downX);
                    if (swipeState == STATE_LEFT_RIGHT) {
                        if (swipeView != null) {
                            swipeView.onSwipe(ev);
                        }
                        // Replaces the selector's drawable state so no pressed highlight stays
                        // while the row slides.
                        getSelector().setState(new int[]{0});
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(ev);
                        return true;
                    } else if (swipeState == STATE_NONE) {
                        if (Math.abs(absMoveY) > touchSlopY) {
                            swipeState = STATE_UP_DOWN;
                        } else if (absMoveX > touchSlopX) {
                            swipeState = STATE_LEFT_RIGHT;
                        }
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        this.closeInterpolator = interpolator;
    }

    public void setMenuCreator(AnimationCallback menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(MenuItemProvider onMenuItemClickListener) {
        this.menuItemClickListener = onMenuItemClickListener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener onMenuStateChangeListener) {
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
    }

    public void setOpenInterpolator(Interpolator interpolator) {
        this.openInterpolator = interpolator;
    }

    public void setSwipeDirection(int swipeDirection) {
        this.swipeDirection = swipeDirection;
    }
}
