package app.channel;

/**
 * Told once the work it was handed to has finished.
 */
public interface CompletionHandler {
    void onComplete();
}
