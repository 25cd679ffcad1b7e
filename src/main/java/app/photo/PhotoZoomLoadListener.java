/*
 * Receives the big-image result for PhotoZoomFragment. On failure it shows the load-failed text,
 * and once a bitmap arrives it sets that bitmap on the zoom view. Unlike the photo page's
 * listener, it neither changes the display type nor records a use.
 */
package app.photo;

import android.view.View;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.elbetix.R;

public final class PhotoZoomLoadListener implements ImageLoader.ImageListener {
    public final PhotoZoomFragment fragment;

    public PhotoZoomLoadListener(PhotoZoomFragment photoZoomFragment) {
        this.fragment = photoZoomFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        this.fragment.statusText.setText(R.string.photo_scroll_load_faildText);
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
        PhotoZoomFragment photoZoomFragment = this.fragment;
        // An immediate callback without a bitmap is ignored, and the real image comes in a later
        // call.
        if (imageContainer.getBitmap() == null) {
            return;
        }
        photoZoomFragment.zoomImage.setImageBitmap(imageContainer.getBitmap());
        // Once the full image is set, the status text and thumbnail are removed.
        photoZoomFragment.statusText.setVisibility(View.GONE);
        photoZoomFragment.thumbImage.setVisibility(View.GONE);
    }
}
