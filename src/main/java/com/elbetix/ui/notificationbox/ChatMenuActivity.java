/*
 * Conversation list screen: a background thread loads conversations into the list, a swipe menu
 * acts on single rows, and an edit mode lets several rows be selected for a batch mark-read or
 * delete. The adapter is built over editItems, which exitEditMode refills from the full
 * conversations list, while selectedItems holds the batch targets. Loads go through
 * loadConversations, which lets only one thread run at a time. onRestart resets paging and loads
 * again. A new chat message broadcast is received while the screen lives.
 */
package com.elbetix.ui.notificationbox;

import app.dialog.MessageStore;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.media.session.AppOutlineHelper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ScreenBroadcastReceiver;

import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.MessageUserInfo;
import com.elbetix.domain.NotificationNumber;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.MultiTaskHandler;
import com.elbetix.view.swipeview.SwipeMenuListView;
import com.showself.utils.Utils;

import app.ui.adapter.MessageListAdapter;
import app.telrafen.ui.StatusViewController;
import app.telrafen.ui.ItemClickDispatcher;
import app.telrafen.ui.DialogHelper;
import app.telrafen.member.ScrollDispatcher;
import app.callback4.CallbackDispatcher;
import app.dispatch2.CallbackHandler;
import app.hall.SwitchRunnable;
import tasks.MessagesRunnable;
import app.base.BaseActivity;

import java.util.ArrayList;

public class ChatMenuActivity extends BaseActivity implements View.OnClickListener {
	public SwipeMenuListView menuListView;
	/**
	 * Full list of loaded conversations; onDestroy clears it and sets it to null.
	 */
	public ArrayList conversations = new ArrayList();
	/**
	 * Conversations picked for a batch action; applyBatchAction reads and, after a delete, clears
	 * it.
	 */
	public final ArrayList selectedItems = new ArrayList();
	/**
	 * The list the adapter is built over.
	 */
	public final ArrayList editItems = new ArrayList();
	public final ArrayList unreadItems = new ArrayList();
	public MessageListAdapter menuAdapter;
	public View footerView;
	public boolean hasMore = true;
	public boolean editMode = false;
	public String accountName;
	public boolean loading = false;
	public final NotificationNumber notificationNumber = NotificationNumber.getShareNotificationNum();
	public final int pageSize = 20;
	public int pageIndex;
	public int offset;
	public TextView titleView;
	public TextView cancelView;

	public ArrayList selectedList;
	public ScreenBroadcastReceiver chatReceiver;
	public DialogHelper popupWindow;
	public MessageStore chatStore;
	public Thread loadThread;
	public LoginResultInfo loginInfo;
	public ImageView emptyImage;

	public final void exitEditMode() {
		titleView.setVisibility(View.VISIBLE);
		emptyImage.setVisibility(View.GONE);
		editMode = false;
		editItems.clear();
		// editItems is rebuilt as a copy of conversations before the adapter is handed it.
		editItems.addAll(conversations);
		menuAdapter.setMessages(editItems);
		cancelView.setText(R.string.toolbar_edit);
	}

	public final void loadConversations(SwitchRunnable handler) {
		// Only one load thread may run at a time; a call made while it is alive is dropped, not
		// queued.
		if ((loadThread != null)
				&& (loadThread.isAlive()))
			return;
		// When hasMore is false no thread starts; onRestart sets it back to true.
		if (hasMore) {
			MessagesRunnable runnable = new MessagesRunnable(this, handler, 8);
			loadThread = new Thread(runnable);
			loadThread.start();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_list);
		chatStore= new MessageStore();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.showself.receive_openfiremsg");
		chatReceiver = new ScreenBroadcastReceiver(this, 16);
		Utils.registerReceiverSafely(this, chatReceiver, filter);
		Button top_back_btn = findViewById(R.id.btn_back);
		top_back_btn.setOnClickListener(this);
		accountName = AppUtils.getUids();
		cancelView = findViewById(R.id.btn_edit);
		emptyImage = findViewById(R.id.empty);
		emptyImage.setOnClickListener(this);
		getApplicationContext();
		loginInfo = AppUtils.getLoginInfo() ;
		menuListView = findViewById(R.id.listView);
		menuAdapter = new MessageListAdapter(this, editItems);
		footerView = new StatusViewController(this).inflate2();
		menuListView.addFooterView(footerView);
		titleView = findViewById(R.id.service_center);
		titleView.setOnClickListener(this);
		CallbackHandler creator = new CallbackHandler(this, 7);
		menuListView.setMenuCreator(creator);
		CallbackDispatcher menuItemClickListener = new CallbackDispatcher(this, 6);
		menuListView.setOnMenuItemClickListener(menuItemClickListener);
		// Swipe direction flips for right-to-left layouts: -1 there, 1 otherwise.
		if (Utils.isRtl())
			menuListView.setSwipeDirection(-1);
		else
			menuListView.setSwipeDirection(1);
		menuListView.setAdapter(menuAdapter);
		menuListView.setOnScrollListener(new ScrollDispatcher(this, 13));
		menuListView.setOnItemClickListener(new ItemClickDispatcher(this, 13));
		// refreshHandler is declared further down, but as a field initialiser it is already set
		// when onCreate runs.
		loadConversations(refreshHandler);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		unregisterReceiver(chatReceiver);
		if (conversations != null) {
			conversations.clear();
			conversations = null;
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back in edit mode only leaves edit mode and consumes the key; otherwise the default
		// handling applies.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (editMode) {
					exitEditMode();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public final SwitchRunnable refreshHandler = new SwitchRunnable(this, 28);

	@Override
	public void onClick(View v) {
		// Rapid repeat clicks are dropped before any branch runs.
		if (Utils.isFastClick()) return;

		if (v.getId() == R.id.btn_back) {
			if (editMode) {
				exitEditMode();
			}else {
				finish();
			}
		} else if (v.getId() == R.id.empty) {
			// Opens a 140dp bottom dialog whose three options are wired back to this same
			// listener.
			popupWindow = new DialogHelper();
			View layout = LayoutInflater.from(this).inflate(
					R.layout.popup_empty_read, null);
			popupWindow.showDialog(this, layout, Gravity.BOTTOM,
					ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPxDefault(140), R.style.MyDialogStyleBottom);

			TextView markReadText = layout.findViewById(R.id.markRead);
			TextView deleteText = layout.findViewById(R.id.delete);
			TextView cancelText = layout.findViewById(R.id.cancel);

			markReadText.setOnClickListener(this);
			deleteText.setOnClickListener(this);
			cancelText.setOnClickListener(this);

		} else if (v.getId() == R.id.markRead) {
			// Both batch options dismiss the dialog first and then apply action 1 or 2 to
			// selectedItems.
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			applyBatchAction(1);
			return;
		} else if (v.getId() == R.id.delete) {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			applyBatchAction(2);
		} else if (v.getId() == R.id.cancel) {
			if (popupWindow != null)
				popupWindow.dismiss();

		} else if (v.getId() == R.id.service_center) {
			MultiTaskHandler.getInstance().openServiceCenter(this);
		}
	}

	@Override
	public final void refresh(Object... object) {

	}

	/**
	 * Applies a batch action to the selected conversations.
	 *
	 * @param action 1 marks them as read, 2 deletes them
	 */
	public final void applyBatchAction(int action) {
		// With nothing selected nothing happens, not even the broadcast.
		if (selectedItems.size() > 0) {
			for (Object selectedItem : selectedItems) {
				MessageUserInfo msginfo = (MessageUserInfo) selectedItem;
				if (action == 1) {
					chatStore.clearUnread(msginfo.getFuid(), loginInfo.getUserId());
					msginfo.setNotReadNum(0);
				} else if (action == 2) {
					chatStore.deleteConversation(loginInfo.getUserId(), msginfo.getFuid());
				}
			}
			if(action==2){
				// After a delete, the displayed and selected lists are cleared, and only the first
				// conversation with a non-zero avatar id is removed from conversations; if none
				// matches, remove(null) takes out a null entry only if one exists.
				editItems.clear();
				selectedItems.clear();
				MessageUserInfo msginfo =null;
				for (Object conversation : conversations) {
					MessageUserInfo tmpMsg = (MessageUserInfo) conversation;
					if(tmpMsg.getAvatar_id()!=0){
						msginfo = tmpMsg;
						break;
					}
				}
				conversations.remove(msginfo);
			}
			else if(action==1){
				if(conversations.size()>0){
					// Marking as read also zeroes the unread count of the element AppOutlineHelper
					// picks from conversations.
					MessageUserInfo msginfo = (MessageUserInfo) AppOutlineHelper.getFromEnd(1, conversations);
					msginfo.setNotReadNum(0);
				}
			}
			// The adapter is told of changes only in edit mode.
			if(editMode){
				menuAdapter.notifyDataSetChanged();
			}
			// The home recounts the unread messages for its badge and banner.
			sendBroadcast(new Intent("com.showself.ui.notification_num_action"));
		}
	}

	@Override
	public final void onRestart() {
		super.onRestart();
		// The unread count is recomputed from the store, then paging resets to offset 0 with
		// hasMore true so a new load can start.
		NotificationNumber.getShareNotificationNum().setChatNum(chatStore.countUnread(loginInfo.getUserId()));

		unreadItems.clear();
		this.offset = 0;
		this.hasMore = true;
		this.loadConversations(refreshHandler);
	}
}
