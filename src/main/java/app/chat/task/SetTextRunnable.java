/*
 * Sets a ChatActivity's title, reached through the target's target field: mode 0 shows the
 * friend's nickname, and every other mode shows a fixed string resource.
 */
package app.chat.task;

import app.chat.WithdrawBaseLevel;

import com.elbetix.R;
import com.elbetix.ui.notificationbox.ChatActivity;

public final class SetTextRunnable implements Runnable {
    public final int mode;
    public final WithdrawBaseLevel chatTarget;

    public SetTextRunnable(WithdrawBaseLevel backgroundTask, int mode) {
        this.mode = mode;
        this.chatTarget = backgroundTask;
    }
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ChatActivity chatActivity = (ChatActivity) this.chatTarget.target;
                chatActivity.titleView.setText(chatActivity.friendNickname);
                break;
            default:
                ((ChatActivity) this.chatTarget.target).titleView.setText(R.string.string_0279);
                break;
        }
    }
}
