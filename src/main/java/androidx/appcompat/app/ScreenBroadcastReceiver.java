package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elbetix.R;

import com.elbetix.domain.MessageInfo;
import com.elbetix.domain.NotificationNumber;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.activity.ShowselfService;
import com.elbetix.ui.notificationbox.ChatActivity;
import com.elbetix.ui.notificationbox.ChatMenuActivity;
import com.elbetix.ui.notificationbox.ChatServiceCenterActivity;
import com.elbetix.view.chat.ChatMenuView;
import com.torvefen.sjlog.net.SJLogNetWorkDiagnosisActivity;

import java.util.List;

import app.base.ChatMenuClickListener;
import app.base.LoginSyncThread;
import app.chat.ChatInputView;
import app.chat.ChatView;
import app.chat.task.MultiTaskRunnable;
import app.liveshow.fragment.WeekGiftRankFragment;
import app.profile.ProfileFragment;
import app.profile.RechargeFragment;
import app.show.listener.AttentionRoomFragment;
import app.show.listener.MessageListFragment;
import app.show.listener.RankingListFragment;
import app.ui.adapter.ChatMsgAdapter;
import showchat.PrivateChatManager;

/**
 * The app's broadcast receivers, merged by R8 into one class in this package (not AppCompat
 * code). {@code kind} is the kind, {@code target} the screen or service that registered the receiver;
 * each kind acts on the broadcasts that screen registers for.
 */
public final class ScreenBroadcastReceiver extends BroadcastReceiver {

    private static final String RECEIVE = "com.showself.receive_openfiremsg";
    private static final String SEND_SUCCESS = "com.showself.send_openfiremsg_success";
    private static final String SEND_FAIL = "com.showself.action_openfire_msg_sendfail";

    public final int kind;
    public final Object target;

    public ScreenBroadcastReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (this.kind) {
            case 1: {
                // Conversation list view: any chat change recounts the unread badge and reloads
                // the list from the first page.
                ChatMenuView view = (ChatMenuView) this.target;
                NotificationNumber.getShareNotificationNum().setChatNum(view.messageStore.countUnread(view.loginInfo.getUserId()));
                view.pageMessages.clear();
                view.startIndex = 0;
                view.hasMore = true;
                view.startLoadTask(view.refreshRunnable);
                return;
            }
            case 2: {
                // Chat panel of a show.
                ChatView chatView = (ChatView) this.target;
                PrivateChatManager manager = chatView.messageLoader;
                if (manager == null) {
                    return;
                }
                boolean fromPeer = applyChatBroadcast(manager, chatView.targetUid, intent);
                // Before the loaded list gets its adapter, only the manager takes the broadcast.
                if (chatView.chatAdapter != null) {
                    chatView.chatAdapter.setItems(manager.messages);
                    chatView.messageList.setSelection(chatView.chatAdapter.getCount());
                }
                if (fromPeer) {
                    abortIfOrdered();
                }
                return;
            }
            case 3: {
                // Private chat view.
                ChatInputView chatInput = (ChatInputView) this.target;
                PrivateChatManager manager = chatInput.chatManager;
                if (manager == null) {
                    return;
                }
                boolean fromPeer = applyChatBroadcast(manager, chatInput.fuid, intent);
                chatInput.messageAdapter.setItems(manager.messages);
                chatInput.listView.setSelection(chatInput.messageAdapter.getCount());
                if (fromPeer) {
                    abortIfOrdered();
                }
                return;
            }
            case 4: {
                // The rank language changed: anchor lists, which send the language, reload.
                RankingListFragment fragment = (RankingListFragment) this.target;
                if (fragment.isAnchor) {
                    fragment.offset = 0;
                    fragment.loadPage();
                }
                return;
            }
            case 5:
                // Message tab: a new chat message reloads the conversations.
                ((MessageListFragment) this.target).reloadData();
                return;
            case 6:
                // Followed rooms: asked to refresh from outside.
                ((AttentionRoomFragment) this.target).refreshView.onHeaderRefreshing();
                return;
            case 9: {
                // User profile page: the profile or the photos changed, reload the page.
                com.elbetix.mycard.activity.UserProfileActivity profile = (com.elbetix.mycard.activity.UserProfileActivity) this.target;
                profile.requestUserPage(profile.userId);
                return;
            }
            case 10: {
                // Home screen: bottom bar visibility and the message badge.
                HomeActivity home = (HomeActivity) this.target;
                if ("hide_bottom".equals(action)) {
                    if (home.bottomBar != null) {
                        home.bottomBar.setVisibility(View.GONE);
                    }
                } else if ("SHOW_bottom".equals(action)) {
                    if (home.bottomBar != null) {
                        home.bottomBar.setVisibility(View.VISIBLE);
                    }
                } else if (home.chatNumStore != null && home.loginInfo != null) {
                    home.refreshMessageCount();
                    // The message banner: a message that comes in shows there, with its sender in
                    // pendingUrl, and a tap opens the chat list; it goes once nothing is unread.
                    TextView banner = home.findViewById(R.id.message_banner);
                    if (RECEIVE.equals(action) && intent.getIntExtra("type", 0) != 4) {
                        home.pendingUrl = intent.getStringExtra("from");
                        List last = home.chatNumStore.queryMessages(home.loginInfo.getUserId(), Integer.parseInt(home.pendingUrl), 0, 1);
                        String text = last.isEmpty() ? null : ((MessageInfo) last.get(0)).getMessage();
                        banner.setText(home.getString(R.string.message_banner, text == null ? "" : text));
                        banner.setOnClickListener(new ChatMenuClickListener(this));
                        banner.setVisibility(View.VISIBLE);
                    } else if (NotificationNumber.getShareNotificationNum().getChatNum() == 0) {
                        home.pendingUrl = null;
                        banner.setVisibility(View.GONE);
                    }
                }
                return;
            }
            case 12: {
                // Background service: going to the background stamps the time; coming to the
                // front, finishing the launch or getting a network back makes sure the chat
                // connection is up (off the main thread).
                ShowselfService service = (ShowselfService) this.target;
                if ("com.showself.action_enter_background".equals(action)) {
                    ShowselfService.lastActiveTime = System.currentTimeMillis();
                    return;
                }
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    ConnectivityManager manager = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
                    if (info == null || !info.isConnected()) {
                        return;
                    }
                }
                new LoginSyncThread(service, 1).start();
                return;
            }
            case 13: {
                // Recharge page: the balance changed elsewhere.
                RechargeFragment fragment = (RechargeFragment) this.target;
                String money = intent.getStringExtra("money");
                if (!TextUtils.isEmpty(money)) {
                    fragment.pageIndex = Integer.parseInt(money);
                    if (fragment.titleView != null) {
                        fragment.titleView.setText(" " + money);
                    }
                }
                return;
            }
            case 14: {
                // Profile tab: close its dialog, or show the invite or mall red point.
                ProfileFragment fragment = (ProfileFragment) this.target;
                if ("closedialog".equals(action)) {
                    if (fragment.confirmDialog != null) {
                        fragment.confirmDialog.dismiss();
                    }
                } else if ("SHOW_INVITE_CODE_RED_POINT".equals(action)) {
                    if (fragment.inviteRedDot != null) {
                        fragment.inviteRedDot.setVisibility(View.VISIBLE);
                    }
                } else if ("SHOW_MALL_RED_POINT".equals(action)) {
                    if (fragment.adapterRouter != null && fragment.adapterRouter.target != null) {
                        ChatMsgAdapter tools = (ChatMsgAdapter) fragment.adapterRouter.target;
                        tools.firstItemBadge = true;
                        tools.notifyDataSetChanged();
                    }
                }
                return;
            }
            case 15: {
                // Private chat screen.
                ChatActivity activity = (ChatActivity) this.target;
                PrivateChatManager manager = activity.messageManager;
                if (manager == null) {
                    return;
                }
                boolean fromPeer = applyChatBroadcast(manager, activity.friendUid, intent);
                // Before ChatInitRunnable makes the adapter, only the manager takes the broadcast.
                if (activity.chatAdapter != null) {
                    activity.chatAdapter.setMessages(manager.messages);
                    activity.messageList.setSelection(activity.chatAdapter.getCount());
                }
                if (fromPeer) {
                    abortIfOrdered();
                }
                return;
            }
            case 16: {
                // Chat menu screen: recount and reload the conversations from the first page.
                ChatMenuActivity activity = (ChatMenuActivity) this.target;
                NotificationNumber.getShareNotificationNum().setChatNum(activity.chatStore.countUnread(activity.loginInfo.getUserId()));
                activity.unreadItems.clear();
                activity.offset = 0;
                activity.hasMore = true;
                activity.loadConversations(activity.refreshHandler);
                return;
            }
            case 17: {
                // Customer service chat: the list refresh and the scroll run in MultiTaskRunnable
                // (mode 3 refreshes, then posts mode 2, which scrolls and ends the broadcast).
                ChatServiceCenterActivity activity = (ChatServiceCenterActivity) this.target;
                PrivateChatManager manager = activity.chatManager;
                if (manager == null) {
                    return;
                }
                applyChatBroadcast(manager, activity.customerUserId, intent);
                // Before the first history page has made the adapter (MultiTaskRunnable mode 0),
                // only the manager takes the broadcast, as for the private chat.
                if (activity.adapter != null) {
                    new MultiTaskRunnable(this, 3).run();
                }
                return;
            }
            case 19: {
                // Network diagnosis: the log upload finished; its url is shown.
                SJLogNetWorkDiagnosisActivity activity = (SJLogNetWorkDiagnosisActivity) this.target;
                String url = intent.getStringExtra("url");
                if (activity.progressBar != null) {
                    activity.progressBar.setVisibility(View.GONE);
                }
                if (activity.statusText != null && !TextUtils.isEmpty(url)) {
                    activity.statusText.setText(url);
                }
                return;
            }
            case 20: {
                // Weekly gift rank: the rank language changed, reload from the start.
                WeekGiftRankFragment fragment = (WeekGiftRankFragment) this.target;
                fragment.onFinish();
                return;
            }
            default:
                return;
        }
    }

    /**
     * Applies one chat broadcast to the conversation held by manager: a received message reloads
     * the messages (and clears the unread count when it comes from peer); a send result marks the
     * message sent (3) or failed (4), the states MessageStore writes. Returns whether a received
     * message came from peer.
     */
    private static boolean applyChatBroadcast(PrivateChatManager manager, int peer, Intent intent) {
        String action = intent.getAction();
        if (RECEIVE.equals(action)) {
            Bundle extras = intent.getExtras();
            if (extras == null || extras.getString("from") == null) {
                return false;
            }
            manager.handleMessageIntent(intent);
            return String.valueOf(peer).equals(extras.getString("from"));
        }
        if (SEND_SUCCESS.equals(action)) {
            setState(manager.messages, intent.getStringExtra("info_id"), 3);
        } else if (SEND_FAIL.equals(action)) {
            setState(manager.messages, String.valueOf(intent.getLongExtra("msgid", 0L)), 4);
        }
        return false;
    }

    private static void setState(List messages, String id, int state) {
        if (TextUtils.isEmpty(id) || messages == null) {
            return;
        }
        for (Object item : messages) {
            MessageInfo message = (MessageInfo) item;
            if (id.equals(message.getId())) {
                message.setState(state);
                return;
            }
        }
    }

    private void abortIfOrdered() {
        if (isOrderedBroadcast()) {
            abortBroadcast();
        }
    }
}
