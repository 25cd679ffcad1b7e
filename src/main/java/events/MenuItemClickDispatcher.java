package events;

import android.content.Intent;

import app.swipemenu.MenuItemProvider;

import com.elbetix.domain.MessageUserInfo;
import com.elbetix.domain.NotificationNumber;
import com.elbetix.view.chat.ChatMenuView;

import java.util.ArrayList;

/**
 * Click listener of the swipe-menu items of a conversation list; kind says whose list it is.
 * Kind 15 is ChatMenuView's list, whose row menu holds one item, delete (index 0).
 */
public final class MenuItemClickDispatcher implements MenuItemProvider {
    public final int kind;
    public final Object target;

    public MenuItemClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onUserItemAction(int position, int index) {
        switch (kind) {
            case 15:
            default: {
                ChatMenuView view = (ChatMenuView) target;
                ArrayList rows = view.displayedMessages;
                // A position past the end of a list that has shrunk since the menu opened is ignored.
                if (rows.size() - 1 < position || index != 0) {
                    return;
                }
                MessageUserInfo info = (MessageUserInfo) rows.get(position);
                int fuid = info.getFuid();
                int uid = view.loginInfo.getUserId();
                // The system accounts keep their conversation records; their row still goes.
                if (fuid != 1000038 && fuid != 1000042 && fuid != 1000048) {
                    view.messageStore.deleteConversation(uid, fuid);
                    NotificationNumber.getShareNotificationNum().setChatNum(view.messageStore.countUnread(uid));
                }
                if (info.getAvatar_id() != 0) {
                    // The folder row stands for the conversations in selectedMessages: they are
                    // deleted with it, and the folder entry itself is reset rather than removed.
                    view.handleMenuAction(2);
                } else {
                    view.allMessages.remove(info);
                }
                if (rows.size() > position) {
                    rows.remove(position);
                }
                view.messageAdapter.notifyDataSetChanged();
                // Tells the badges that the unread count may have changed.
                view.activity.sendBroadcast(new Intent("com.showself.ui.notification_num_action"));
                return;
            }
        }
    }
}
