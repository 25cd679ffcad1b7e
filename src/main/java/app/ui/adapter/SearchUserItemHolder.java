/*
 * Caches the avatar, badge, text views and root view of a search-user row for reuse.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class SearchUserItemHolder {
    public TextView countText;
    public ImageView badgeImage;
    public TextView subtitleText;
    public ImageView avatar;
    public TextView timeText;
    public TextView titleText;
    public View rootView;
}
