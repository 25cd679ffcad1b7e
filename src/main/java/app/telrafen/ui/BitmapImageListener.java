/*
 * Volley image listener that shows each loaded bitmap, after Utils.processBitmap, in the public
 * imageView field; load errors are ignored.
 */
package app.telrafen.ui;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.showself.utils.Utils;

public final class BitmapImageListener implements ImageLoader.ImageListener {
    /**
     * Must be assigned before a response arrives.
     */
    public ImageView imageView;

    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean arg1) {
        imageView.setImageBitmap(Utils.processBitmap(imageContainer.getBitmap()));
    }

    public void onErrorResponse(VolleyError arg0) {}
}
