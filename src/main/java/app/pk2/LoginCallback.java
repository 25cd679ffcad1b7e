package app.pk2;

/**
 * Told the result of starting to push the own stream: 0 when the push is up, -105 when it failed
 * (-109 when the push address could not be had). The publisher (ActivityWebDialog) holds one and
 * calls it once the push answers; a camera view, a deferred PK-mix start and the user views take
 * it.
 */
public interface LoginCallback {
    void onPushStateChanged(int state);
}
