package app.core;

/**
 * A change in a chat that the chat screen is told about on its UI thread; the screen then redraws
 * its message list.
 */
public class ChatEvent {
}
