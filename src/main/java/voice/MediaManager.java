package voice;

/**
 * A viewer's audio link into the anchor's room: once the room login succeeds and joined is set,
 * the viewer's own audio stream is published on engine (MessageStore, progress kind 0).
 */
public final class MediaManager {
    public Object engine;
    public boolean joined;
}
