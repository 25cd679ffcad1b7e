package media;

/** A media helper slot of the game-stream puller (PullStreamManager); it declares no members. */
public interface MediaHelper {
}
