package app.state2;

/**
 * Receives the text of a request reply.
 */
public interface ResponseHandler {
    void handleResponse(String response);
}
