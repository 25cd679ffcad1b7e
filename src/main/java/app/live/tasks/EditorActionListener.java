/*
 * Editor-action listener for a ResizingTextEditText that belongs to a MagicPropController. On the
 * send action it closes the controller's open popup, clears that reference, and hides the soft
 * keyboard using the edit text's window token.
 */
package app.live.tasks;

import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elbetix.view.ResizingTextEditText;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final MagicPropController panel;
    public final ResizingTextEditText editText;

    public EditorActionListener(MagicPropController panel, ResizingTextEditText editText) {
        this.panel = panel;
        this.editText = editText;
    }

    @Override
    public final boolean onEditorAction(
            TextView view, int actionId, KeyEvent event) {
        // 4 is EditorInfo.IME_ACTION_SEND
        if (actionId == 4) {
            PopupWindow popup = panel.popupWindow;
            if (popup != null && popup.isShowing()) {
                panel.popupWindow.dismiss();
                panel.popupWindow = null;
            }
            InputMethodManager imm = panel.inputMethodManager;
            IBinder token = editText.getWindowToken();
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            // Returning true consumes the send action; any other action returns false, so the
            // default editor handling still runs.
            return true;
        }
        return false;
    }
}
