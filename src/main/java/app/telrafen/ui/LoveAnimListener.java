/*
 * Removes a finished love animation from its layout, or passes animation events on to a callback,
 * depending on which constructor built it. The first constructor sets kind 0 with view as the
 * LoveAnimLayout and target as the animated RelativeLayout. The second sets kind 1 with target as
 * the AnimationCallback. Each override switches on kind and casts target to match.
 */
package app.telrafen.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import com.elbetix.view.LoveAnimLayout;
import app.anim.AnimationCallback;

/**
 * Animator listener shared by two call sites, selected by kind.
 */
public final class LoveAnimListener extends AnimatorListenerAdapter {

    /**
     * 0 = remove the animated view from its LoveAnimLayout when the animation ends,
     * 1 = forward the animation events to an AnimationCallback.
     */
    public final int kind;
    /**
     * RelativeLayout to remove for kind 0, or the AnimationCallback for kind 1.
     */
    public final Object target;
    /**
     * Layout to remove from for kind 0, or the view passed to onCancel for kind 1.
     */
    public final View view;

    public LoveAnimListener(LoveAnimLayout layout, RelativeLayout animationView) {
        super();
        kind = 0;
        this.view = layout;
        this.target = animationView;
    }

    /**
     * Kind 0 does nothing extra on cancel. Because the Animator calls onAnimationEnd after a
     * cancel, the view is still removed.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        switch (kind) {
            case 1: {
            AnimationCallback pr = (AnimationCallback) target;
            pr.onCancel(view);
                return;
            }
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    /**
     * Kind 0 removes the animated view from its layout. Any other kind forwards onAnimationEnd to
     * the callback, without the view.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0: {
                super.onAnimationEnd(animator);
                LoveAnimLayout layout = (LoveAnimLayout) view;
                RelativeLayout si = (RelativeLayout) target;
                layout.removeView(si);
                return;
            }
            default: {
            AnimationCallback pr = (AnimationCallback) target;
            pr.onAnimationEnd();
                return;
            }
        }
    }

    /**
     * Only kind 1 reports the start, through onStart.
     */
    @Override
    public void onAnimationStart(Animator animator) {
        switch (kind) {
            case 1: {
            AnimationCallback pr = (AnimationCallback) target;
            pr.onStart();
                return;
            }
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    /**
     * Kind 1 listener: forwards start, cancel and end to pr, and passes view to onCancel only.
     */
    public LoveAnimListener(AnimationCallback pr, View view) {
        super();
        kind = 1;
        this.target = pr;
        this.view = view;
    }
}
