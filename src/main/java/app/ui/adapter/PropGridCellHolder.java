/*
 * Holds the views of one two-cell grid row: a container, avatar, name, action button and secondary
 * button for each side. PropGridAdapter keeps it as the row tag.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class PropGridCellHolder {
    public RelativeLayout leftCell;
    public ImageView leftAvatar;
    public TextView leftName;
    public TextView leftActionButton;
    public TextView leftSecondaryButton;
    public RelativeLayout rightCell;
    public ImageView rightAvatar;
    public TextView rightName;
    public TextView rightActionButton;
    public TextView rightSecondaryButton;
}
