package app.loader;

/**
 * Told once a piece of background work (such as compressing a picture before it is sent) has
 * finished.
 */
public interface CompletionCallback {
    void onComplete();
}
