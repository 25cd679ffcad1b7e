package app.live.tasks;

/**
 * Invoked when the hosted game page signals that it has finished.
 */
public interface OnFinishCallback {

    /**
     * Optional: WebClient checks for null before calling it.
     */
    void callback();
}
