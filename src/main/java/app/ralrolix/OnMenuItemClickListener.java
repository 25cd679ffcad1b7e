package app.ralrolix;

/**
 * Listener of the sector menu button for a chosen item; the overlay reads the fragment it serves
 * from the dispatcher that implements it.
 */
public interface OnMenuItemClickListener {
}
