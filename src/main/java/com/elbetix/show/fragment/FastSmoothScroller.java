/*
 * Smooth scroller whose time per pixel is 100 ms divided by the screen's densityDpi; at 400 dpi
 * each pixel takes 0.25 ms.
 */
package com.elbetix.show.fragment;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class FastSmoothScroller extends LinearSmoothScroller {
    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 100.0f / ((float) displayMetrics.densityDpi);
    }

    public FastSmoothScroller(Context context) {
        super(context);
    }
}
