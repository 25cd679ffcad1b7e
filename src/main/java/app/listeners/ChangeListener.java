package app.listeners;

/**
 * A listener kept in a change listener set.
 */
public interface ChangeListener {
}
