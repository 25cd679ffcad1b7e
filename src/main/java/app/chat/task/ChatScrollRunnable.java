/*
 * Scrolls a ChatActivity's message list to its last row; the activity is the ClickHandler's
 * target, and every mode does the same thing.
 */
package app.chat.task;

import app.click.ClickHandler;

import com.elbetix.ui.notificationbox.ChatActivity;

public final class ChatScrollRunnable implements Runnable {
    public final int mode;
    public final ClickHandler holder;
    public ChatScrollRunnable(ClickHandler handler, int mode) {
        this.mode = mode;
        this.holder = handler;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Selecting position getCount() brings the newest message into view. The cast
                // fails if the handler's target is not a ChatActivity.
                ChatActivity chatActivity = (ChatActivity) this.holder.target;
                chatActivity.messageList.setSelection(chatActivity.chatAdapter.getCount());
                break;
            default:
                ChatActivity chatActivity2 = (ChatActivity) this.holder.target;
                chatActivity2.messageList.setSelection(chatActivity2.chatAdapter.getCount());
                break;
        }
    }
}
