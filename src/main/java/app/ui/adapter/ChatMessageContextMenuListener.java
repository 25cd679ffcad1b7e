/*
 * Builds the long-press menu for one chat message. Each added item carries an Intent holding the
 * message id, its dateline as "time", the formatted text as "content", and the NEW_TASK flag.
 * Modes 0 and 1 add one item with id 1, mode 2 adds ids 0, 1 and 2, and any other mode picks items
 * by message type. Items in modes 0 to 2 get a MenuItemClickForwarder, which hands the item id and
 * Intent to the adapter's callback. In the last branch the items get a ChatMenuClickListener
 * instead.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;

import com.elbetix.domain.MessageInfo;

public final class ChatMessageContextMenuListener implements View.OnCreateContextMenuListener {
    public final int mode;
    public final ChatMessageAdapter owner;
    public final MessageInfo message;

    public ChatMessageContextMenuListener(ChatMessageAdapter owner, MessageInfo message, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        switch (mode) {
            case 0: {
                Intent intent = new Intent();
                intent.putExtra("id", message.getId());
                intent.putExtra("time", message.getDateline());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("content", owner.textFormatter.formatMessage(message.getMessage()));
                // The item's id is 1 even though it is the only item, and that id, not its
                // position, is what reaches handleChatAction.
                menu.add(0, 1, 0, owner.activity.getString(R.string.string_021c)).setIntent(intent);
                menu.getItem(0).setOnMenuItemClickListener(new MenuItemClickForwarder(this,0));
            }
            break;
            case 1: {
                Intent intent = new Intent();
                intent.putExtra("id", message.getId());
                intent.putExtra("time", message.getDateline());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("content", owner.textFormatter.formatMessage(message.getMessage()));
                menu.add(0, 1, 0, owner.activity.getString(R.string.string_021c)).setIntent(intent);
                // Mode 1 builds exactly the same menu as mode 0; only the forwarder's mode
                // differs, and the forwarder acts the same for every mode.
                menu.getItem(0).setOnMenuItemClickListener(new MenuItemClickForwarder(this,1));
            }
            break;
            case 2: {
                Intent intent = new Intent();
                intent.putExtra("id", message.getId());
                intent.putExtra("time", message.getDateline());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("content", owner.textFormatter.formatMessage(message.getMessage()));
                Context act = owner.activity;
                // All three items share one Intent object, so each one carries identical extras
                // and only the item id tells them apart.
                menu.add(0, 0, 0, act.getString(R.string.string_021b)).setIntent(intent);
                menu.add(0, 1, 0, act.getString(R.string.string_021c)).setIntent(intent);
                menu.add(0, 2, 0, act.getString(R.string.string_021e)).setIntent(intent);
                menu.getItem(0).setOnMenuItemClickListener(new MenuItemClickForwarder(this, 0));
                menu.getItem(1).setOnMenuItemClickListener(new MenuItemClickForwarder(this, 1));
                menu.getItem(2).setOnMenuItemClickListener(new MenuItemClickForwarder(this, 2));
            }
            break;
            default: {
                // This local name shadows the owner field, so inside this branch the adapter is
                // reached through this.owner.
                Context owner = this.owner.activity;
                Intent intent = new Intent();
                intent.putExtra("id", message.getId());
                intent.putExtra("time", message.getDateline());
                intent.putExtra("content", this.owner.textFormatter.formatMessage(message.getMessage()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A message of type 3 gets only the item with id 1; any other type gets items with
                // ids 0 and 1.
                if (message.getType() == 3) {
                    menu.add(0, 1, 0, owner.getString(R.string.string_021c)).setIntent(intent);
                    // Here the click goes to a ChatMenuClickListener built from the adapter rather
                    // than from this listener.
                    menu.getItem(0).setOnMenuItemClickListener(new ChatMenuClickListener(this.owner, 0));
                } else {
                    menu.add(0, 0, 0, owner.getString(R.string.string_021b)).setIntent(intent);
                    menu.add(0, 1, 0, owner.getString(R.string.string_021c)).setIntent(intent);
                    menu.getItem(0).setOnMenuItemClickListener(new ChatMenuClickListener(this.owner, 1));
                    menu.getItem(1).setOnMenuItemClickListener(new ChatMenuClickListener(this.owner, 2));
                }
            }
            break;
        }
    }
}
