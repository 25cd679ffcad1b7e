package app.message;

/**
 * Receives one text message. The public-message views keep one as their callback; the replay
 * reporter ignores what it is given.
 */
public interface MessageCallback {
    void onMessage(String message);
}
