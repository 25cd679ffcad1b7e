/*
 * Shows a private chat with one peer as a layout over the activity and sends the user's text
 * messages to that peer. setCurrentChatUserInfo has to run first: it stores the peer's details,
 * inflates and wires the layout, and builds the broadcast receiver and its filter. It also creates
 * the PrivateChatManager, which loads the history. onAttachedToWindow registers that receiver and
 * onDetachedFromWindow unregisters it. sendChatMessage checks the quota, hands text to the chat
 * manager and refreshes the list from the manager's messages, and onFinish pages in more history.
 */
package app.chat;

import android.app.Activity;
import app.dialog.MessageStore;
import app.dialog.MultiTaskHelper;
import app.config.FoxDatabase;
import app.telrafen.handler.TelraFenClickListener;
import app.telrafen.ui.FinishListener;
import app.chat.ActivityResultListener;
import app.common.ChatLoader;
import app.ui.adapter.ChatMessageAdapter;
import com.elbetix.R;
import showchat.PrivateChatManager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ScreenBroadcastReceiver;
import androidx.viewpager2.widget.UiUpdateRunnable;

import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.MessageUserInfo;
import com.elbetix.domain.NotificationNumber;
import com.elbetix.show.bean.UserBean;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.XmppManager;
import com.elbetix.view.PullToRefreshView;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import java.util.ArrayList;

public final class ChatInputView extends RelativeLayout implements FinishListener, ActivityResultListener {
    public androidx.appcompat.app.ViewClickDispatcher actionHelper;
    public TelraFenActivity activity;
    public String avatar;
    public TelraFenClickListener clickListener;
    public PrivateChatManager chatManager;
    public RelativeLayout contentLayout;
    /**
     * Text sent in preference to the input field when non-empty; sendChatMessage clears it after
     * every attempt, whether the message was sent or blocked.
     */
    public String cachedText;
    public Button giftButton;
    public MultiTaskHelper dataService, dialogHelper;
    /**
     * fuid is the peer's id from setCurrentChatUserInfo; userId is the logged-in user's id and
     * keeps its previous value, 0 at first, when there is no login info.
     */
    public int fuid, gender, userId;
    /**
     * Created in setCurrentChatUserInfo and registered only while this view is attached to a
     * window.
     */
    public ScreenBroadcastReceiver receiver;
    public IntentFilter receiverFilter;
    public LoginResultInfo loginInfo;
    public boolean isAttached;
    public String isOfficial;
    /**
     * Raw list that must already exist when setup runs, because setup appends a UserBean for the
     * peer to it.
     */
    public ArrayList messageList;
    public InputMethodManager inputMethodManager;
    public LinearLayout inputBar;
    public EditText inputField;
    public String lastText;
    public String nickname;
    public ChatLoader loader;
    public PullToRefreshView refreshView;
    public ListView listView;
    public ChatMessageAdapter messageAdapter;
    public String pendingText;
    public StringBuffer messageBuffer;
    public Button sendButton;
    public boolean isLoading;
    public boolean hasMore;
    public XmppManager utils;
    public MessageStore messageStore;
    public androidx.loader.content.MainThreadHandler _loader = app.net.RequestQueues.requestPool;
    /** The prompt shown over the chat; closed before a confirmed action is sent. */
    public app.telrafen.ui.DialogHelper payloadHelper;
    public ImageView emojiButton;
    public TextView titleView;

    public ChatInputView(Context context) {
        super(context);
    }

    /**
     * Converts margin from dp to pixels and sets it as contentLayout's bottom margin; the cast
     * requires RelativeLayout.LayoutParams, and onKeyDown passes 0 to remove the gap when hiding
     * the input bar.
     */
    public final void setInputBottomMargin(int margin) {
        ((RelativeLayout.LayoutParams) this.contentLayout.getLayoutParams()).setMargins(0, 0, 0, AppUtils.dpToPxDefault(margin));
    }

    /**
     * Takes cachedText when it is set, otherwise the input field's text, and sends it only if it
     * holds a non-space character and the quota check passes.
     */
    public static void sendChatMessage(ChatInputView view) {
        TelraFenActivity activity = view.activity;
        String text;
        if (!TextUtils.isEmpty(view.cachedText)) {
            text = view.cachedText;
        } else {
            text = view.inputField.getText().toString();
        }

        // The regex rejects whitespace-only text such as "  \n"; the null test comes first so the
        // calls after it cannot fail on null.
        if (text != null && !text.equals("") && !text.matches("\\s*")) {
            // Asks the shared settings service whether the user may message fuid, with the same
            // "4" that recordVipUse gets below; false shows a confirm dialog and sends nothing.
            boolean canSend = view.dataService.checkVipQuota(view.loginInfo.getUserId(), view.fuid, "4");
            if (!canSend) {
                Utils.showConfirmDialog(activity,
                        view.dataService.findChatReplyContent(116, view.gender, view.loginInfo.getGender(), "0"),
                        activity.getString(R.string.string_017c),
                        activity.getString(R.string.string_01cf));
            } else {
                view.chatManager.sendTextMessage(activity, text);
                // Only typed text is cleared; a cached send leaves whatever the user has typed in
                // the field.
                if (TextUtils.isEmpty(view.cachedText)) {
                    view.inputField.setText("");
                }
                view.dataService.recordVipUse(view.userId, view.fuid, "4");
                // Reloads the adapter from the chat manager's messages, then selects position
                // count, one past the last index, so the list moves to its end.
                view.messageAdapter.setItems(view.chatManager.messages);
                view.listView.setSelection(view.messageAdapter.getCount());
            }
            // Cleared on both branches, so a cached text blocked by the quota is dropped, not
            // retried.
            view.cachedText = "";
        }

        // Runs even when nothing was sent; with the input bar visible, it posts a ChatInitTask of
        // type 1 after 100 ms.
        if (view.inputBar.getVisibility() == View.VISIBLE) {
            view.inputBar.postDelayed(new ChatInitTask(view, 1), 100L);
        }
    }

    @Override
    public final void onFinish() {
        // With more history, requests the next page and passes the count before loading (20 when
        // 20 messages are loaded) to the UiUpdateRunnable; this path returns without resetting the
        // header.
        if (this.chatManager.hasMore) {
            int index = this.chatManager.messages.size();
            this.chatManager.loadNewMessages(this.activity, new UiUpdateRunnable(index, 6, this));
            return;
        }
        // No more history: shows a notice and resets the pull-to-refresh header at once.
        Utils.showToast(R.string.string_027b);
        this.refreshView.resetHeader();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on RESULT_OK with request code 15, the code also given to actionHelper,
        // and non-null data.
        if (resultCode == Activity.RESULT_OK && requestCode == 15 && data != null) {
            data.getStringExtra("giftName");
            data.getStringExtra("giftImage");
            data.getIntExtra("giftid", -1);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers the receiver and filter built in setCurrentChatUserInfo, so that setup must
        // run before the view is attached.
        Utils.registerReceiver(this.activity, this.receiver, this.receiverFilter);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Publishes the logged-in user's unread count from messageStore to the shared
        // NotificationNumber; skipped when nobody is logged in.
        if (this.loginInfo != null) {
            NotificationNumber.getShareNotificationNum().setChatNum(this.messageStore.countUnread(this.loginInfo.getUserId()));
        }
        // Pairs with the registration in onAttachedToWindow.
        this.activity.unregisterReceiver(this.receiver);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back event, not key repeats: one press hides the input bar and
        // clears its margin, the next hides the whole chat, and both consume the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (this.inputBar.getVisibility() == View.VISIBLE) {
                this.inputBar.setVisibility(View.GONE);
                this.setInputBottomMargin(0);
            } else {
                this.setVisibility(View.GONE);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Prepares the view for chatting with userInfo's peer; activity and messageList are read here
     * but never assigned in this class, so they must be set before the call.
     */
    public void setCurrentChatUserInfo(MessageUserInfo userInfo) {
        this.fuid = userInfo.getFuid();
        this.avatar = userInfo.getAvatar();
        this.nickname = userInfo.getNickname();
        this.gender = userInfo.getGender();
        this.isOfficial = userInfo.getIsOfficial();

        this.setVisibility(View.VISIBLE);

        this.messageBuffer = new StringBuffer();
        this.dialogHelper = new MultiTaskHelper(this.activity);

        // Inflates the chat layout into this view; the findViewById lookups below can only find
        // children added by this step.
        View.inflate(this.activity, R.layout.layout_chat_input_view_set_current_chat_user_info, this);

        this.refreshView = this.findViewById(R.id.refresh_view_0564);
        this.refreshView.setOnHeaderRefreshListener(this);

        this.findViewById(R.id.id_00f1).setOnClickListener(this.clickListener);

        this.actionHelper = new androidx.appcompat.app.ViewClickDispatcher(this, 15);

        this.messageStore = new MessageStore();

        this.loginInfo = AppUtils.getLoginInfo();
        this.utils = XmppManager.getInstance();

        this.titleView = this.findViewById(R.id.title_view_0855);

        WithdrawBaseLevel bgTask = new WithdrawBaseLevel(this, 1);
        bgTask.start();

        // Without login info, userId is not touched here.
        if (this.loginInfo != null) {
            this.userId = this.loginInfo.getUserId();
        }

        // Shared settings instance used by sendChatMessage for quota checks and reply text.
        this.dataService = FoxDatabase.settings;

        // Five chat actions at priority 1000, so for ordered broadcasts this receiver runs before
        // lower-priority ones; the receiver itself is built with this view and type 3.
        IntentFilter filter = new IntentFilter();
        this.receiverFilter = filter;
        filter.addAction("com.showself.receive_openfiremsg");
        this.receiverFilter.addAction("com.showself.send_openfiremsg_success");
        this.receiverFilter.addAction("com.showself.action_openfire_msg_sendfail");
        this.receiverFilter.addAction("com.showself.action_openfire_login_success");
        this.receiverFilter.addAction("com.showself.action_openfire_connect_close");
        this.receiverFilter.setPriority(1000);
        this.receiver = new ScreenBroadcastReceiver(this, 3);

        UserBean userBean = new UserBean();
        userBean.setUid(this.fuid);
        userBean.setNickname(this.nickname);
        userBean.setAvatar(this.avatar);
        this.messageList.add(userBean);

        // The manager gets the peer, the login info and the official flag; its first load reports
        // back to a ChatInitTask of type 0.
        this.chatManager = new PrivateChatManager(this.fuid, this.loginInfo, this.isOfficial, this.messageStore, this.avatar, this.nickname);
        this.chatManager.loadNewMessages(this.activity, new ChatInitTask(this, 0));
    }
}
