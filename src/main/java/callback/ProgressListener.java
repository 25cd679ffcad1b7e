package callback;

/**
 * Callback of the voice room login of the living view; the mixer start hands it every result code
 * through onProgress.
 */
public interface ProgressListener extends app.callback5.ProgressListener {
}
