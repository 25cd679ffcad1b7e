/*
 * Volley image listener bound to one ImageView at construction; each response's bitmap goes
 * through Utils.processBitmap before it is displayed.
 */
package app.telrafen.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.showself.utils.Utils;

/** Loads bitmap into ImageView with bitmap processing. */
public final class ImageViewBitmapListener implements ImageLoader.ImageListener {

    public final ImageView imageView;

    /**
     * Constructor.
     *
     * @param imageView the target image view
     */
    public ImageViewBitmapListener(final ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Errors leave the view unchanged.
     */
    public void onErrorResponse(VolleyError error) {}

    /**
     * The boolean argument is not read.
     */
    public void onResponse(final ImageLoader.ImageContainer imageContainer, final boolean b) {
        final Bitmap bitmap = Utils.processBitmap(imageContainer.getBitmap());
        this.imageView.setImageBitmap(bitmap);
    }
}
