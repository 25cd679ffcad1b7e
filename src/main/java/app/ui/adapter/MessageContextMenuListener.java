/*
 * Fills a chat message's context menu. Every item gets an Intent carrying the message id, its
 * dateline, the adapter's chatType and the message as plain text, so whatever handles the chosen
 * item reads them from it. The type decides which items appear: types 0 and 1 add only item 1,
 * type 2 adds items 0, 1 and 2, and other types add items 0 and 1, or only item 1 when the message
 * type is 3.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;

import com.elbetix.domain.MessageInfo;

public final class MessageContextMenuListener implements View.OnCreateContextMenuListener {
    public final int type;
    public final MessageAdapter owner;
    public final MessageInfo message;

    public MessageContextMenuListener(MessageAdapter owner, MessageInfo message, int type) {
        this.type = type;
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        Intent intent;
        switch(this.type) {
        case 0:
            intent = new Intent();
            intent.putExtra("id", this.message.getId());
            intent.putExtra("time", this.message.getDateline());
            // The fuid extra carries the adapter's chatType value, not a field of the message.
            intent.putExtra("fuid", this.owner.chatType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("content", this.owner.spanHelper.toPlainText(this.message.getMessage()));
            menu.add(0, 1, 0, this.owner.activity.getString(R.string.string_021c)).setIntent(intent);
            return;
        case 1:
            intent = new Intent();
            intent.putExtra("id", this.message.getId());
            intent.putExtra("time", this.message.getDateline());
            intent.putExtra("fuid", this.owner.chatType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("content", this.owner.spanHelper.toPlainText(this.message.getMessage()));
            menu.add(0, 1, 0, this.owner.activity.getString(R.string.string_021c)).setIntent(intent);
            return;
        case 2:
            intent = new Intent();
            intent.putExtra("id", this.message.getId());
            intent.putExtra("time", this.message.getDateline());
            intent.putExtra("fuid", this.owner.chatType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("content", this.owner.spanHelper.toPlainText(this.message.getMessage()));
            // All three items share one Intent instance, so they carry identical extras and differ
            // only by item ids 0, 1 and 2.
            menu.add(0, 0, 0, this.owner.activity.getString(R.string.string_021b)).setIntent(intent);
            menu.add(0, 1, 0, this.owner.activity.getString(R.string.string_021c)).setIntent(intent);
            menu.add(0, 2, 0, this.owner.activity.getString(R.string.string_021e)).setIntent(intent);
            return;
        default:
            Context context = this.owner.activity;
            intent = new Intent();
            intent.putExtra("id", this.message.getId());
            intent.putExtra("time", this.message.getDateline());
            intent.putExtra("fuid", this.owner.chatType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("content", this.owner.spanHelper.toPlainText(this.message.getMessage()));
            // Message type 3 gets only item 1; every other message type gets items 0 and 1 with
            // the same intent.
            if (this.message.getType() == 3) {
                menu.add(0, 1, 0, context.getString(R.string.string_021c)).setIntent(intent);
                return;
            }
            menu.add(0, 0, 0, context.getString(R.string.string_021b)).setIntent(intent);
            menu.add(0, 1, 0, context.getString(R.string.string_021c)).setIntent(intent);
            return;
        }
    }
}
