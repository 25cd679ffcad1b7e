/*
 * Caches the row views for ItemListAdapter's non-zero kind; each row stores its holder with
 * setTag.
 */
package app.sheet;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class ButtonItemHolder
{
    public ImageView photo;

    public ImageView badge;

    public ImageView avatar;

    public TextView title;

    public ImageView actionIcon;

    public Button actionButton;
}
