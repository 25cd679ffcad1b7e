package app.valdania;

import android.view.animation.Animation;

/**
 * Listener of the fade-in of the PK status strip. It holds nothing, so the animation's events
 * change no state: the strip stays as the animation leaves it.
 */
public final class PkAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
