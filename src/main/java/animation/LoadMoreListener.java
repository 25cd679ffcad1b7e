package animation;

/**
 * Set on a card so it can hand liked cards back to its stack layout.
 */
public interface LoadMoreListener {
}
