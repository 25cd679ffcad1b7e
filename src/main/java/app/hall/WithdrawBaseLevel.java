package app.hall;

/**
 * Marks the API client as a handler of withdraw-level replies.
 */
public interface WithdrawBaseLevel {
}
