/*
 * Groups ten public view fields and has no methods: five ImageViews, an SVGA view, a Lottie
 * animation view and three TextViews.
 */
package app.seat;

import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * 动画视图引用持有者。
 */
public final class GiftViewRefs {
    public ImageView avatarImage;
    public ImageView frameImage;
    public ImageView giftIcon;
    public ImageView coverImage;
    public ImageView effectImage;
    public SVGAImageView svgaView;
    public LottieAnimationView lottieView;
    public TextView nameText;
    public TextView countText;
    public TextView timeText;
}
