/*
 * Gives a PopupWindow a dismiss listener that does nothing.
 */
package app.live.tasks;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
    }
}
