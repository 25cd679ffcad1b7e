package com.elbetix.utils;

import app.account.AppSession;

/**
 * The signed-in member's standing as the login stored it.
 */
public final class UserManager {
    private static UserManager instance;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /** The member's VIP level, 0 without VIP. */
    public int getVipLevel() {
        return AppSession.getVip();
    }
}
