package app.show.listener;

/**
 * Whether the anchor's stream is being pushed (set when the push starts or fails).
 */
public final class PushController {
    public boolean pushStarted;
}
