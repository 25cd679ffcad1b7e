/*
 * Static latitude and longitude written by the location listener, plus a label read at class load.
 */
package com.elbetix.utils;

import com.elbetix.R;
import com.elbetix.ui.activity.ShowSelfApp;

public abstract class Coordinates {
    public static double latitude;
    public static double longitude;
    public static final String label = ShowSelfApp.getInstance().getString(R.string.string_0218);
}
