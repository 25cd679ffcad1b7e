// Stand-in for handmark's Android-PullToRefresh (com.handmark.pulltorefresh.library; no registry serves it):
// the base view with the members that its overscroll helper and web chrome client, merged into own classes
// (app/log2/AppUtils, app/telrafen/ui/WebViewChromeClient), use under the names they use: t = overscroll
// enabled, m = the refreshable view, h() = whether it is refreshing, p(state) = set the state.
// OverscrollState and RefreshMode are the library's State and Mode.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum OverscrollState {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    public enum RefreshMode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        /** Whether any pull refreshes. */
        public boolean canPull() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }

        /** Whether pulling from the start refreshes (the header shows). */
        public boolean canPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        /** Whether pulling from the end refreshes (the footer shows). */
        public boolean canPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /** Whether overscrolling moves the header. */
    public boolean t = true;
    /** The refreshable view. */
    public final T m;
    private OverscrollState state = OverscrollState.RESET;
    private RefreshMode mode = RefreshMode.PULL_FROM_START;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        this.m = createRefreshableView(context, attrs);
        addView(this.m, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    public final T getRefreshableView() {
        return this.m;
    }

    public final RefreshMode getMode() {
        return this.mode;
    }

    public final void setMode(RefreshMode mode) {
        this.mode = mode;
    }

    public final OverscrollState getState() {
        return this.state;
    }

    /** Whether it is refreshing. */
    public final boolean h() {
        return this.state == OverscrollState.REFRESHING || this.state == OverscrollState.MANUAL_REFRESHING;
    }

    /** Sets the state. */
    public final void p(OverscrollState state) {
        setState(state);
    }

    public final void setState(OverscrollState state, boolean... params) {
        this.state = state;
        if (state == OverscrollState.RESET) {
            setHeaderScroll(0);
        }
    }

    /** Scrolls the header by the given amount along the scroll direction. */
    public final void setHeaderScroll(int value) {
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            scrollTo(value, 0);
        } else {
            scrollTo(0, value);
        }
    }
}
