package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the icon, name and action views of one channel row.
 */
public final class ChargeChannelViewHolder {
    public ImageView icon;
    public TextView nameText;
    public TextView actionText;
}
