/*
 * Holds a single ImageView reference, which is null until it is set.
 */
package app.ui.adapter;

import android.widget.ImageView;

public final class CoverImageHolder {
    public ImageView image;


}
