/*
 * Reacts to the start and end of the RalroLixButton menu animations, with kind choosing the role.
 * On expand start it builds the MenuOverlayView once, attaches it to the root view and, when blur
 * is enabled, fades in a blur view; on collapse start it fades the blur back out. On end it
 * records the button's expanded and animating state, resets the menu under duration rules, or
 * zeroes the overlay's progress. Expand's start must run before collapse's, since collapse reuses
 * the blur animator that expand creates.
 */
package app.ralrolix;

import app.dialog.AnimUpdateListener;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.elbetix.R;
import com.elbetix.view.rancemenuview.RalroLixButton;

import java.util.HashMap;

/**
 * kind 0 and 1 handle expand and collapse of a RalroLixButton. kind 2 is another end hook on a
 * RalroLixButton. Any other value treats the target as a MenuOverlayView. The target must match
 * kind, or the cast fails.
 */
public final class MenuAnimationListener extends BaseAnimatorListener {
	public final int kind; // 0, 1, 2, 3
	public final View target;

	public MenuAnimationListener(View target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onAnimationEnd(Animator paramAnimator) {
		switch (this.kind) {
			case 0:
				RalroLixButton button = (RalroLixButton) this.target;
				button.isAnimating = false;
				button.isExpanded = true;
				break;
			case 1:
				RalroLixButton button1 = (RalroLixButton) this.target;
				button1.isAnimating = false;
				button1.isExpanded = false;
				// resetMenu runs when no stateListener is set, or when animDuration is at least
				// minDuration; with a listener, 200 against a 300 minimum skips it.
				if (button1.stateListener == null) {
					RalroLixButton.resetMenu(button1);
				} else if (button1.animDuration >= button1.minDuration) {
					RalroLixButton.resetMenu(button1);
				}
				button1.setVisibility(View.INVISIBLE);
				break;
			case 2:
				RalroLixButton button2 = (RalroLixButton) this.target;
				// Resets only a collapsed menu whose animDuration is below minDuration, for
				// example 200 against 300.
				if (button2.isExpanded || button2.animDuration >= button2.minDuration)
					break;
				RalroLixButton.resetMenu(button2);
				break;
			default:
				MenuOverlayView menu = (MenuOverlayView) this.target;
				menu.menu.progressHolder.value = 0.0F;
				break;
		}
	}

	@Override
	public void onAnimationStart(Animator paramAnimator) {
		RalroLixButton button;
		switch (this.kind) {
			case 0:
				button = (RalroLixButton) this.target;
				button.isAnimating = true;
				// The overlay is built on the first expand only, with one matrix per item, so the
				// item count must not grow afterwards.
				if (button.overlay == null) {
					button.overlay = new MenuOverlayView(button.getContext());
					button.overlay.selectedIndex = 0;
					button.overlay.menu = button;
					button.overlay.clickDebounce = new ClickDebounce(button.clickInterval);
					button.overlay.paint = new Paint();
					button.overlay.paint.setStyle(Paint.Style.FILL);
					button.overlay.paint.setAntiAlias(true);
					button.overlay.matrices = new Matrix[button.items.size()];
					for (int j = 0; j < button.overlay.matrices.length; j++)
						button.overlay.matrices[j] = new Matrix();
					button.overlay.hitRect = new RectF();
					button.overlay.tempRect = new RectF();
					button.overlay.offsets = new HashMap(button.overlay.menu.items.size());
					button.overlay.setBackgroundColor(button.overlay.menu.maskColor);
					ValueAnimator paramAnimatorI = ValueAnimator.ofFloat(0.0F, 1.0F);
					// Runs over 90% of animDuration, so 300 ms becomes 270 ms.
					paramAnimatorI.setDuration((long) (button.overlay.menu.animDuration * 0.9F));
					paramAnimatorI.addUpdateListener(new AnimUpdateListener(button.overlay, 3));
					paramAnimatorI.addListener(new MenuAnimationListener(button.overlay, 3));
				}
				// overlayAttached keeps the overlay from being added to the root twice.
				if (!button.overlayAttached)
					if (!button.blurEnabled) {
						((ViewGroup) button.getRootView()).addView(button.overlay);
						button.overlayAttached = true;
						MenuOverlayView.layoutItems(button.overlay);
						button.overlay.selectedIndex = 0;
					} else {
						button.setVisibility(View.INVISIBLE);
						ViewGroup paramAnimatorContent = (ViewGroup) button.getRootView();
						paramAnimatorContent.setDrawingCacheEnabled(true);
						// A radius outside (0, 25] is reset to 10, so 0 and 30 both become 10.
						if (button.blurRadius <= 0.0F || button.blurRadius > 25.0F)
							button.blurRadius = 10.0F;
						button.blurView.setBackgroundColor(button.getResources().getColor(R.color.black_alpha));
						paramAnimatorContent.setDrawingCacheEnabled(false);
						paramAnimatorContent.addView(button.blurView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
						button.blurAnimator = ObjectAnimator.ofFloat(button.blurView, "alpha", new float[] { 0.0F, 1.0F}).setDuration(button.animDuration);
						// Drops the removal listener left by an earlier collapse, so the fade-in
						// does not remove the blur view when it ends.
						if (button.blurRemoveListener != null)
							button.blurAnimator.removeListener(button.blurRemoveListener);
						button.blurAnimator.start();
						paramAnimatorContent.addView(button.overlay);
						button.overlayAttached = true;
						MenuOverlayView.layoutItems(button.overlay);
						button.overlay.selectedIndex = 0;
					}
				break;
			case 1:
				button = (RalroLixButton) this.target;
				button.isAnimating = true;
				if (button.blurEnabled) {
					button.setVisibility(View.VISIBLE);
					ViewGroup paramAnimatorContent = (ViewGroup) button.getRootView();
					// Reverses the same animator to fade the blur out. The RemoveViewListener is
					// made once and takes the blur view off the root when the fade ends.
					button.blurAnimator.setFloatValues(1.0F, 0.0F);
					if (button.blurRemoveListener == null)
						button.blurRemoveListener = new RemoveViewListener(button, paramAnimatorContent);
					button.blurAnimator.addListener(button.blurRemoveListener);
					button.blurAnimator.start();
				}
			default:
				break;
		}
	}
}
