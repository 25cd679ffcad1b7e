package net;

/**
 * Receives the result of a queued request: the request code, then the parsed reply map.
 */
public interface RefreshCallback {

    void refresh(Object... params);
}
