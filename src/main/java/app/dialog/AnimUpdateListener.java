package app.dialog;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import app.live.tasks.TelraFenPanel;
import app.ralrolix.FloatOffset;
import app.ralrolix.MenuOverlayView;
import app.telrafen.ui.BannerPageListener;

import java.util.List;

/**
 * Applies an animator's current value to a view; kind picks the target:
 * 0, the PK invite dialog (ValdaNiaDialog2): the tab indicator's left margin (int values);
 * 3, the sector menu's overlay: the expand progress (0 to 1) spreads the items out of the button
 * on a quarter circle and redraws;
 * 4, a banner page listener's panel: the banner web view slides down (translationY values).
 */
public final class AnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public AnimUpdateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0: {
                ValdaNiaDialog2 dialog = (ValdaNiaDialog2) target;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dialog.indicator.getLayoutParams();
                params.leftMargin = (Integer) animation.getAnimatedValue();
                dialog.indicator.setLayoutParams(params);
                break;
            }
            case 3: {
                MenuOverlayView overlay = (MenuOverlayView) target;
                float progress = (Float) animation.getAnimatedValue();
                overlay.menu.progressHolder.value = progress;
                List items = overlay.menu.items;
                int others = items.size() - 1;
                float radius = overlay.menu.itemSize * 2.5F * progress;
                for (int i = 1; i < items.size(); i++) {
                    // Item 1 goes straight left, the last one straight up, the rest between.
                    double angle = others > 1 ? Math.PI / 2 * (i - 1) / (others - 1) : 0.0;
                    FloatOffset offset = (FloatOffset) overlay.offsets.get(items.get(i));
                    if (offset == null) {
                        offset = new FloatOffset();
                        overlay.offsets.put(items.get(i), offset);
                    }
                    offset.x = (float) (-radius * Math.cos(angle));
                    offset.y = (float) (radius * Math.sin(angle));
                    overlay.matrices[i].setTranslate(offset.x, -offset.y);
                }
                overlay.invalidate();
                break;
            }
            default: {
                TelraFenPanel panel = (TelraFenPanel) ((BannerPageListener) target).target;
                panel.webView.setTranslationY((Float) animation.getAnimatedValue());
                break;
            }
        }
    }
}
