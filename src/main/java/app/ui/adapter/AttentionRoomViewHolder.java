package app.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.elbetix.view.AutoScrollTextView;

/**
 * Caches the twelve widgets of one room row as plain public fields with no logic. Each field stays
 * null until the code that inflates the row assigns it.
 */
public final class AttentionRoomViewHolder {
    public AutoScrollTextView scrollText;
    public TextView titleText;
    public ImageView cornerIcon;
    public ImageView badgeIcon;
    public ImageView topIcon;
    public TextView hostText;
    public ImageView statusIcon;
    public ImageView liveIcon;
    public ImageView cover;
    public ImageView moreIcon;
    public CardView card;
    public RelativeLayout container;
}
