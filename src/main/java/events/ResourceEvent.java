package events;

/**
 * Posted on the event bus when preloaded resources change; {@code preload.ResourceCache} subscribes.
 */
public class ResourceEvent {
}
