package showchat;

/**
 * Told when a chat's message list has changed (a message was sent, updated or loaded), so the
 * screen showing that chat can hand the new list to its adapter. PrivateChatManager calls it after
 * sendMediaMessage and updateMessageState. The method carries the name of
 * {@link callbacks.EventListener}'s, so a class implementing both answers both with one method.
 */
public interface SelectionListener {
    void onServiceReady();
}
