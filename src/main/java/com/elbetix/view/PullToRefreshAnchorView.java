/*
 * Wraps list or scroll content with a pull-down refresh header and a footer, both added around the
 * XML children. The constructor inflates the header, measures it by hand and hides it above the
 * layout with a negative top margin equal to its height; onFinishInflate appends a hidden footer
 * and finds the AdapterView or ScrollView child. onInterceptTouchEvent records the down point and
 * claims a move once the content sits at its top, then onTouchEvent drags the header margin and,
 * on release, either calls startRefresh or hides the header again. refreshState uses 2 for
 * pulling, 3 for release-to-refresh and 4 for refreshing; footerState 4 marks a footer load, and
 * either 4 blocks new drags.
 */
package com.elbetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.telrafen.ui.HeaderRefreshListener;

import app.show.listener.HallFragment;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import app.hall.MessageEvent;
import app.net.MapHolder;
import app.base.BaseActivity;

import com.elbetix.R;

/**
 * 下拉刷新
 */
public class PullToRefreshAnchorView extends LinearLayout {

    /**
     * Half-turn rotations over 250 ms with a linear interpolator; fillAfter keeps the rotated pose
     * after each one ends.
     */
    public final RotateAnimation flipAnimation;
    public final RotateAnimation reverseFlipAnimation;
    public final View headerView;
    /**
     * Measured once in the constructor; the hidden position (-headerHeight), the pulling range and
     * the footer threshold all depend on it.
     */
    public final int headerHeight;
    public View footerView;
    public ImageView footerArrow;
    public ProgressBar footerProgress;
    public TextView footerText;
    public final TextView headerText;
    public final TextView lastUpdatedText;
    public final ProgressBar headerProgress;
    public final LayoutInflater inflater;
    public int footerHeight;
    public HeaderRefreshListener refreshListener;

    /**
     * Finger movement is scaled by this before it moves the header, so a 50 px drag moves the
     * header 15 px.
     */
    public final float pullRatio = 0.3f;
    /**
     * 刷新状态
     */
    public int refreshState;
    /**
     * Format for the time appended to the last-updated label in resetHeader.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd/ HH:mm:ss");

    //页脚状态
    public int footerState;

    /**
     * Set in onFinishInflate; if several children match, the last one before the footer is kept.
     */
    public AdapterView adapterView;

    public ScrollView scrollView;
    /**
     * 上次记录的触摸Y值
     */
    public int touchStartY;

    /**
     * 下拉方向
     */
    public int pullDirection;

    public PullToRefreshAnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        flipAnimation = new RotateAnimation(0, -180, 1, 0.5f, 1, 0.5f);
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(250);
        flipAnimation.setFillAfter(true);

        reverseFlipAnimation = new RotateAnimation(-180, 0, 1, 0.5f, 1, 0.5f);
        reverseFlipAnimation.setInterpolator(new LinearInterpolator());
        reverseFlipAnimation.setDuration(250);
        reverseFlipAnimation.setFillAfter(true);

        inflater = LayoutInflater.from(getContext());
        headerView = inflater.inflate(R.layout.pull_to_refresh_header_anchor, this, false);
        headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        lastUpdatedText = (TextView) headerView.findViewById(R.id.last_update_text);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);

        // The header must be measured here, before any layout pass, because its height is needed
        // now for the margin that hides it.
        measureView(headerView);

        headerHeight = headerView.getMeasuredHeight();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // A negative top margin equal to the full height places the header just above the visible
        // area; startRefresh moves it to 0 and resetHeader moves it back.
        lp.topMargin = -headerHeight;
        addView(headerView, lp);
    }

    /**
     * Measures a detached view so getMeasuredHeight is usable: a positive layout height is
     * measured exactly, and anything else is measured unbounded so the view reports its natural
     * height. Missing layout params fall back to match-parent width and wrap-content height.
     */
    public static void measureView(View childView) {
        ViewGroup.LayoutParams p = childView.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        childView.measure(childWidthSpec, childHeightSpec);
    }

    private int getFooterTopMargin() {
        return ((LayoutParams) footerView.getLayoutParams()).topMargin;
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) headerView.getLayoutParams()).topMargin;
    }

    /**
     * Writes the footer's top margin, the same value getFooterTopMargin reads back in
     * onTouchEvent.
     */
    private void setFooterBottomMargin(int bottomMargin) {
        LayoutParams lp = (LayoutParams) footerView.getLayoutParams();
        lp.topMargin = bottomMargin;
        footerView.setLayoutParams(lp);
        invalidate();
    }

    /**
     * Setting the params again triggers a relayout, which moves the header on screen.
     */
    private void setHeaderTopMargin(int topMargin) {
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        lp.topMargin = topMargin;
        headerView.setLayoutParams(lp);
        invalidate();
    }

    /**
     * 开始刷新
     */
    public final void startRefresh() {

        // State 4 makes onInterceptTouchEvent ignore new drags until something sets a different
        // state.
        refreshState = 4;

        setHeaderTopMargin(0);

        headerProgress.setVisibility(View.VISIBLE);
        headerText.setText(R.string.pull_to_refresh_refreshing_label);
        // The listener must be a HallFragment hosted by a BaseActivity, since it is cast to both;
        // roomCount is reset on every call, but a load starts only when the fragment is not
        // already loading.
        if (refreshListener != null) {
            HallFragment fragment = (HallFragment) refreshListener;
            fragment.roomCount = 0;
            if (!fragment.loading) {
                fragment.loading = true;
                fragment.footerHelper.setState(0);
                fragment.timestamp = System.currentTimeMillis();
                fragment.closeButton.setVisibility(View.GONE);
                // The reset event is posted only when rooms are already listed.
                if (fragment.roomList.size() > 0) {
                    EventBus.getDefault().post(new MessageEvent("LIVE_SHOW_RESET_COUNT_TIME"));
                }
                // A request is built through IdiomHelper from a fresh map with the tagid entry and
                // queued on the hosting activity along with the fragment's pendingCallback.
                HashMap map = new HashMap<>();
                MapHolder request = com.bef.effectsdk.IdiomHelper.putIntAndWrap(8, map, "tagid", 20017, map);
                ((BaseActivity) fragment.getActivity()).addTask(request, (BaseActivity) fragment.getActivity(), fragment.pendingCallback);
            }
        }

    }

    /**
     * 恢复头部高度
     */
    public final void resetHeader() {

        // Hides the header again and returns to the pulling state, then stamps the last-updated
        // label with the current time after the localized prefix.
        setHeaderTopMargin(-headerHeight);

        headerText.setText(R.string.pull_to_refresh_pull_label);
        headerProgress.setVisibility(View.GONE);
        refreshState = 2;


        String label = getResources().getString(
                R.string.pull_to_refresh_last_update_time_label);
        Long pendingCallbackValue = System.currentTimeMillis();
        setLastUpdated(label + dateFormat.format(pendingCallbackValue));
    }


    @Override
    public final void onAttachedToWindow() {

        if (this.isInEditMode()) {
            return;
        }

        super.onAttachedToWindow();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // The footer is created here rather than in the constructor so that it is added after the
        // XML children and ends up last.
        footerView = inflater.inflate(
                R.layout.pull_to_refresh_footer_anchor, this, false);
        footerArrow = (ImageView) footerView
                .findViewById(R.id.pull_to_refresh_footer_arrow);
        footerText = (TextView) footerView
                .findViewById(R.id.pull_to_refresh_footer_text);
        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.pull_to_refresh_footer_progress);

        measureView(footerView);

        footerHeight = footerView.getMeasuredHeight();
        LayoutParams lParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, footerHeight);


        footerView.setVisibility(View.GONE);

        addView(footerView, lParams);


        // The children are now the header at index 0, the XML children, and the footer last, so at
        // least one XML child is required.
        int count = getChildCount();
        if (count < 3) {
            throw new IllegalArgumentException(
                    "this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }
        // Stopping at count - 1 leaves the footer out of the search.
        for (int i = 0; i < count - 1; ++i) {
            View view = getChildAt(i);
            if (view instanceof AdapterView<?>) {
                adapterView = (AdapterView<?>) view;
            }
            if (view instanceof ScrollView) {
                scrollView = (ScrollView) view;
            }
        }
        if (adapterView == null && scrollView == null) {
            throw new IllegalArgumentException(
                    "must contain a AdapterView or ScrollView in this layout!");
        }


    }


    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {

        // Raw screen coordinates are used so the values stay comparable while the header shifts
        // this view's content.
        int eventY = (int) event.getRawY();
        event.getRawX();



        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // The down point is the reference both for the threshold check here and for the
                // first move delta in onTouchEvent.
                touchStartY = eventY;

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;

            case MotionEvent.ACTION_MOVE:

                // Only a downward move of more than 13 px from the down point is considered, and
                // deltaY keeps the distance beyond those 13 px.
                int tempY = 13;
                int deltaY = eventY - touchStartY;


                if(deltaY>tempY) {
                    deltaY = deltaY - tempY;

                    // No new drag starts while a header refresh or footer load is in progress.
                    if (refreshState == 4 || footerState == 4) {
                        break;
                    }
                    if (adapterView != null) {
                        if (deltaY > 0) {
                            View child = adapterView.getChildAt(0);
                            // An empty list has no first child, so nothing is intercepted and the
                            // pull cannot start.
                            if (child == null) {
                                break;
                            }
                            // The list counts as scrolled to the top when its first item is
                            // visible and its top is at 0, or within 8 px of the list's top
                            // padding.
                            if (adapterView.getFirstVisiblePosition() == 0
                                    && child.getTop() == 0) {
                                pullDirection = 1;
                                return true;
                            }
                            int top = child.getTop();
                            int padding = adapterView.getPaddingTop();
                            if (adapterView.getFirstVisiblePosition() == 0
                                    && Math.abs(top - padding) <= 8) {
                                pullDirection = 1;
                                return true;
                            }

                        } else if (deltaY < 0) {
                            break;
                        }
                    }
                    // A ScrollView is at the top when scrollY is 0, and at the bottom when its
                    // content height fits within scrollY plus this view's height, which sets
                    // pullDirection 0 for the footer.
                    if (scrollView != null) {
                        // 子scroll view
                        View childView = scrollView.getChildAt(0);
                        if (deltaY > 0 && scrollView.getScrollY() == 0) {
                            pullDirection = 1;
                            return true;
                        } else if (deltaY < 0) {
                            int mm = childView.getMeasuredHeight();
                            int hh = getHeight();
                            if (mm <= scrollView.getScrollY() + hh) {
                                pullDirection = 0;
                                return true;
                            }
                        }
                    }
                }
                break;
        }
        // Returning true from the move cases above is what routes the rest of the gesture to
        // onTouchEvent.
        return false;
    }



    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        int eventY = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:

                // The delta is measured from the previous event because touchStartY moves at the
                // end of each move; the first intercepted move still measures from the down point,
                // 13 px threshold included.
                int deltaY = eventY - touchStartY;

                if(pullDirection==1) {
                    LayoutParams lp = (LayoutParams) this.headerView
                            .getLayoutParams();
                    // Margins add up 0.3 of each step, and the int cast truncates toward zero:
                    // -100 + 5*0.3 = -98.5 becomes -98.
                    lp.topMargin = (int) ((lp.topMargin + deltaY * pullRatio));
                    headerView.setLayoutParams(lp);
                    invalidate();

                    // Reaching a margin of 0 or more switches to release-to-refresh once; a margin
                    // between -headerHeight and 0 returns to pulling, and at or below
                    // -headerHeight the state is left as it is.
                    if (lp.topMargin >= 0
                            && refreshState != 3) {
                        headerText.setText(R.string.pull_to_refresh_release_label);
                        lastUpdatedText.setVisibility(View.VISIBLE);

                        refreshState = 3;
                    } else if (lp.topMargin < 0
                            && lp.topMargin > -headerHeight) {
                        headerText.setText(R.string.pull_to_refresh_pull_label);
                        refreshState = 2;
                    }
                }

                touchStartY = eventY;

                return super.onTouchEvent(event);

            case MotionEvent.ACTION_CANCEL:

            case MotionEvent.ACTION_UP:
                int topMargin = getHeaderTopMargin();
                int bottomMargin = getFooterTopMargin();

                // On release a header shown fully or further starts the refresh; otherwise it
                // snaps back to hidden.
                if (pullDirection == 1) {
                    if (topMargin >= 0) {
                        startRefresh();
                    } else {
                        setHeaderTopMargin(-headerHeight);
                    }
                } else if (pullDirection == 0) {
                    // The footer threshold is the mean of the header and footer heights: with
                    // heights 120 and 80, h is 100, so a footer margin of -100 or less starts
                    // loading and pins the margin at -100, and otherwise it snaps back to 0.
                    int bMargin = Math.abs(bottomMargin);
                    int h = (headerHeight + footerHeight) / 2;
                    if (bMargin >= h) {
                        footerState = 4;
                        setFooterBottomMargin(-(h));
                        footerArrow.setVisibility(View.GONE);
                        footerArrow.clearAnimation();
                        footerArrow.setImageDrawable(null);
                        footerProgress.setVisibility(View.VISIBLE);
                        footerText.setText(R.string.pull_to_refresh_loading_lab);
                    } else {
                        setFooterBottomMargin(0);
                    }


                }
                break;
        }
        return super.onTouchEvent(event);
    }




    /**
     * 设置上次更新时间文字
     */
    public void setLastUpdated(CharSequence lastUpdated) {
        // Passing null hides the timestamp line instead of showing empty text.
        if (lastUpdated != null) {
            lastUpdatedText.setVisibility(View.VISIBLE);
            lastUpdatedText.setText(lastUpdated);
        } else {
            lastUpdatedText.setVisibility(View.GONE);
        }
    }

    /**
     * 设置头部刷新背景色
     */
    public void setHeaderBgColor(int color) {
        ((RelativeLayout) findViewById(R.id.pull_to_refresh_header_top))
                .setBackgroundColor(color);
    }

    /**
     * 设置主题文字颜色
     */
    public void setHeaderTextColor(int color) {
        // Takes a color resource id, unlike setRefreshTextColor and setHeaderBgColor, which take a
        // resolved color value; the same color goes to both header texts.
        int colorInt = getResources().getColor(color);
        headerText.setTextColor(colorInt);
        int colorInt2 = getResources().getColor(color);
        lastUpdatedText.setTextColor(colorInt2);
    }

    /**
     * 设置下拉刷新文字颜色
     */
    public void setRefreshTextColor(int color) {
        ((TextView) findViewById(R.id.pull_to_refresh_text))
                .setTextColor(color);
    }

    /**
     * 设置刷新监听
     */
    public void setOnHeaderRefreshListener(HeaderRefreshListener refreshListener) {
        // startRefresh casts this listener to HallFragment, so it must be one for a refresh to
        // run.
        this.refreshListener = refreshListener;
    }


}
