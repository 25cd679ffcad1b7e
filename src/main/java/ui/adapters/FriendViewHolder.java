/*
 * Holds the child views of one FriendListAdapter row; getView fills it once per inflated row and
 * keeps it as the row's tag for reuse.
 */
package ui.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

public final class FriendViewHolder {
    public ImageView anchorLevel;
    public ImageView avatar;
    public RelativeLayout container;
    public ImageView gender;
    public LottieAnimationView liveAnimation;
    public TextView name;
    public ImageView relationIcon;
    public ImageView userLevel;
}
