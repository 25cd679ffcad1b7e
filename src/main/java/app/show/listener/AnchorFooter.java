package app.show.listener;

import android.view.View;

/**
 * The seat icons under the gift panel: kind 0 invites the chosen user to the mic, kind 1 turns
 * their voice on or off, kind 2 mutes them. Each sends mic request 20004 with that flag.
 */
public final class AnchorFooter implements View.OnClickListener {
    public final GiftPanel panel;
    public final int kind;

    public AnchorFooter(GiftPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (panel.activity == null || panel.activity.isActivityGone()) {
            return;
        }
        GiftPanel.sendMicRequest(panel, kind);
    }
}
