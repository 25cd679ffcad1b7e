/*
 * Receives Volley image responses and shows each delivered bitmap in one image view, after passing
 * it through Utils.toAvatarBitmap. Load errors are ignored.
 */
package app.ui.adapter;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.showself.utils.Utils;

public final class BitmapImageListener implements ImageLoader.ImageListener {
    /**
     * Must be set before the listener is handed to an image request; onResponse writes to it with
     * no null check.
     */
    public ImageView imageView;

    @Override
    public final void onErrorResponse(VolleyError error) {
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
        this.imageView.setImageBitmap(Utils.toAvatarBitmap(imageContainer.getBitmap()));
    }
}
