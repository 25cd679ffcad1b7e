/*
 * Answers an SSL certificate error dialog by cancelling the pending WebView load: onClick calls
 * cancel on the stored SslErrorHandler whatever mode was given and whichever button was pressed,
 * so neither which nor mode changes the outcome. The handler must be non-null, since it is
 * dereferenced on every click.
 */
package app.telrafen.ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslDialogClickListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;
    /**
     * Selects a switch branch, but each of the 19 numbered cases and the default make the same
     * call.
     */
    public final int mode;

    /**
     * Any int is accepted for mode, since every value, out-of-range ones included, reaches a
     * cancel call.
     */
    public SslDialogClickListener(SslErrorHandler handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Either button of every mode cancels: a page whose certificate failed its check is not loaded.
        switch (mode) {
            case 0:
                handler.cancel();
                break;
            case 1:
                handler.cancel();
                break;
            case 2:
                handler.cancel();
                break;
            case 3:
                handler.cancel();
                break;
            case 4:
                handler.cancel();
                break;
            case 5:
                handler.cancel();
                break;
            case 6:
                handler.cancel();
                break;
            case 7:
                handler.cancel();
                break;
            case 8:
                handler.cancel();
                break;
            case 9:
                handler.cancel();
                break;
            case 10:
                handler.cancel();
                break;
            case 11:
                handler.cancel();
                break;
            case 12:
                handler.cancel();
                break;
            case 13:
                handler.cancel();
                break;
            case 14:
                handler.cancel();
                break;
            case 15:
                handler.cancel();
                break;
            case 16:
                handler.cancel();
                break;
            case 17:
                handler.cancel();
                break;
            case 18:
                handler.cancel();
                break;
            default:
                handler.cancel();
                break;
        }
    }
}
