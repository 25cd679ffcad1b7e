package app.widget;

/**
 * Type some dispatchers declare for click callbacks; it has no members of its own.
 */
public interface ClickListener {
}
