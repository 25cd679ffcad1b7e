/*
 * Closes a DialogHelper when tapped, with mode choosing how. Modes 0 and 1 dismiss it, and mode 2
 * dismisses it only while it is showing; all three ignore clicks that Utils.isFastClick flags.
 * Mode 3 and any other value cancel it at once without that check.
 */
package app.pk;

import android.view.View;

import com.showself.utils.Utils;

import app.telrafen.ui.DialogHelper;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final DialogHelper dialog;

    public DialogClickListener(DialogHelper BuyGuidingDialog2, int modeIndex) {
        this.mode = modeIndex;
        this.dialog = BuyGuidingDialog2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // A flagged fast click leaves the dialog open.
                if (!Utils.isFastClick()) {
                   this.dialog.dismiss();
                    return;
                }
                return;
            case 1:
                if (!Utils.isFastClick()) {
                   this.dialog.dismiss();
                    return;
                }
                return;
            case 2:
                if (!Utils.isFastClick()) {
                    DialogHelper BuyGuidingDialog2 = this.dialog;
                    if (BuyGuidingDialog2.isShowing()) {
                        BuyGuidingDialog2.dismiss();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // Cancels even if the click came quickly after another.
                this.dialog.cancel();
                return;
            default:
                this.dialog.cancel();
                return;
        }
    }
}
