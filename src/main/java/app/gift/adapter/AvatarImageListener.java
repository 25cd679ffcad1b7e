/*
 * Volley image callback for one avatar view: the caller sets image before loading, and each
 * response puts the bitmap, passed through Utils.toAvatarBitmap, into that view; errors are
 * ignored.
 */
package app.gift.adapter;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.showself.utils.Utils;

public final class AvatarImageListener implements ImageLoader.ImageListener {
    public ImageView image;

    @Override
    public final void onErrorResponse(VolleyError error) {
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
        this.image.setImageBitmap(Utils.toAvatarBitmap(imageContainer.getBitmap()));
    }
}
