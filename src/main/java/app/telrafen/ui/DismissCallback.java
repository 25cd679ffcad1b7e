package app.telrafen.ui;

/**
 * What an ActivityWebDialog is given to hear of its closing; it is also the dialog's web chrome
 * client (a DialogWebChromeClient).
 */
public interface DismissCallback {
}
