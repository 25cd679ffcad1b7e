/*
 * Plain holder of view references with no behavior of its own: a Lottie animation view, six
 * images, three labels and a container layout. Whoever fills it assigns the fields directly.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimatedViewHolder {
    public LottieAnimationView animationView;
    public ImageView imageA;
    public ImageView imageB;
    public ImageView imageC;
    public ImageView imageD;
    public ImageView imageE;
    public ImageView imageF;
    public TextView  labelA;
    public TextView  labelB;
    public TextView  labelC;
    public RelativeLayout container;
}
