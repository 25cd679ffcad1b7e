package app.gift.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one prop row, kept in the row's tag by PropAdapter.
 */
public final class PropViewHolder {
    public ImageView icon;
    public TextView name;
    public TextView price;
    public TextView duration;
    public TextView remain;
}
