package app.priletec;

/** The stream-state slot of the game-stream puller (PullStreamManager); it declares no members. */
public interface StreamStateHandler {
}
