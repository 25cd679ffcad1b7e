/*
 * Asks the panel's InputMethodManager to show the soft keyboard for the message input; both modes
 * make the same call.
 */
package app.show.listener;

/**
 * 为面板输入框弹出软键盘。
 */
public final class InputFocusRunnable implements Runnable {

    public final int mode;

    public final GiftPanel panel;

    public InputFocusRunnable(GiftPanel panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Flag 0 requests a plain show; inputMethodManager must be non-null here, since
                // this call is not null-checked.
                this.panel.inputMethodManager.showSoftInput(this.panel.messageInput, 0);
                break;
            default:
                this.panel.inputMethodManager.showSoftInput(this.panel.messageInput, 0);
                break;
        }
    }
}
