package errors;

/** The camera could not be connected (Camera.open threw). */
public final class CameraConnectionException extends Exception {
    public CameraConnectionException(RuntimeException cause) {
        super(cause);
    }
}
