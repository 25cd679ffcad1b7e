// Stand-in for the Facebook SDK (sign-in and share; not served here): its web dialog, whose close-button click
// is merged into app/dialog/ClickDispatcher: a click cancels (closes) the dialog.
package com.facebook.internal;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class WebDialog extends Dialog {
    public WebDialog(Context context) {
        super(context);
    }

    /** The close button: cancels the dialog. */
    public static void c(WebDialog dialog, View view) {
        dialog.cancel();
    }
}
