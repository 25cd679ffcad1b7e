/*
 * Advances a FlyTextView through its steps according to type: 0 after entry, 1 after the normal
 * hold, 2 after the slow scroll, 3 after the fast exit, and any other value (4, from hideSlow)
 * after the slow exit. Types 0 to 2 start the next animation on the same view. Types 3 and 4 both
 * clear the container and call advance on the view's callback when one is set. Start and repeat
 * events do nothing for any type.
 */
package app.animation;

import android.view.animation.Animation;

import app.callback3.CallbackDispatcher;

import com.elbetix.utils.AppUtils;

public final class TextAnimationEndListener implements Animation.AnimationListener {
    public final int type;
    public final FlyTextView owner;

    public TextAnimationEndListener(FlyTextView flyTextView, int i) {
        this.type = i;
        this.owner = flyTextView;
    }

    private final void onEnterRepeat(Animation animation) {
    }

    private final void onNormalRepeat(Animation animation) {
    }

    private final void onNormalSlowRepeat(Animation animation) {
    }

    private final void onExitRepeat(Animation animation) {
    }

    private final void onExitSlowRepeat(Animation animation) {
    }

    private final void onEnterStart(Animation animation) {
    }

    private final void onNormalStart(Animation animation) {
    }

    private final void onNormalSlowStart(Animation animation) {
    }

    private final void onExitStart(Animation animation) {
    }

    private final void onExitSlowStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        switch (this.type) {
            case 0:
                this.owner.scrollNormal();
                return;
            case 1:
                // The 258dp limit is converted to pixels with the view's own context. For example,
                // at density 2 the limit is 516 px, so a 300 px text takes the fast hide.
                FlyTextView flyTextView = this.owner;
                // texts wider than 258dp scroll a second time before leaving
                if (flyTextView.width > AppUtils.dpToPx(flyTextView.getContext(), 258.0f)) {
                    flyTextView.scrollNormalSlow();
                    return;
                } else {
                    // A text 258dp wide or narrower skips the slow scroll and slow exit and leaves
                    // through hide.
                    flyTextView.hide();
                    return;
                }
            case 2:
                this.owner.hideSlow();
                return;
            case 3:
                FlyTextView flyTextView2 = this.owner;
                // The container is emptied before advance, so the next text goes into an empty
                // container.
                flyTextView2.container.removeAllViews();
                CallbackDispatcher callbackDispatcher = flyTextView2.callback;
                // Without a callback the chain stops after removal.
                if (callbackDispatcher != null) {
                    callbackDispatcher.advance();
                    return;
                }
                return;
            default:
                FlyTextView flyTextView3 = this.owner;
                flyTextView3.container.removeAllViews();
                CallbackDispatcher callbackDispatcher2 = flyTextView3.callback;
                if (callbackDispatcher2 != null) {
                    callbackDispatcher2.advance();
                    return;
                }
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        switch (this.type) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            default:
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        switch (this.type) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            default:
                return;
        }
    }
}
