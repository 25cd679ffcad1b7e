package app.swipemenu;

/**
 * Listener type a swipe menu list accepts for a row menu opening or closing.
 */
public interface OnMenuStateChangeListener {
}
