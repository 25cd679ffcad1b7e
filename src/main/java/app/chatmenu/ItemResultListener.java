package app.chatmenu;

import android.content.Intent;

/**
 * Gets the item picked in a chat message's long-press menu: what is the item id (0 copy, 1 delete,
 * 2 resend) and intent carries the message ("content", "time", "id").
 */
public interface ItemResultListener {
    void handleChatAction(int what, Intent intent);
}
