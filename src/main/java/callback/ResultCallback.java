package callback;

/**
 * Receiver of the reply of a stream mix request that the living view sends; the request's own
 * response handler casts it to the concrete receiver.
 */
public interface ResultCallback {
}
