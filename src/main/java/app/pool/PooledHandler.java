package app.pool;

/**
 * A handler built around a listener holder and a tagged holder.
 */
public final class PooledHandler {
    public final Object listenerHolder;
    public final Object taggedHolder;

    public PooledHandler(Object listenerHolder, Object taggedHolder) {
        this.listenerHolder = listenerHolder;
        this.taggedHolder = taggedHolder;
    }
}
