/*
 * Holds the image view for one recycled list row.
 */
package app.ui.adapter;

import android.widget.ImageView;

public final class ImageHolder {
    public ImageView image;
}
