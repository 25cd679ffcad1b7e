package app.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Caches the views of a list row as plain public fields with no logic. The fields form two sets of
 * ten, each with an animation view, images, texts and a RelativeLayout container. Every field
 * stays null unless the inflating code assigns it.
 */
public class RoomItemViewHolder {
    public LottieAnimationView animation;
    public ImageView avatar;
    public TextView nameText;
    public ImageView levelIcon;
    public ImageView genderIcon;
    public ImageView vipIcon;
    public TextView titleText;
    public ImageView statusIcon;
    public TextView subtitleText;
    public RelativeLayout container;

    public ImageView avatarImage;
    public ImageView defaultAvatarImage;
    public ImageView dividerImage;
    public TextView rankText;
    public TextView usernameText;
    public ImageView levelImage;
    public TextView valueText;
    public ImageView backgroundImage;
    public LottieAnimationView liveAnimation;
    public RelativeLayout itemLayout;
}
