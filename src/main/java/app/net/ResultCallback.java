package app.net;

/**
 * Receives the result of a queued request: the request code, then the parsed reply map.
 */
public interface ResultCallback {

    void onResult(Object... results);
}
