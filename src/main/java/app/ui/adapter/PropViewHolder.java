/*
 * Holds the views of one two-card prop row, a left and a right set of the same eight views.
 * PropListAdapter caches it as the row's tag so recycled rows skip findViewById.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class PropViewHolder {
    public RelativeLayout leftItem;
    public ImageView leftAvatar;
    public ImageView leftPropImage;
    public TextView leftNickname;
    public TextView leftCountdown;
    public TextView leftSendButton;
    public TextView leftPrice;
    public ImageView leftLevel;

    public RelativeLayout rightItem;
    public ImageView rightAvatar;
    public ImageView rightPropImage;
    public TextView rightNickname;
    public TextView rightSendButton;
    public TextView rightPrice;
    public ImageView rightLevel;
    public TextView rightCountdown;
}
