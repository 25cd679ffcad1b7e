/*
 * Cached child views of one gift grid cell, stored as the row's tag by GiftAdapter so lookups
 * happen only once.
 */
package app.gift.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class GiftViewHolder {
    public ImageView icon;
    public RelativeLayout container;
    public ImageView picture;
    public TextView name;
    public TextView price;
    public TextView count;
}
