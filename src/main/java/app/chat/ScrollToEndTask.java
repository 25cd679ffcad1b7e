/*
 * Runnable that jumps a ChatInputView's message list to its end by selecting the adapter's item
 * count; both modes run identical code. listView and messageAdapter must already be assigned, as
 * ChatInitTask mode 0 does, and any other target type makes the cast throw ClassCastException.
 */
package app.chat;

import androidx.appcompat.app.ViewClickDispatcher;

/**
 * owner.target must be a ChatInputView. Both modes scroll its list to the newest message.
 */
public final class ScrollToEndTask implements Runnable {
    public final int mode;
    public final ViewClickDispatcher owner;

    public ScrollToEndTask(ViewClickDispatcher owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ChatInputView chatInputView = (ChatInputView) owner.target;
                chatInputView.listView.setSelection(chatInputView.messageAdapter.getCount());
            }
            break;
            default: {
                ChatInputView chatInputView = (ChatInputView) owner.target;
                chatInputView.listView.setSelection(chatInputView.messageAdapter.getCount());
            }
        }
    }
}
