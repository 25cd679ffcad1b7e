package app.loader;

import app.core.ChatEvent;

/**
 * Told about a piece of background work (such as compressing a picture before it is sent):
 * onComplete once it has finished; a chat screen's callback is instead told of a change to show
 * (postToUi) or asked to reload its messages (refreshUi).
 */
public interface CompletionCallback {
    void onComplete();

    void postToUi(ChatEvent event);

    void refreshUi();
}
