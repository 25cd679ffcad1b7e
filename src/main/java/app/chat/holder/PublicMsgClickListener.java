package app.chat.holder;

import android.view.View;

import app.chat.model.ChatMessageItem;
import app.ui.adapter.ChatMsgAdapter;

/**
 * The expand arrow of a public message row: each tap switches the message between two lines and
 * in full. The row is bound again, so the view picks up the new state and redraws its arrow.
 */
public final class PublicMsgClickListener implements View.OnClickListener {
    public final ChatMsgAdapter adapter;
    public final PublicMsgHolder holder;
    public final int position;

    public PublicMsgClickListener(ChatMsgAdapter adapter, PublicMsgHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position was captured at bind time; a list that has shrunk since has no such row.
        if (adapter.items == null || position >= adapter.items.size()) {
            return;
        }
        ChatMessageItem item = (ChatMessageItem) adapter.items.get(position);
        item.expanded = !item.expanded;
        holder.msgView.expanded = item.expanded;
        adapter.notifyItemChanged(position);
    }
}
