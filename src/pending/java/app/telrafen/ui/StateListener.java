package app.telrafen.ui;

/**
 * Listens to the tab state of an EnCustomTabView.
 */
public interface StateListener {
}
