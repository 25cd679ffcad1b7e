package app.callback;

/**
 * Callback interface with two methods: a completion signal and a delivery of a string result.
 */
public interface Listener2 {
    void onDone();
    void onResult(String result);
}
