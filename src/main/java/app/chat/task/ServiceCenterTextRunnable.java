/*
 * Sets the service-centre chat title on the activity held in the target's target field: mode 0
 * shows the customer's nickname, and any other mode shows a fixed string resource.
 */
package app.chat.task;

import app.chat.WithdrawBaseLevel;

import com.elbetix.R;
import com.elbetix.ui.notificationbox.ChatServiceCenterActivity;

public final class ServiceCenterTextRunnable implements Runnable {
    public final int mode;
    public final WithdrawBaseLevel target;

    public ServiceCenterTextRunnable(WithdrawBaseLevel backgroundTask, int mode) {
        this.mode = mode;
        this.target = backgroundTask;
    }
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ChatServiceCenterActivity chatServiceCenterActivity = (ChatServiceCenterActivity) this.target.target;
                chatServiceCenterActivity.titleView.setText(chatServiceCenterActivity.customerNickName);
                break;
            // This fixed title is used for every mode except 0.
            default:
                ((ChatServiceCenterActivity) this.target.target).titleView.setText(R.string.string_0279);
                break;
        }
    }
}
