/*
 * Volley image listener bound at construction to one ImageView, which receives each returned
 * bitmap cut to a round shape. Errors are ignored and leave the view as it was.
 */
package app.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.showself.utils.Utils;

public final class ImageViewResponseListener implements ImageLoader.ImageListener {
    /**
     * Final, so a listener always targets the view given to its constructor.
     */
    public final ImageView imageView;

    public ImageViewResponseListener(ImageView view) {
        this.imageView = view;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        Bitmap bitmap = Utils.toRoundBitmap(response.getBitmap());
        this.imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {}
}
