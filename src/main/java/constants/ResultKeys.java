package constants;

/**
 * Keys under which response parsers put the reply's status code and message.
 */
public final class ResultKeys {
    public static final String STATUS_CODE = "statuscode";
    public static final String MESSAGE = "message";

    private ResultKeys() {
    }
}
