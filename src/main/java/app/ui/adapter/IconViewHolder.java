/*
 * Plain holder for one image and three text views of a list row.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class IconViewHolder {
    public ImageView image;
    public TextView title;
    public TextView caption;
    public TextView subtitle;
}
