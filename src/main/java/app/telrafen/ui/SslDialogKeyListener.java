package app.telrafen.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;

public final class SslDialogKeyListener implements DialogInterface.OnKeyListener {
  public final SslErrorHandler handler;
  public final int mode;

  public SslDialogKeyListener(SslErrorHandler handler, int mode) {
    this.mode = mode;
    this.handler = handler;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Every mode behaves the same: a released back key cancels the SSL request and closes the dialog.
    switch (this.mode) {

      default: {
        boolean handled = true;
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
          handler.cancel();
          dialog.dismiss();
        } else {
          handled = false;
        }
        return handled;
      }
    }
  }
}
