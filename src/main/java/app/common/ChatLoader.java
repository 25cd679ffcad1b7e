package app.common;

/**
 * Loader of the chat input view for its messages.
 */
public interface ChatLoader {
}
