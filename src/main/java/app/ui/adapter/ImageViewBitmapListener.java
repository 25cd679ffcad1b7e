/*
 * Volley image listener that rounds each returned bitmap and shows it in imageView, which must be
 * assigned before a response arrives. A failed request leaves the view as it was.
 */
package app.ui.adapter;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.showself.utils.Utils;

public final class ImageViewBitmapListener implements ImageLoader.ImageListener {
    public ImageView imageView;

    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate){
        imageView.setImageBitmap(Utils.toRoundBitmap(imageContainer.getBitmap()));
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
