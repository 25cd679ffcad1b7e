/*
 * Volley image listener that, on success, passes the loaded bitmap through Utils.processBitmap and
 * shows the result in target; errors are ignored.
 */
package app.ui.adapter;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.showself.utils.Utils;

public final class ImageSetListener implements com.android.volley.toolbox.ImageLoader.ImageListener {

    public ImageSetListener() {
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        this.target.setImageBitmap(Utils.processBitmap(response.getBitmap()));
    }

    /**
     * Must be set before a response arrives, since onResponse writes to it.
     */
    public ImageView target;
}
