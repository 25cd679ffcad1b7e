package keyboard;

import android.view.View;

import app.view.ActionCallback;

/**
 * Watches the window's decor view for the soft keyboard: a global layout listener on decorView
 * reports how many pixels at the bottom the keyboard covers (onKeyboardHeight). The keyboard
 * counts as shown once it covers more than a quarter of the decor view. listener is the callback
 * of the screen that owns the watcher.
 */
public final class KeyboardWatcher {
    public final int kind;
    public View decorView;
    public ActionCallback listener;
    /** Pixels the keyboard covers, as last reported. */
    public int keyboardHeight;
    public boolean keyboardShown;

    public KeyboardWatcher(int kind) {
        this.kind = kind;
    }

    public void onKeyboardHeight(int height) {
        keyboardHeight = Math.max(0, height);
        int rootHeight = decorView != null ? decorView.getRootView().getHeight() : 0;
        keyboardShown = rootHeight > 0 && keyboardHeight > rootHeight / 4;
    }
}
