/*
 * Holds the image and three text views of one banner list row.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class BannerViewHolder {
    public ImageView imageView;
    public TextView nameText;
    public TextView countText;
    public TextView timeText;
}
