package callback;

/**
 * Listener for stream quality reports of the living view.
 */
public interface QualityListener {
}
