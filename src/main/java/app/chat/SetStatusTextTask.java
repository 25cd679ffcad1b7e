/*
 * Posted to the UI thread by WithdrawBaseLevel mode 1 once login has finished. Mode 0 (logged in)
 * shows the ChatInputView's nickname as the title, and any other mode shows a fixed string
 * resource. The owning thread's target must be a ChatInputView.
 */
package app.chat;

import com.elbetix.R;

public final class SetStatusTextTask implements Runnable {
    public final int mode;
    public final WithdrawBaseLevel owner;

    public SetStatusTextTask(WithdrawBaseLevel withdrawBaseLevel, int mode) {
        this.mode = mode;
        this.owner = withdrawBaseLevel;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ChatInputView chatInputView = (ChatInputView) this.owner.target;
                chatInputView.titleView.setText(chatInputView.nickname);
            }
            break;
            default: {
                ChatInputView chatInputView = (ChatInputView) this.owner.target;
                chatInputView.titleView.setText(R.string.string_0279);
            }
        }
    }
}
