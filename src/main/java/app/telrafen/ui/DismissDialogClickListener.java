/*
 * A click with kind 0 dismisses the Dialog held in SharedHolders.sharedDialog.target; any other
 * kind does nothing.
 */
package app.telrafen.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final int onClick;

    public DismissDialogClickListener(int onClick) {
        this.onClick = onClick;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (onClick) {
            // target must hold a Dialog, or the cast throws.
            case 0:
                ((Dialog) SharedHolders.sharedDialog.target).dismiss();
                return;
            default:
                return;
        }
    }
}
