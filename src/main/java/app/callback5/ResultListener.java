package app.callback5;

/**
 * Receives a result code, such as the outcome of a voice room login.
 */
public interface ResultListener {
    void onResult(int code);
}
