package app.chat;

import android.view.View;
import androidx.appcompat.app.ViewClickDispatcher;

/**
 * owner.target must be a ChatView; mode 1 and any unknown mode scroll the list.
 */
public final class ViewUpdateTask implements Runnable {
    public final int mode;
    public final ViewClickDispatcher owner;

    public ViewUpdateTask(ViewClickDispatcher owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Hides the emoji panel and drops the input bar back to the
                // bottom edge.
                ViewClickDispatcher holder = owner;
                ((ChatView) holder.target).emojiPanel.setVisibility(View.GONE);
                ((ChatView) holder.target).setBottomMargin(0);
                return;
            }
            case 1:
            default:
                ChatView chatView = (ChatView) owner.target;
                // Selecting the adapter count moves the list to its last message.
                chatView.messageList.setSelection(chatView.chatAdapter.getCount());
        }
    }
}
