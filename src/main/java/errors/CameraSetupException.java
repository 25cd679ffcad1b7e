package errors;

/** The camera opened but could not be set up for preview. */
public final class CameraSetupException extends Exception {
    public CameraSetupException() {
        super();
    }
}
