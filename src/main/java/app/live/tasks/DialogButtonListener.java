package app.live.tasks;

import android.app.Activity;
import android.view.View;

/**
 * The buttons of the "cannot enter" prompt of a protected room: kind 0 "got it" (for a paid room
 * the wallet opens), kind 1 close. Either way the prompt closes and the room screen is left.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final RoomSecurityClickListener owner;
    public final int kind;

    public DialogButtonListener(RoomSecurityClickListener owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (owner.dismissListener != null) {
            owner.dismissListener.dismiss();
        }
        Activity activity = owner.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (kind == 0 && owner.roomType == 2) {
            app.log2.AppUtils.openWallet(activity);
        }
        activity.finish();
    }
}
