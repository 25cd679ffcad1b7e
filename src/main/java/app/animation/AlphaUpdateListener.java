/*
 * Per-frame listener for the overlay fade started in CardExitAnimatorListener; it casts each
 * frame's animated value to Float and stores nothing.
 */
package app.animation;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ((Float) valueAnimator.getAnimatedValue()).getClass();
    }
}
