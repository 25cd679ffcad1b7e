/*
 * Animator listener base with empty start, cancel and repeat callbacks. Subclasses may override
 * start but must supply onAnimationEnd.
 */
package app.ralrolix;

import android.animation.Animator;

public abstract class BaseAnimatorListener implements Animator.AnimatorListener {
	@Override
	public void onAnimationStart(Animator paramAnimator) {
	}

	@Override
	public final void onAnimationCancel(Animator paramAnimator) {
	}

	@Override
	public final void onAnimationRepeat(Animator paramAnimator) {
	}
}
