/*
 * RelativeLayout that carries settings for a fly animation in public fields for other code to
 * fill; its one method, setFlyListener, just stores the listener it is given.
 */
package app.animation;

import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public final class FlyLayout extends RelativeLayout {
    public FrameLayout container;
    public Cancelable flyListener;
    public AnimatorSet animatorSet;
    public float fraction;
    public int duration;
    public int endMargin;
    public int maxOffset;
    public float scale;
    public int startMargin;

    public FlyLayout(Context context) {
        super(context);
    }

    public void setFlyListener(Cancelable cancelable) {
        this.flyListener = cancelable;
    }
}
