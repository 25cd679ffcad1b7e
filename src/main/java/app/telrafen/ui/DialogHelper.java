/*
 * Builds and shows an Android Dialog around a caller's view, and wraps cancel, dismiss and
 * listener calls on the dialog it made. The two cancel flags must be set before a show call,
 * because both show methods read them while building the dialog. cancel, dismiss and
 * setOnDismissListener act on the dialog made by the last show call, so one of the show methods
 * has to run first.
 */
package app.telrafen.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import com.elbetix.R;

public final class DialogHelper {

    public View contentView;
    /**
     * Null until the first show call; each show call replaces it with a new Dialog.
     */
    public Dialog dialog;
    public boolean cancelOnTouchOutside;
    public boolean cancelable;

    public DialogHelper() {
        super();
        this.cancelOnTouchOutside = true;
        this.cancelable = false;
    }

    public void cancel() {
        if(this.dialog.isShowing()) {
            this.dialog.cancel();
        }
    }

    public void dismiss() {
        if(this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return this.dialog != null && this.dialog.isShowing() ? true : false;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dialog.setOnDismissListener(listener);
    }

    public Dialog showDialogWithAnimation(Context context, View rootView, int gravity, int width, int height, int animationStyle) {
        this.contentView = rootView;
        this.dialog = new Dialog(context, R.style.dialog_style);
        this.dialog.setCancelable(this.cancelable);
        // The minimum width is the full display width (factor 1), so the content spans the screen
        // even when the view itself is narrower.
        int minWidth = (int)(1f * ((float)this.dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth()));//显示dialog的宽度
        rootView.setMinimumWidth(minWidth);
        this.dialog.setContentView(rootView);
        Window window = this.dialog.getWindow();
        window.setGravity(gravity);
        // An animation style of 0 keeps the theme's window animations.
        if(animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }

        // A value of -100 for either dimension skips setLayout. For example, MATCH_PARENT (-1) and
        // WRAP_CONTENT (-2) pass this check and are applied.
        if(height != -100 && width != -100) {
            window.setLayout(width, height);
        }

        this.dialog.setCanceledOnTouchOutside(this.cancelOnTouchOutside);
        this.dialog.show();
        return this.dialog;
    }

    /**
     * Same steps as showDialogWithAnimation, but with a caller-chosen theme, no animation style
     * and no return value.
     */
    public void showDialog(Context context, View rootView, int gravity, int width, int height, int theme) {
        this.contentView = rootView;
        this.dialog = new Dialog(context, theme);
        this.dialog.setCancelable(this.cancelable);
        int minWidth = (int)(1f * ((float)this.dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth()));
        rootView.setMinimumWidth(minWidth);
        this.dialog.setContentView(rootView);
        Window window = this.dialog.getWindow();
        window.setGravity(gravity);
        if(height != -100 && width != -100) {
            window.setLayout(width, height);
        }

        this.dialog.setCanceledOnTouchOutside(this.cancelOnTouchOutside);
        this.dialog.show();
    }
}
