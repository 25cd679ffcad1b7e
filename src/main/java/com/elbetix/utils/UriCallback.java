/*
 * Reports the Uri that saveBitmapToGallery wrote, or null when saving failed.
 */
package com.elbetix.utils;

import android.net.Uri;

/**
 * 存储回调
 */
public interface UriCallback {
    void onSaved(Uri uri);
}
