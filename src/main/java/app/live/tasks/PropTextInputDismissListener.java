/*
 * Handles the closing of a magic prop's text input popup. The typed text becomes the controller's
 * input text and is sent with the stored index and text. The prop view then shows that text and
 * turns fully opaque again.
 */
package app.live.tasks;

import android.text.Editable;
import android.widget.PopupWindow;

import com.elbetix.view.ResizingTextEditText;

public final class PropTextInputDismissListener implements PopupWindow.OnDismissListener {

    public final MagicPropController panel;
    public final ResizingTextEditText editText;
    public final String text;
    public final int index;

    public PropTextInputDismissListener(MagicPropController panel, ResizingTextEditText editText, String text, int index) {
        this.panel = panel;
        this.editText = editText;
        this.text = text;
        this.index = index;
    }

    @Override
    public final void onDismiss() {
        Editable editable = editText.getText();
        // Stored first so that sendDecoration and the prop view get the same string.
        panel.inputText = editable.toString();
        panel.sendDecoration(index, text, panel.inputText);
        panel.propView.setInputText(panel.inputText);
        panel.propView.setAlpha(1.0f);
    }
}
