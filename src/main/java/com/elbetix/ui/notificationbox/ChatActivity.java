/*
 * One-to-one chat screen with a single friend: the launch extras name the friend and chat options,
 * a chat manager loads and sends the messages, and a message store keeps unread counts and
 * deletions. Outgoing text goes through sendMessage, which checks a quota before sending and
 * records its use afterwards. Context-menu actions copy, delete or resend a message. Five chat
 * broadcast actions are received while the screen lives: the receiver is registered in onCreate
 * and unregistered in onDestroy. onResume and onDestroy both recompute the shared chat unread
 * count from the store.
 */
package com.elbetix.ui.notificationbox;

import app.dialog.MultiTaskHelper;
import app.dialog.MessageStore;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ScreenBroadcastReceiver;
import androidx.viewpager2.widget.UiUpdateRunnable;

import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.MessageInfo;
import com.elbetix.domain.NotificationNumber;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.CachePaths;
import com.elbetix.utils.ChatHelper;
import com.elbetix.utils.XmppManager;
import com.elbetix.view.ImmersiveStatusBar;
import com.elbetix.view.PullToRefreshView;
import com.showself.utils.Utils;

import app.base.BaseActivity;
import app.click.ClickHandler;
import app.chat.WithdrawBaseLevel;
import app.chat.task.ChatInitRunnable;
import app.config.FoxDatabase;
import app.ui.adapter.MessageAdapter;
import app.telrafen.ui.FinishListener;
import app.telrafen.ui.DialogHelper;
import showchat.PrivateChatManager;

import java.util.HashMap;

@SuppressLint("InflateParams")
public class ChatActivity extends BaseActivity implements FinishListener {
	public PullToRefreshView refreshView;
	public ListView messageList;
	public int friendGender = 2;
	public String friendAvatar = "";
	public int friendUid = 0;
	public String friendNickname = "";
	public static final int DEFAULT_TYPE = 0;
	public String firstMessage;
	public LoginResultInfo loginInfo;
	public final String heartbeatJson = "{\"type\":4,\"_seq\":\"0\"}";
	public PrivateChatManager messageManager;
    public ScreenBroadcastReceiver messageReceiver;
	public String officialFlag;
	public Button menuButton;
	public String autoSendText;
	public DialogHelper popupWindow;
	public LinearLayout moreLayout;
	public ImageView addImage;
	public EditText inputEdit;
	public int chatType;
	public Button sendButton;
	public TextView titleView;
	public ClickHandler clickListener;
	public String quotedText = "";
	public XmppManager connectionManager;
	public String sendingText;
	public MultiTaskHelper sessionHelper;
	public InputMethodManager inputManager;
	public MultiTaskHelper notifier;
	public boolean autoScroll = true;
	public boolean loaded;
	public StringBuffer pendingBuffer;
	public int userId;
	public boolean sending;
	/** Set once the chat permission check has been asked for; ClickHandler kind 29 reads it. */
	public boolean chatChecked;
	/** True while the soft keyboard, not the emoji panel, is the input mode. */
	public boolean keyboardMode;
	public IntentFilter receiverFilter;
	public MessageAdapter chatAdapter;
	public MessageStore chatStore;

	/**
	 * Quoted text from the context menu takes priority over the input field, so a quoted resend
	 * leaves the user's draft in place.
	 */
	public static void sendMessage(ChatActivity activity) {
		String sendingText;
		if (!TextUtils.isEmpty(activity.quotedText))
			sendingText = activity.quotedText;
		else
			sendingText = activity.inputEdit.getText().toString();

		if (!TextUtils.isEmpty(sendingText)) {
			// Text made only of whitespace is not sent, and in that case quotedText is left as it
			// was.
			if (!sendingText.matches("\\s*")) {
					// The quota is checked with the login user id and recorded below with userId,
					// which onCreate copies from the same login info.
					if (!activity.sessionHelper.checkVipQuota(activity.loginInfo.getUserId(), activity.friendUid, "4")){
                        Utils.showTipDialog(activity, activity.sessionHelper.findChatReplyContent(116, activity.friendGender, activity.loginInfo.getGender(), "0"), activity.getString(R.string.chat_upgrade_prompt_body), activity.getString(R.string.connect_konws_vip));
					} else{
							activity.messageManager.sendTextMessage(activity, sendingText);
							// The input is cleared only when the sent text came from it.
							if (TextUtils.isEmpty(activity.quotedText))
								activity.inputEdit.setText("");
							activity.sessionHelper.recordVipUse(activity.userId, activity.friendUid, "4");
							activity.chatAdapter.setMessages(activity.messageManager.messages);
							// Selecting the item count moves the list to its last row after the
							// adapter has received the updated messages.
							activity.messageList.setSelection(activity.chatAdapter.getCount());
					}
				// Reset whether or not the quota allowed the send, so a refused quote is not tried
				// again on the next click.
				activity.quotedText = "";
			}
			// While the extra panel is open, a runnable is posted 100 ms later; this also happens
			// for whitespace-only text.
			if (activity.moreLayout.getVisibility() == View.VISIBLE)
				activity.moreLayout.postDelayed(new ChatInitRunnable(activity, 1), 100);
		}
	}

	@Override
	public final void onFinish() {
		// When the manager reports more, another load runs with the current message count handed
		// to its callback; otherwise a toast says there is no more and the header is reset.
		if(messageManager.hasMore){
			int itemCount = messageManager.messages.size();
			messageManager.loadNewMessages(this, new UiUpdateRunnable(itemCount,11,this));
		}else{
			Utils.showToastRes(R.string.no_more_chat_record);
			refreshView.resetHeader();
		}
	}

	@Override
	public final boolean onContextItemSelected(MenuItem item){
		// The menu item's intent carries the message content, id and sender uid as extras; the
		// time extra is read but not kept.
		Bundle bundle = item.getIntent().getExtras();
		String messageContent = bundle.getCharSequence("content").toString();
		bundle.getLong("time");
		String messageId = bundle.getString("id");
        int userId = bundle.getInt("fuid");
		switch (item.getItemId()) {
			case 0:
				ClipboardManager clipboard = (ClipboardManager) getSystemService(
						CLIPBOARD_SERVICE);
				clipboard.setText(messageContent);
				break;
			case 1:
				// The store row is deleted first; the in-memory list is then scanned and only the
				// first message with the same id is removed.
				chatStore.deleteMessage(loginInfo.getUserId(),userId,messageId);
				if (messageId != null){
					int length = this.messageManager.messages.size();
					for (int i = 0; i < length; i++) {
						MessageInfo messageInfo = messageManager.messages.get(i);
						if(messageId.equals(messageInfo.getId())){
							messageManager.messages.remove(i);
							this.chatAdapter.setMessages(this.messageManager.messages);
							break;
						}
					}
				}
				break;
			case 2:
				//获取当前项数据
				quotedText = messageContent;
				//点击发送
				sendButton.performClick();
				break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		AppUtils.applyTransparentStatusBar(this);
		ChatHelper.adjustLayoutForKeyboard(this);
		clickListener = new ClickHandler(this, 29);
		chatStore = new MessageStore();
		loginInfo = AppUtils.getLoginInfo() ;
		connectionManager = XmppManager.getInstance();
		refreshView = findViewById(R.id.refreshview);
		refreshView.setOnHeaderRefreshListener(this);
		messageList = findViewById(R.id.messagelist);
		titleView = findViewById(R.id.center_title);
		// The launching intent must carry extras, since the friend fields are read from this
		// bundle without a null check.
		Bundle args = getIntent().getExtras();
		friendUid = args.getInt("fuid");
		friendAvatar = args.getString("favatar");
		friendNickname = args.getString("fnickname");
		friendGender = args.getInt("f_gender");
		officialFlag = args.getString("isOfficial");
		firstMessage = args.getString("payfirstmessage");
		(new WithdrawBaseLevel(this, 3)).start();
		// userId stays 0 when no login info is available.
		if (loginInfo != null) {
			userId = loginInfo.getUserId();
		}
		sessionHelper = FoxDatabase.settings;
		pendingBuffer = new StringBuffer();
		notifier = new MultiTaskHelper(this);
		receiverFilter = new IntentFilter();
		receiverFilter.addAction("com.showself.receive_openfiremsg");
		receiverFilter.addAction("com.showself.send_openfiremsg_success");
		receiverFilter.addAction("com.showself.action_openfire_msg_sendfail");
		receiverFilter.addAction("com.showself.action_openfire_login_success");
		receiverFilter.addAction("com.showself.action_openfire_connect_close");
		// Priority 1000 is the top of the range apps may use, so ordered deliveries of these
		// actions reach this receiver early.
		receiverFilter.setPriority(1000);
		messageReceiver = new ScreenBroadcastReceiver(this, 15);
		Utils.registerReceiverSafely(this, messageReceiver, receiverFilter);
		if (args.containsKey("autosend"))
			autoSendText = args.getString("autosend");
		if (args.containsKey("type"))
			chatType = args.getInt("type");
		// The manager is built only after every extra has been read, and the first load is started
		// with a kind-0 runnable.
		messageManager = new PrivateChatManager(friendUid, loginInfo, officialFlag, chatStore,friendAvatar,friendNickname);
		messageManager.loadNewMessages(this, new ChatInitRunnable(this, 0));
		ImmersiveStatusBar statusBarView = findViewById(R.id.statusbar);
		// The status bar tint and white background are applied only when the layout has a status
		// bar view.
		if (statusBarView != null){
			AppUtils.applyActivityStatusBarColor(this, statusBarView, R.color.status_view_send);
			findViewById(R.id.chat_background).setBackgroundColor(Color.WHITE);
		}
	}

	@Override
	public final void refresh(Object... args) {
		HashMap result = (HashMap) args[1];
		if (result != null) {
			String msg = (String) result.get("message");
			Utils.showMessage(msg);
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Recounts unread chats for the shared badge counter as the screen goes away.
		NotificationNumber.getShareNotificationNum().setChatNum(chatStore.countUnread(loginInfo.getUserId()));
		this.unregisterReceiver(this.messageReceiver);
	}

	@Override
	public final boolean onKeyDown(int keyCode,
							 KeyEvent event) {
		// Key code 4 is the back key, and a held key (repeat count above 0) falls through to the
		// default handling. The first press closes the extra panel if it is open and otherwise
		// finishes; it returns false either way.
		if ((keyCode == 4) && (event.getRepeatCount() == 0)) {
			if (moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
			} else
				finish();
			return false;
		}
		else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onResume() {
		// This friend's unread messages are cleared before the total is recounted, and the
		// broadcast tells listeners to refresh their counts.
		chatStore.clearUnread(friendUid, userId);
		NotificationNumber.getShareNotificationNum().setChatNum(chatStore.countUnread(loginInfo.getUserId()));
		String str = CachePaths.cacheRoot;
		this.sendBroadcast(new Intent("com.showself.ui.notification_num_action"));
		super.onResume();
	}
}
