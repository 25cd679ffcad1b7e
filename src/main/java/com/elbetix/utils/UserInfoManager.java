package com.elbetix.utils;

import android.content.Context;

import com.elbetix.domain.LoginResultInfo;

/**
 * The signed-in user, as the last login stored it.
 */
public final class UserInfoManager {

    private UserInfoManager() {
    }

    public static LoginResultInfo getUserInfo(Context context) {
        return AppUtils.getLoginInfo();
    }
}
