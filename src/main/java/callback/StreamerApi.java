package callback;

/**
 * The stream mix API handed to the living view; the view casts it to the type prefix resolver.
 */
public interface StreamerApi {
}
