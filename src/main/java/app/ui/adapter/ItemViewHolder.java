/*
 * Holds the views of one list row: an overlay frame, avatar, badge and thumbnail images, and
 * title, subtitle, time and count texts.
 */
package app.ui.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
    public FrameLayout overlayFrame;
    public ImageView avatarImage;
    public TextView titleText;
    public TextView subtitleText;
    public TextView timeText;
    public TextView countText;
    public ImageView badgeImage;

    public ImageView thumbnail;
}
