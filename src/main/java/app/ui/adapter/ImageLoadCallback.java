/*
 * Volley image listener that passes each delivered bitmap through Utils.transformBitmap and sets
 * the result on the ImageView given at construction. Errors are ignored, so the view keeps
 * whatever it showed before.
 */
package app.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.showself.utils.Utils;

public final class ImageLoadCallback implements ImageLoader.ImageListener {

    public final ImageView imageView;

    public ImageLoadCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
        // Volley may call onResponse immediately with a null bitmap while the request is still
        // pending, so transformBitmap can receive null here.
        Bitmap translaBitmap = Utils.transformBitmap(container.getBitmap());
        imageView.setImageBitmap(translaBitmap);

    }

}
