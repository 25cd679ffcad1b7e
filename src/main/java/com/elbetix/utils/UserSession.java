package com.elbetix.utils;

import android.content.Context;

import com.elbetix.domain.LoginResultInfo;

/**
 * The logged-in user as the older screens ask for it. The login data itself is kept by
 * AppUtils (saveLoginInfo / getLoginInfo).
 */
public final class UserSession {
    private static final UserSession INSTANCE = new UserSession();
    /**
     * Whether to warn before playing a live room over mobile data; cleared once the user agrees,
     * for the rest of the process.
     */
    private static boolean mobileWarningEnabled = true;

    private UserSession() {
    }

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public static UserSession getInstance(Context context) {
        return INSTANCE;
    }

    public int getUserId() {
        LoginResultInfo info = AppUtils.getLoginInfo();
        return info != null ? info.getUserId() : 0;
    }

    public static LoginResultInfo getLoginInfo(Context context) {
        return AppUtils.getLoginInfo();
    }

    public static LoginResultInfo getCurrentUser(Context context) {
        return AppUtils.getLoginInfo();
    }

    public static LoginResultInfo getUserInfo(Context context) {
        return AppUtils.getLoginInfo();
    }

    public static boolean isMobileWarningEnabled() {
        return mobileWarningEnabled;
    }

    public static void setMobileWarningEnabled(boolean enabled) {
        mobileWarningEnabled = enabled;
    }
}
