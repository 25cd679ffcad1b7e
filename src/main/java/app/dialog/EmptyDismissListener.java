/*
 * Dismiss listener whose onDismiss does nothing when a dialog closes.
 */
package app.dialog;

import android.content.DialogInterface;

public final class EmptyDismissListener implements DialogInterface.OnDismissListener {

    public EmptyDismissListener() {
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {

    }

}
