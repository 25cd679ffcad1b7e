package app.resource2;

/**
 * A {@link ResourceEncoder} that reports an order for the given options.
 */
public interface OrderedEncoder extends ResourceEncoder {
    /**
     * The order may depend on the options, so it is asked for on each call.
     */
    int getOrder(Options options);
}
