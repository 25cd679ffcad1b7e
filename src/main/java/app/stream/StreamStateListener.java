package app.stream;

/**
 * Told when streams of the room come or go: a code for the kind of change and the stream ids.
 */
public interface StreamStateListener {
    void onStreamStateChanged(int code, String[] streamIds);
}
