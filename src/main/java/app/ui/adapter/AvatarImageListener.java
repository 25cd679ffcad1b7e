/*
 * Receives image-load callbacks and shows each loaded bitmap, cropped round, in the single
 * ImageView given at construction.
 */
package app.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.showself.utils.Utils;

public final class AvatarImageListener implements ImageLoader.ImageListener {
    public final ImageView avatarView;

    public AvatarImageListener(ImageView imageView) {
        this.avatarView = imageView;
    }

    /**
     * Errors are ignored, so the view keeps whatever image it already had.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
        // isImmediate is not checked. Every response is passed through Utils.toRoundBitmap and
        // then set.
        Bitmap bitmap = Utils.toRoundBitmap(imageContainer.getBitmap());
        this.avatarView.setImageBitmap(bitmap);
    }
}
