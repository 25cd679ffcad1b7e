/*
 * Shows the signed-in user's chat conversations as a swipe-menu list with a title and a more icon.
 * initView builds a MessageUserInfo from anchor and loginInfo, inflates the layout and wires the
 * list listeners. onAttachedToWindow registers a broadcast receiver, publishes the unread count
 * and starts a background load through startLoadTask. allMessages holds every loaded conversation,
 * displayedMessages is what the adapter shows, and selectedMessages is what handleMenuAction marks
 * read or deletes. onDetachedFromWindow unregisters the receiver and empties allMessages.
 */
package com.elbetix.view.chat;

import android.view.Gravity;
import android.view.ViewGroup;
import app.dialog.MessageStore;

import app.runner.ActionRunnable;
import app.runner.DispatchTask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.media.session.AppOutlineHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ScreenBroadcastReceiver;

import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.MessageUserInfo;
import com.elbetix.domain.NotificationNumber;
import com.elbetix.show.bean.AnchorBean;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.swipeview.SwipeMenuListView;
import com.showself.utils.Utils;

import app.ui.adapter.MessageListAdapter;

import app.telrafen.ui.ItemClickDispatcher;
import app.telrafen.ui.DialogHelper;

import app.chat.ActionCallback;

import app.dispatch.CallbackDispatcher;

import callback.ClickCallback;

import events.MenuItemClickDispatcher;

import app.telrafen.member.ScrollDispatcher;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint("NewApi")
public class ChatMenuView extends LinearLayout implements View.OnClickListener {
	public MessageStore messageStore;
	public Activity activity;
	public TextView titleView;
	public ImageView moreButton;
	/**
	 * Paging cursor; onAttachedToWindow resets it to 0, along with hasMore and pageMessages,
	 * before each first load.
	 */
	public int startIndex;
	public int totalCount;
	public SwipeMenuListView listView;
	public MessageListAdapter messageAdapter;
	public LoginResultInfo loginInfo;
	public AnchorBean anchor;
	public MessageUserInfo messageUserInfo;
	/**
	 * List given to the adapter. showAllItems refills it from allMessages, and a delete in
	 * handleMenuAction empties it.
	 */
	public ArrayList displayedMessages;
	/**
	 * Full conversation list. Deleted entries are removed from it in handleMenuAction, and it is
	 * cleared when the view is detached.
	 */
	public ArrayList allMessages;
	public ArrayList pageMessages;
	/**
	 * Conversations picked for a menu action; handleMenuAction empties it only after a delete.
	 */
	public ArrayList selectedMessages;
	public ArrayList cachedMessages;
	public ArrayList pendingMessages;
	public int pageSize;
	/**
	 * While false, startLoadTask starts no thread; onAttachedToWindow sets it back to true.
	 */
	public boolean hasMore;
	public boolean refreshing;
	/**
	 * Checked with isAlive in startLoadTask, so that a second load never starts while one is still
	 * running.
	 */
	public Thread loadThread;
	public DialogHelper dialogHelper;
	public String clientTag;
	/**
	 * In editing mode the button leaves editing instead of calling menuSelectionListener, and
	 * handleMenuAction notifies the adapter only in this mode.
	 */
	public boolean editing;
	public ActionCallback chatItemSelectedListener;
	public ScreenBroadcastReceiver receiver;

	public ClickCallback menuSelectionListener;
	public ActionRunnable refreshRunnable;

	/**
	 * Fills a MessageUserInfo with the anchor's avatar, nickname and uid, the logged-in user's id,
	 * zero unread messages and an empty message. It then inflates the layout and connects the
	 * button, the more icon and the list to their listeners.
	 */
	public final void initView() {
		Context context = this.activity;
		context.getApplicationContext();
		this.loginInfo = AppUtils.getLoginInfo();
		this.clientTag = AppUtils.getUids();
		MessageUserInfo messageUserInfo = new MessageUserInfo();
		this.messageUserInfo = messageUserInfo;
		messageUserInfo.setAvatar(this.anchor.getAnchor_avatar());
		this.messageUserInfo.setNickname(this.anchor.getAnchor_nickname());
		this.messageUserInfo.setFuid(this.anchor.getAnchor_uid());
		this.messageUserInfo.setFrom(this.anchor.getAnchor_uid());
		this.messageUserInfo.setUid(this.loginInfo.getUserId());
		this.messageUserInfo.setNotReadNum(0);
		this.messageUserInfo.setTimeFlag(5);
		this.messageUserInfo.setMessage("");
		setVisibility(View.VISIBLE);
		// Inflating into this view attaches the layout's children, so every findViewById below
		// depends on this call running first.
		View.inflate(context, R.layout.layout_chat_menu_view_init_view, this);
		this.messageStore = new MessageStore();
		
		Button button = (Button) findViewById(R.id.button);
		button.setOnClickListener(this);
		this.titleView = (TextView) findViewById(R.id.title_view);
		this.titleView.setText(R.string.string_0347);
		ImageView imageView = (ImageView) findViewById(R.id.image_view_02f2);
		this.moreButton = imageView;
		imageView.setOnClickListener(this);
		this.listView = (SwipeMenuListView) findViewById(R.id.list_view_04b3);
		// The adapter is created with displayedMessages, which the constructors leave empty until
		// showAllItems fills it.
		this.messageAdapter = new MessageListAdapter(context, this.displayedMessages);
		
		CallbackDispatcher menuCreator = new CallbackDispatcher(this, 16);
		this.listView.setMenuCreator(menuCreator);
		
		this.listView.setOnMenuItemClickListener(new MenuItemClickDispatcher(this, 15));
		
		// The swipe direction is chosen from the layout direction: -1 for right-to-left, 1
		// otherwise.
		if (Utils.isRtl()) {
			this.listView.setSwipeDirection(-1);
		} else {
			this.listView.setSwipeDirection(1);
		}

		this.listView.setAdapter(this.messageAdapter);
		this.listView.setOnScrollListener(new ScrollDispatcher(this, 3));
		this.listView.setOnItemClickListener(new ItemClickDispatcher(this, 1));
	}

	/**
	 * Leaves editing mode: hides the more icon, copies every entry of allMessages into
	 * displayedMessages, hands the list to the adapter and restores the default title.
	 */
	public final void showAllItems() {
		this.moreButton.setVisibility(View.GONE);
		this.editing = false;
		this.displayedMessages.clear();
		this.displayedMessages.addAll(this.allMessages);
		this.messageAdapter.setMessages(this.displayedMessages);
		this.titleView.setText(R.string.string_0347);
	}

	/**
	 * Starts a thread only when no earlier load thread is alive and hasMore is true. For example,
	 * a reattach while the first load is still running starts nothing.
	 */
	public final void startLoadTask(ActionRunnable actionRunnable) {
		boolean loading = false;
		if (this.loadThread != null && this.loadThread.isAlive()) {
			loading = true;
		}
		if (!loading && this.hasMore) {
			this.loadThread = new Thread(new DispatchTask(this, actionRunnable, 23));
			this.loadThread.start();
		}
	}

	/**
	 * Sets the shared defaults: four empty lists, a page size of 20, hasMore true, and the refresh
	 * runnable that onAttachedToWindow passes to startLoadTask.
	 */
	public ChatMenuView(Context context) {
		super(context);
		allMessages = new ArrayList<>();
		pageMessages = new ArrayList<>();
		selectedMessages = new ArrayList<>();
		displayedMessages = new ArrayList<>();
		pageSize = 20;
		hasMore = true;
		refreshRunnable = new ActionRunnable(this, 20);
	}
	
	/**
	 * Same defaults as the single-argument constructor, followed by initView.
	 */
	public ChatMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		allMessages = new ArrayList<>();
		pageMessages = new ArrayList<>();
		selectedMessages = new ArrayList<>();
		displayedMessages = new ArrayList<>();
		pageSize = 20;
		hasMore = true;
		editing = false;
		refreshing = false;
		refreshRunnable = new ActionRunnable(this, 20);
		this.initView();
	}
	
	public ChatMenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		allMessages = new ArrayList<>();
		pageMessages = new ArrayList<>();
		selectedMessages = new ArrayList<>();
		displayedMessages = new ArrayList<>();
		pageSize = 20;
		hasMore = true;
		editing = false;
		refreshing = false;
		refreshRunnable = new ActionRunnable(this, 20);
		this.initView();
	}

	@Override // android.widget.LinearLayout, android.view.ViewGroup, android.view.View
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.showself.receive_openfiremsg");
		intentFilter.addAction("com.showself.send_openfiremsg_success");
		intentFilter.addAction("com.showself.action_openfire_msg_sendfail");
		intentFilter.addAction("com.showself.action_openfire_msg_refresh");
		this.receiver = new ScreenBroadcastReceiver(this, 1);
		Utils.registerReceiver(this.activity, this.receiver, intentFilter);
		setVisibility(View.VISIBLE);
		// Publishes the logged-in user's unread count from MessageStore to the shared
		// NotificationNumber.
		NotificationNumber.getShareNotificationNum().setChatNum(this.messageStore.countUnread(this.loginInfo.getUserId()));
		this.pageMessages.clear();
		this.startIndex = 0;
		this.hasMore = true;
		startLoadTask(refreshRunnable);
	}

	@Override
	public void onClick(View view) {
		// Taps that Utils.isFastClick reports as too quick are ignored entirely.
		if (!Utils.isFastClick()) {
			switch (view.getId()) {
			case R.id.button:
				// In editing mode the button returns to the full list; otherwise the tap goes to
				// menuSelectionListener.
				if (this.editing) {
					showAllItems();
					return;
				} else {
					this.menuSelectionListener.onClick(view);
					return;
				}
			// Both of these dialog views only close the dialog.
			case R.id.text_view3:
			case R.id.id_098d:
				if (this.dialogHelper != null) {
					this.dialogHelper.dismiss();
					return;
				}
				return;
			// Each dialog action closes the dialog first, then runs on selectedMessages: 2 deletes
			// the conversations and 1 marks them read.
			case R.id.text_view2:
				if (this.dialogHelper != null) {
					this.dialogHelper.dismiss();
				}
				handleMenuAction(2);
				return;
			case R.id.text_view:
				if (this.dialogHelper != null) {
					this.dialogHelper.dismiss();
				}
				handleMenuAction(1);
				return;
			// Opens a bottom dialog that fills its parent. This view listens to the dialog's
			// views, so their taps come back through this same onClick.
			case R.id.image_view_02f2:
				this.dialogHelper = new DialogHelper();
				View dialogView = LayoutInflater.from(this.activity).inflate(R.layout.layout_message_list_fragment_on_click, null);
				this.dialogHelper.showDialog(this.activity, dialogView, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, R.style.DialogTheme_02fa);
				TextView readButton = (TextView) dialogView.findViewById(R.id.text_view);
				TextView deleteButton = (TextView) dialogView.findViewById(R.id.text_view2);
				TextView cancelButton = (TextView) dialogView.findViewById(R.id.text_view3);
				readButton.setOnClickListener(this);
				deleteButton.setOnClickListener(this);
				cancelButton.setOnClickListener(this);
				dialogView.findViewById(R.id.id_098d).setOnClickListener(this);
				return;
			default:
				return;
			}
		}
	}

	/**
	 * Runs only when at least one conversation is selected. Action 1 clears the unread count in
	 * MessageStore and in memory for each selected entry; action 2 deletes each conversation from
	 * MessageStore. Any other value changes no conversation.
	 */
	public final void handleMenuAction(int action) {
		ArrayList arrayList = this.allMessages;
		ArrayList selected = this.selectedMessages;
		int size = selected.size();
		if (size > 0) {
			Iterator it = selected.iterator();
			while (it.hasNext()) {
				MessageUserInfo selectedInfo = (MessageUserInfo) it.next();
				if (action == 1) {
					this.messageStore.clearUnread(selectedInfo.getFuid(), this.loginInfo.getUserId());
					selectedInfo.setNotReadNum(0);
				} else if (action == 2) {
					this.messageStore.deleteConversation(this.loginInfo.getUserId(), selectedInfo.getFuid());
				}
			}
			// After a delete, displayedMessages is emptied and the deleted entries leave
			// allMessages; showAllItems refills the displayed list. After a mark-read, the last
			// entry of allMessages also gets a zero unread count.
			if (action == 2) {
				this.displayedMessages.clear();
				arrayList.removeAll(selected);
				selected.clear();
				int size2 = arrayList.size();
				int index = 0;
				// Clears the first conversation that has an avatar id
				while (true) {
					if (index >= size2) {
						break;
					}
					MessageUserInfo messageUserInfo = (MessageUserInfo) arrayList.get(index);
					if (messageUserInfo.getAvatar_id() != 0) {
						messageUserInfo.setNotReadNum(0);
						messageUserInfo.setDateline(0L);
						messageUserInfo.setMessage("");
						break;
					}
					index++;
				}
			} else if (action == 1 && arrayList.size() > 0) {
				((MessageUserInfo) AppOutlineHelper.getFromEnd(1, arrayList)).setNotReadNum(0);
			}
			// The adapter is refreshed only while editing.
			if (this.editing) {
				this.messageAdapter.notifyDataSetChanged();
			}
		}
	}

	public void setOnChatItemSelectedInterface(ActionCallback listener) {
		this.chatItemSelectedListener = listener;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		setVisibility(View.GONE);
		this.activity.unregisterReceiver(this.receiver);
		if (this.allMessages != null) {
			this.allMessages.clear();
		}
	}
}
