package app.runner;

import android.content.DialogInterface;

/**
 * Clicking does nothing, whatever code it was built with.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int code;

    public DialogClickHandler(int i) {
        this.code = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No action is taken for any code
    }
}
