/*
 * Builds one ActivityWebDialog when the class loads, with a mode 0 WebViewChromeClient as its
 * callback, and exposes it as a static instance.
 */
package app.telrafen.ui;

public abstract class SharedInstanceHolder {
    public static final ActivityWebDialog instance;

    static {
        ActivityWebDialog activityWebDialog = new ActivityWebDialog();
        activityWebDialog.callback = new WebViewChromeClient(activityWebDialog, 0);
        instance = activityWebDialog;
    }
}
