package app.ui.adapter;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.showself.utils.Utils;

/**
 * Errors are ignored, so the ImageView keeps whatever it showed before.
 */
public final class BitmapImageListener2 implements ImageLoader.ImageListener {
    public ImageView imageView;

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
        // imageView must be assigned before a response arrives. The isImmediate flag is not checked, so the
        // immediate response Volley delivers during the request is also passed through
        // transformBitmap.
        this.imageView.setImageBitmap(Utils.transformBitmap(imageContainer.getBitmap()));
    }
}
