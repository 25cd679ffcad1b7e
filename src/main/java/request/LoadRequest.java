package request;

/**
 * A tracked image load, as the request set in app.state.RequestHandler (kind 1) holds it: clear
 * drops its target and resources, recycle hands it back for reuse.
 */
public interface LoadRequest {
    void clear();

    void recycle();
}
