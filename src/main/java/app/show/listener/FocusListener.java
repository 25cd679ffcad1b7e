package app.show.listener;

/**
 * Told about focus (tap-to-focus) on the anchor's camera surface.
 */
public interface FocusListener {
}
