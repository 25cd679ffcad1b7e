/*
 * View references for one followed-room tile. The constructor sets none of them;
 * AttentionRoomAdapter assigns each in onCreateViewHolder, before binding reads them.
 */
package app.gift.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.elbetix.view.AutoScrollTextView;

public final class RoomViewHolder extends RecyclerView.ViewHolder {
    public ImageView avatarImage;
    public ImageView roomTypeIcon;
    public ImageView levelIcon;
    public View badgeBackground;
    public LottieAnimationView statusIcon;
    public AutoScrollTextView introText;
    public TextView countText;


    public RoomViewHolder(View view) {
        super(view);
    }
}
