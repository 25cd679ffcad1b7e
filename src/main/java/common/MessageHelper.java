package common;

/**
 * Message helper of the gift panel.
 */
public interface MessageHelper {
}
