package app.settings;

/**
 * Factory inputs of a pooled handler: the listener holder and the tagged holder it is built
 * around. Each create builds a new handler from them.
 */
public final class DbSettings {
    public Object listenerHolder;
    public Object taggedHolder;

    public DbSettings(Object listenerHolder, Object taggedHolder) {
        this.listenerHolder = listenerHolder;
        this.taggedHolder = taggedHolder;
    }
}
