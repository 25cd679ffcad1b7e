package live;

import android.view.animation.Animation;

import app.live.tasks.TelraFenPanel;

/**
 * The little hop of the room panel's banner on a page change: when the slide up (kind 0) ends the
 * banner slides back down, and when that (kind 1) ends the next hop may start.
 */
public final class PanelAnimationListener implements Animation.AnimationListener {
    public final TelraFenPanel panel;
    public final int kind;

    public PanelAnimationListener(TelraFenPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        panel.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (kind == 0) {
            if (panel.slideOutAnimation != null) {
                panel.webView.startAnimation(panel.slideOutAnimation);
            }
        } else {
            panel.animating = false;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
