package app.pool;

/**
 * Type of the listener holder that database settings pass to a pooled handler; it has no members
 * of its own.
 */
public final class ListenerHolder {
}
