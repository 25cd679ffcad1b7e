package app.telrafen.ui;

import android.webkit.WebChromeClient;

/**
 * The web chrome client an ActivityWebDialog is given together with its close callback.
 */
public class DialogWebChromeClient extends WebChromeClient implements DismissCallback {
}
