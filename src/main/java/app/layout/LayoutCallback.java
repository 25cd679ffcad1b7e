package app.layout;

/**
 * Type a dispatcher declares for layout callbacks; it has no members of its own.
 */
public interface LayoutCallback {
}
