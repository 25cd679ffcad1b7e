package app.chat;

/**
 * Set on the chat menu view to hear that a conversation was picked; the view's item clicks reach
 * its implementation (TelraFenCallback) to open that chat.
 */
public interface ActionCallback {
}
