package app.animation;

/**
 * Listener kept by a fly layout for its running flight.
 */
public interface Cancelable {
}
