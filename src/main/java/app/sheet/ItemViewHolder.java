/*
 * Caches the row views for ItemListAdapter kind 0; actionButton is typed as a TextView.
 */
package app.sheet;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
    public ImageView photo;

    public ImageView avatar;

    public TextView title;

    public ImageView badge;

    public TextView actionButton;
}
