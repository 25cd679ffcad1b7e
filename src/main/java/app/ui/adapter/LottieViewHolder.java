/*
 * Holds the views of one list row, including a Lottie animation view alongside its icon, badge,
 * title, subtitle and label views.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieViewHolder {
    public ImageView iconImage;
    public RelativeLayout container;
    public TextView titleText;
    public ImageView badgeImage;
    public TextView subtitleText;
    public LottieAnimationView animationView;
    public TextView labelText;
}
