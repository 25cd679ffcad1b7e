/*
 * Receives the result of loading a photo page's big image. On failure it shows the load-failed
 * text. Once a bitmap arrives, it swaps that in for the thumbnail, fits it to the screen, and
 * records a VIP use when the page asked for one.
 */
package app.photo;

import android.view.View;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.elbetix.R;
import com.showself.utils.zoom.ImageViewTouchBase;

public final class PhotoPageImageListener implements ImageLoader.ImageListener {
    public final PhotoPageFragment pageFragment;

    public PhotoPageImageListener(PhotoPageFragment photoPageFragment) {
        this.pageFragment = photoPageFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        this.pageFragment.statusText.setText(R.string.photo_scroll_load_faildText);
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
        PhotoPageFragment photoPageFragment = this.pageFragment;
        // Volley may first call back immediately with no bitmap while the network load is still
        // running, so this call returns and waits for the later one.
        if (imageContainer.getBitmap() == null) {
            return;
        }
        photoPageFragment.zoomImage.setImageBitmap(imageContainer.getBitmap());
        photoPageFragment.statusText.setVisibility(View.GONE);
        photoPageFragment.thumbImage.setVisibility(View.GONE);
        photoPageFragment.zoomImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        if (photoPageFragment.needsReport) {
            // The recorded values are the stored photoId (the logged-in user's id), the photo
            // owner's uid, and "2", the same kind passed to checkVipQuota.
            photoPageFragment.photoService.recordVipUse(photoPageFragment.photoId, photoPageFragment.photoInfo.getUid(), "2");
        }
    }
}
