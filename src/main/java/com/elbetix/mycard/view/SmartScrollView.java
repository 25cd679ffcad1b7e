/*
 * ScrollView subclass whose two overrides only pass through to ScrollView, so it scrolls exactly
 * like its parent. setScanScrollChangedListener accepts a MedalMarker but keeps nothing, so no
 * listener is ever called.
 */
package com.elbetix.mycard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SmartScrollView extends ScrollView {

    public SmartScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onOverScrolled(final int scrollX, final int scrollY, final boolean clampedX, final boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public final void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setScanScrollChangedListener(final MedalMarker scanScrollChangedListener) {
    }
}
