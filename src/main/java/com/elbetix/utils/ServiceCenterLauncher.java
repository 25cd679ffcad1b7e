package com.elbetix.utils;

import android.app.Activity;

/**
 * Remembers the activity from which the customer service chat is opened.
 */
public final class ServiceCenterLauncher {
    private static ServiceCenterLauncher instance;

    public Activity activity;

    private ServiceCenterLauncher() {
    }

    public static synchronized ServiceCenterLauncher getInstance() {
        if (instance == null) {
            instance = new ServiceCenterLauncher();
        }
        return instance;
    }
}
