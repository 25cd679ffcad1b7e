package app.telrafen.ui;

/**
 * Told when an ActivityWebDialog closes; it is also the dialog's web chrome client.
 */
public interface DismissCallback {
    void onDismiss();
}
