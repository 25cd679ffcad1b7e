package app.telrafen.ui;

import android.animation.Animator;

/**
 * Keeps an award badge turning while it is on screen: each finished turn starts the next, until
 * the badge is hidden or the animation is cancelled.
 */
public final class RotationAnimatorListener implements Animator.AnimatorListener {
    private boolean cancelled;

    public RotationAnimatorListener() {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Object target = animation instanceof android.animation.ObjectAnimator
                ? ((android.animation.ObjectAnimator) animation).getTarget() : null;
        if (!cancelled && target instanceof android.view.View && ((android.view.View) target).isShown()) {
            animation.start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
