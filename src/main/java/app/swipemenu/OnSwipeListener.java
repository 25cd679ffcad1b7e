package app.swipemenu;

/**
 * Listener type a swipe menu list accepts for the start and end of a row swipe.
 */
public interface OnSwipeListener {
}
