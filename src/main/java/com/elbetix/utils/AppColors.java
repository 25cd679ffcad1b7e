package com.elbetix.utils;

import android.graphics.Color;

/**
 * Colours shared by the tab bars and segment views.
 */
public final class AppColors {
    /** Selected tab text and indicator. */
    public static int themeColor = Color.parseColor(ThemeConstants.primaryColor);
    /** Indicator bar of the tab strips. */
    public static int barColor = themeColor;
    /** Text of the tab strips. */
    public static int tabTextColor = Color.parseColor("#333333");
    /** Text of a segment that is not selected. */
    public static int unselectedText = Color.parseColor("#999999");

    private AppColors() {
    }
}
