/*
 * ChatView counterpart of SetStatusTextTask, posted by WithdrawBaseLevel mode 0. When logged in,
 * the title shows deviceId, which setCurrentChatUserInfo fills with the customer-service nickname;
 * otherwise it shows a fixed string resource.
 */
package app.chat;

import com.elbetix.R;

public final class SetTextTask implements Runnable {
    public final int mode;
    public final WithdrawBaseLevel owner;

    public SetTextTask(WithdrawBaseLevel withdrawBaseLevel, int mode) {
        this.mode = mode;
        this.owner = withdrawBaseLevel;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ChatView chatView = (ChatView) owner.target;
                chatView.titleView.setText(chatView.deviceId);
            }
            break;
            default: {
                ChatView chatView = (ChatView) owner.target;
                chatView.titleView.setText(R.string.string_0279);
            }
            break;
        }
    }
}
