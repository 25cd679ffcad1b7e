/*
 * Menu item listener that reaches the chat adapter through its ChatMessageContextMenuListener
 * owner. It sends the tapped item's id and intent to that adapter callback's handleChatAction and
 * returns true to mark the click handled.
 */
package app.ui.adapter;

import android.view.MenuItem;

public final class MessageMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final int action;
    public final ChatMessageContextMenuListener owner;

    public MessageMenuClickListener(ChatMessageContextMenuListener owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The three branches are identical, so the action code never alters behaviour.
        switch (this.action) {
            case 0:
                // Walks two owner links, from the context menu listener to its adapter and then to
                // that adapter's callback.
                this.owner.owner.callback.handleChatAction(item.getItemId(),
                        item.getIntent());
                break;
            case 1:
                this.owner.owner.callback.handleChatAction(item.getItemId(), item.getIntent());
                break;
            default:
                this.owner.owner.callback.handleChatAction(item.getItemId(),
                        item.getIntent());
                break;
        }
        return true;
    }
}
