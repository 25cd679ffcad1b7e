package app.telrafen.ui;

/**
 * What an ActivityWebDialog is given to hear of its closing.
 */
public interface DismissCallback {
}
