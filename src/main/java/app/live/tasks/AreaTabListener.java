package app.live.tasks;

import android.animation.ValueAnimator;

/**
 * Moves the room panel's web banner while it slides: kind 0 up out of sight, kind 1 down into
 * place; the animated value is the banner's vertical offset.
 */
public final class AreaTabListener implements ValueAnimator.AnimatorUpdateListener {
    public final TelraFenPanel panel;
    public final int kind;

    public AreaTabListener(TelraFenPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float offset = (Float) animation.getAnimatedValue();
        panel.webView.setTranslationY(offset);
        if (kind == 1) {
            // Sliding in, the overlay moves with the banner.
            panel.overlayView.setTranslationY(offset);
        }
    }
}
