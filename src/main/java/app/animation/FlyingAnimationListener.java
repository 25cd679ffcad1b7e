package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import android.view.View;
import app.live.tasks.TelraFenPanel;
import app.valdania.ValdaNiaPanel;

/**
 * Acts when an animation ends; kind picks the target type.
 * 0: a fly message (FlyLayout) finished its flight and leaves its container.
 * 1: the banner of a panel (TelraFenPanel) finished sliding away; its web view and overlay hide.
 * 3: the PK start animation of a panel (ValdaNiaPanel) finished; its layout hides.
 */
public final class FlyingAnimationListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public FlyingAnimationListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0: {
                FlyLayout layout = (FlyLayout) target;
                if (layout.container != null) {
                    layout.container.removeView(layout);
                }
                break;
            }
            case 1: {
                TelraFenPanel panel = (TelraFenPanel) target;
                panel.webView.setVisibility(View.GONE);
                panel.overlayView.setVisibility(View.GONE);
                break;
            }
            case 3: {
                ValdaNiaPanel panel = (ValdaNiaPanel) target;
                panel.views.pkStartLayout.setVisibility(View.GONE);
                break;
            }
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
