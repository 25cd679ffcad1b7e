package com.elbetix.utils;

import android.content.Context;

import com.elbetix.ui.activity.ShowSelfApp;

/**
 * dp to pixel conversion for dialogs and list rows, rounded half up.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** Uses the application's display density. */
    public static int dpToPx(float dp) {
        return AppUtils.dpToPx(ShowSelfApp.getInstance().getApplicationContext(), dp);
    }

    public static int dpToPx(Context context, float dp) {
        return AppUtils.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return AppUtils.dpToPx(context, dp);
    }
}
