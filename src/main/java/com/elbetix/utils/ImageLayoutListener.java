/*
 * Volley image callback that, once a bitmap arrives, resizes the target ImageView's layout params
 * according to layoutMode and then shows the bitmap. Modes 1 to 3 each expect a specific parent
 * layout params type. Errors are ignored, so on failure the view keeps its previous state.
 */
package com.elbetix.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

public final class ImageLayoutListener implements ImageLoader.ImageListener {
    /**
     * Mode 1 expects LinearLayout params, modes 2 and 3 RelativeLayout params.
     */
    public final int layoutMode;
    public final ImageView imageView;
    public final Context context;

    public ImageLayoutListener(ImageView imageView, int layoutMode, Context context) {
        this.imageView = imageView;
        this.context = context;
        this.layoutMode = layoutMode;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
        // Volley may call back immediately with no bitmap while the request is still loading; that
        // call is skipped, and the later call with the bitmap does the work.
        if (container != null && container.getBitmap() != null) {
            Context context = this.context;
            ImageView imageView = this.imageView;
            // Modes 1 and 2 size the view to a 15dp high box keeping the bitmap's aspect ratio;
            // mode 3 uses a fixed 37x12dp box for bitmaps wider than 68px.
            if (this.layoutMode == 1) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.height = AppUtils.dpToPx(context, (float) 15);
                // Width keeps the aspect ratio in whole dp: a 90x30 bitmap gives 90*15/30 = 45, so
                // 45dp by 15dp; integer division drops any fraction before conversion.
                layoutParams.width = AppUtils.dpToPx(context, container.getBitmap().getWidth() * 15 / container.getBitmap().getHeight());
                imageView.setLayoutParams(layoutParams);
            } else if (this.layoutMode == 2) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.height = AppUtils.dpToPx(context, (float) 15);
                layoutParams.width = AppUtils.dpToPx(context, container.getBitmap().getWidth() * 15 / container.getBitmap().getHeight());
                imageView.setLayoutParams(layoutParams);
            } else if (this.layoutMode == 3) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                // The 68 limit compares raw bitmap pixels, not dp; a bitmap exactly 68px wide
                // still takes the ratio path.
                if (container.getBitmap().getWidth() > 68) {
                    layoutParams.width = AppUtils.dpToPx(context, 37);
                    layoutParams.height = AppUtils.dpToPx(context, 12);
                } else {
                    layoutParams.height = AppUtils.dpToPx(context, 15);
                    layoutParams.width = AppUtils.dpToPx(context, container.getBitmap().getWidth() * 15 / container.getBitmap().getHeight());
                }

                imageView.setLayoutParams(layoutParams);
            } else {
                imageView.setLayoutParams(null);
            }

            // The bitmap is set after sizing, so it appears in the resized view.
            imageView.setImageBitmap(container.getBitmap());
        }

    }
}
