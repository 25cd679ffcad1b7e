// Stand-in for the Facebook SDK (sign-in and share; not served here): the login button's tooltip, whose click
// is merged into app/dialog/ClickDispatcher: a click dismisses it.
package com.facebook.login.widget;

import android.view.View;
import android.widget.PopupWindow;

public class ToolTipPopup {
    private PopupWindow popupWindow;

    public ToolTipPopup(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /** Dismisses the tooltip. */
    public void dismiss() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    /** A click on the tooltip: dismisses it. */
    public static void b(ToolTipPopup popup, View view) {
        popup.dismiss();
    }
}
