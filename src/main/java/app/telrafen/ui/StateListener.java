package app.telrafen.ui;

/**
 * Listens to the tab state of an EnCustomTabView.
 */
public interface StateListener {
    /** The user tapped the tab at index (0 is the first). */
    void onTabSelected(int index);
}
