/*
 * Animator end hook that removes the button's blur view from the given parent. The collapse start
 * attaches it to the blur fade-out, so the faded view leaves the root.
 */
package app.ralrolix;

import android.animation.Animator;
import android.view.ViewGroup;

import com.elbetix.view.rancemenuview.RalroLixButton;

public final class RemoveViewListener extends BaseAnimatorListener {
	public final RalroLixButton button;
	public final ViewGroup parent;

	public RemoveViewListener(RalroLixButton button, ViewGroup parent) {
		this.button = button;
		this.parent = parent;
	}

	@Override
	public final void onAnimationEnd(Animator paramAnimator) {
		this.parent.removeView(this.button.blurView);
	}
}
