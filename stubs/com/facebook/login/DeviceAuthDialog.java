// Stand-in for the Facebook SDK (sign-in and share; not served here): its device-login dialog fragment, whose
// cancel-button click is merged into app/dialog/ClickDispatcher: a click dismisses it.
package com.facebook.login;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public class DeviceAuthDialog extends DialogFragment {

    /** The cancel button: dismisses the dialog. */
    public static void j(DeviceAuthDialog dialog, View view) {
        dialog.dismissAllowingStateLoss();
    }
}
