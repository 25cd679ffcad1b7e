package com.elbetix.utils;

import android.content.Context;

import com.elbetix.ui.activity.ShowSelfApp;

/**
 * dp to pixel conversion, rounded half up: 10dp at density 3 gives 30 px.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    /** Uses the application's display density. */
    public static int dpToPx(float dp) {
        return AppUtils.dpToPx(ShowSelfApp.getInstance().getApplicationContext(), dp);
    }

    public static int dpToPx(Context context, float dp) {
        return AppUtils.dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return AppUtils.dpToPx(context, dp);
    }
}
