/*
 * Handles taps on options of ProfileActivity's edit dialog, dismissing the dialog first and then
 * acting on the action and type given at construction. Action 1 uploads the avatar when type is 2
 * and otherwise passes the type to updateProfile; action 2 opens the wallet; any other action only
 * closes the dialog.
 */
package app.base;

import android.view.View;

import com.elbetix.ui.activity.ProfileActivity;
import com.showself.utils.Utils;

public final class ProfileOptionClickListener implements View.OnClickListener {
    public final ProfileActivity activity;
    public final int action;
    public final int type;

    public ProfileOptionClickListener(ProfileActivity activity, int action, int type) {
        this.activity = activity;
        this.action = action;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        if (!Utils.isFastClick()) {
            this.activity.editDialog.dismiss();
            int action = this.action;
            if (action != 1) {
                if (action == 2) {
                    app.log2.AppUtils.openWallet(this.activity);
                    return;
                }
                return;
            }
            int type = this.type;
            if (type == 2) {
                ProfileActivity.uploadAvatar(this.activity);
            } else {
                this.activity.updateProfile(type);
            }
        }
    }
}
