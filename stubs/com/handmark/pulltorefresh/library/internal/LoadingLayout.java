// Stand-in for the pull-to-refresh library's LoadingLayout (Android-PullToRefresh, not served): the
// header view of a refresh list, keeping the labels and icon it is given.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.ILoadingLayout;

public class LoadingLayout extends FrameLayout implements ILoadingLayout {
    private CharSequence lastUpdatedLabel;
    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private Drawable loadingDrawable;

    public LoadingLayout(Context context) {
        super(context);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        this.lastUpdatedLabel = label;
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        this.loadingDrawable = drawable;
    }

    @Override
    public void setPullLabel(CharSequence label) {
        this.pullLabel = label;
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        this.refreshingLabel = label;
    }
}
