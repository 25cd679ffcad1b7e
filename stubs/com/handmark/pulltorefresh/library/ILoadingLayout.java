// Stand-in for the pull-to-refresh library's ILoadingLayout (Android-PullToRefresh, not served): the
// labels and icon of a refresh header. CallbackRouter kind 13 is the library's LoadingLayoutProxy,
// merged by R8, which passes each value to every layout it holds.
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);

    void setLoadingDrawable(Drawable drawable);

    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);
}
