/*
 * Volley image listener that shows each delivered bitmap in one ImageView after
 * Utils.transformBitmap; load errors are ignored.
 */
package com.elbetix.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.showself.utils.Utils;

public final class ImageViewListener implements ImageLoader.ImageListener {
    public final ImageView imageView;

    public ImageViewListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer imageContainer, boolean bl) {
        // Volley may call this first with a null bitmap when the image isn't cached, and that null
        // also reaches transformBitmap.
        Bitmap bitmap = imageContainer.getBitmap();
        this.imageView.setImageBitmap(Utils.transformBitmap(bitmap));
    }
}
