package com.elbetix.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * Avatar loading for list rows: the image is cropped to a circle.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    public static void loadAvatar(Context context, String url, ImageView view) {
        if (view == null) {
            return;
        }
        app.log2.AppUtils.loadCircleImage(context, url, 0, view);
    }

    /** A row without an avatar view shows nothing. */
    public static void showAvatar(String url, ImageView view) {
        if (view == null) {
            return;
        }
        app.log2.AppUtils.loadCircleImage(view.getContext(), url, 0, view);
    }
}
