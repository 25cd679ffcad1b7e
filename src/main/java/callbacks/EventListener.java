package callbacks;

/**
 * Told when the chat service is ready, so a waiting screen can show the messages it holds.
 */
public interface EventListener {
    void onServiceReady();
}
