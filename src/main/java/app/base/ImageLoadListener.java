/*
 * Puts a bitmap loaded by Volley into the drag image view of ImageDragActivity. Load errors are
 * ignored.
 */
package app.base;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.elbetix.ui.activity.ImageDragActivity;

public final class ImageLoadListener implements ImageLoader.ImageListener {
    public final ImageDragActivity activity;

    public ImageLoadListener(ImageDragActivity imageDragActivity) {
        this.activity = imageDragActivity;
    }

    @Override 
    public final void onErrorResponse(VolleyError volleyError) {
    }

    @Override 
    public final void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
        // Volley may first call this immediately with a null bitmap for an uncached image, which
        // clears the view until the real bitmap arrives.
        activity.dragImageView.setImageBitmap(imageContainer.getBitmap());
    }
}
