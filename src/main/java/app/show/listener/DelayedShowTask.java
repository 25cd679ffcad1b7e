package app.show.listener;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Runs shortly after the gift panel opens: kind 0 brings up the keyboard for its message input.
 */
public final class DelayedShowTask implements Runnable {
    public final GiftPanel panel;
    public final int kind;

    public DelayedShowTask(GiftPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (panel.activity == null || panel.messageInput == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) panel.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(panel.messageInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
