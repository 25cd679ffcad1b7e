package com.elbetix.utils;

import android.content.Context;

import com.elbetix.domain.LoginResultInfo;
import com.elbetix.ui.activity.ShowSelfApp;

/**
 * Small helpers of the live room panels: the logged-in user, screen size, dp conversion and the
 * folder name of a downloaded resource.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static LoginResultInfo getLoginInfo() {
        return AppUtils.getLoginInfo();
    }

    public static int getScreenWidth() {
        return AppUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return AppUtils.getScreenHeight();
    }

    public static int dip2px(Context context, float dp) {
        return AppUtils.dpToPx(context, dp);
    }

    /** Uses the application's display density. */
    public static int dpToPixel(float dp) {
        return AppUtils.dpToPx(ShowSelfApp.getInstance().getApplicationContext(), dp);
    }

    /** Uses the application's display density. */
    public static int dp2px(float dp) {
        return dpToPixel(dp);
    }

    /**
     * The last path segment of a URL without query and extension, so
     * "https://host/drop/rain_2.zip?v=3" gives "rain_2". It names the folder a resource is kept in.
     */
    public static String fileNameOf(String url) {
        if (url == null) {
            return "";
        }
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int fragment = name.indexOf('#');
        if (fragment >= 0) {
            name = name.substring(0, fragment);
        }
        int slash = name.lastIndexOf('/');
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return name;
    }
}
