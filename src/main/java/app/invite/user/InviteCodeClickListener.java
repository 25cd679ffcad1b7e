/*
 * Click listener for the invite-code screen that dismisses the activity's inviteCodeHolder; both
 * modes behave the same way.
 */
package app.invite.user;

import android.view.View;

import com.elbetix.mycard.invite.InputInviteCodeActivity;
import com.showself.utils.Utils;

public final class InviteCodeClickListener implements View.OnClickListener {
    public final int mode;
    public final InputInviteCodeActivity activity;
    public InviteCodeClickListener(InputInviteCodeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // When isFastClick returns true, the click is ignored and the holder stays open.
                if (!Utils.isFastClick()) {
                    activity.inviteCodeHolder.dismiss();
                }
                break;
            default:
                if (!Utils.isFastClick()) {
                    activity.inviteCodeHolder.dismiss();
                }
                break;
        }
    }
}
