/*
 * Routes a context menu click to the chat adapter's callback. Both mode branches cast the stored
 * listener to ChatMessageContextMenuListener and pass the item's id and attached Intent to
 * handleChatAction, so the mode does not change behaviour.
 */
package app.ui.adapter;

import android.view.MenuItem;
import android.view.View;

public final class MenuItemClickForwarder implements MenuItem.OnMenuItemClickListener {
    public final int mode;
    public final View.OnCreateContextMenuListener listener;

    public MenuItemClickForwarder(View.OnCreateContextMenuListener listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (mode) {
            case 0: {
                ChatMessageContextMenuListener ml = (ChatMessageContextMenuListener) listener;
                ml.owner.callback.handleChatAction(item.getItemId(), item.getIntent());
            }
            break;
            default: {
                // The listener must be a ChatMessageContextMenuListener, or this cast throws.
                ChatMessageContextMenuListener ml = (ChatMessageContextMenuListener) listener;
                ml.owner.callback.handleChatAction(item.getItemId(), item.getIntent());
            }
            break;
        }
        // Returning true consumes the click, so the menu does not launch the item's Intent itself;
        // the Intent only carries data to handleChatAction.
        return true;
    }
}
