/*
 * Sets up a ChatActivity's chat screen from a runnable whose mode chooses the work. Mode 0 binds
 * the back, menu, emoji, input and send views to the activity's shared click listener, attaches a
 * MessageAdapter over the message manager's list and scrolls it to the end; any other mode only
 * hides the input bar. During setup, mode 0 may also send the activity's autoSendText, either
 * through the send button or, for chat type 24, by building, storing and scheduling the message
 * itself. It may also store a firstMessage as an incoming message from the friend and broadcast
 * it. All state read and written lives on the activity, so the fields it uses must be set before
 * run.
 */
package app.chat.task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.dialog.MessageStore;
import app.misc.helpers.VariantHolder;
import app.pk.InputWatcher;
import app.ui.adapter.MessageAdapter;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.MessageInfo;
import com.elbetix.domain.MessageUserInfo;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.ui.notificationbox.ChatActivity;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import java.util.List;
import java.util.Random;

import showchat.PrivateChatManager;

public final class ChatInitRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 performs the full setup, and any other value only hides
     * moreLayout.
     */
    public final int mode;
    public final ChatActivity activity;
    public ChatInitRunnable(ChatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ChatActivity activity = this.activity;
        switch (mode) {
            case 0:
                Button button = (Button) activity.findViewById(R.id.backBtn);
                button.setOnClickListener(activity.clickListener);
                // The menu button is set up only when officialFlag is null or empty; otherwise
                // button2 keeps whatever the layout gives it.
                if (TextUtils.isEmpty(activity.officialFlag)) {
                    activity.menuButton = (Button) activity.findViewById(R.id.button2);
                    // A 25 dp square button; rule 15 is CENTER_VERTICAL and rule 21 is
                    // ALIGN_PARENT_END, so it sits vertically centred at the end edge, 8 dp in
                    // from that edge.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.dpToPxDefault(25.0F), AppUtils.dpToPxDefault(25.0F));
                    layoutParams.addRule(15);
                    layoutParams.addRule(21);
                    layoutParams.setMarginEnd(AppUtils.dpToPxDefault(8.0F));
                    activity.menuButton.setLayoutParams(layoutParams);
                    activity.menuButton.setBackgroundResource(R.drawable.drawable_02b4);
                    activity.menuButton.setVisibility(View.VISIBLE);
                    activity.menuButton.setOnClickListener(activity.clickListener);
                }
                activity.titleView.setSelected(true);
                // Called only for its side effect; the returned loader is not kept.
                ImageLoader.getInstance(activity.getApplicationContext());
                MessageAdapter messageAdapter = new MessageAdapter(activity, activity.messageManager.messages, activity.friendUid);
                activity.chatAdapter = messageAdapter;
                messageAdapter.selfName = activity.officialFlag;
                activity.messageList.setAdapter(messageAdapter);
                // Selecting position getCount() scrolls the list down to its newest message.
                activity.messageList.setSelection(activity.chatAdapter.getCount());
                activity.addImage = (ImageView) activity.findViewById(R.id.emoji_button);
                activity.addImage.setOnClickListener(activity.clickListener);
                activity.inputEdit = (EditText) activity.findViewById(R.id.input_edit);
                // With focus disabled, a tap neither focuses the field nor opens the keyboard by
                // itself; the tap reaches clickListener instead.
                activity.inputEdit.setFocusable(false);
                activity.inputEdit.setFocusableInTouchMode(false);
                activity.inputEdit.setOnClickListener(activity.clickListener);
                activity.sendButton = (Button) activity.findViewById(R.id.send_button_0096);
                activity.sendButton.setOnClickListener(activity.clickListener);
                activity.inputEdit.addTextChangedListener(new InputWatcher(activity, 10));
                activity.moreLayout = (LinearLayout) activity.findViewById(R.id.input_bar);
                // The extra input bar starts hidden.
                activity.moreLayout.setVisibility(View.GONE);
                // For every chat type except 24, autoSendText goes through the normal send path:
                // the field is filled and a tap on the send button is simulated.
                if (!TextUtils.isEmpty(activity.autoSendText) && activity.chatType != 24) {
                    activity.inputEdit.setText(activity.autoSendText);
                    activity.sendButton.performClick();
                } else if (activity.chatType == 24 && !TextUtils.isEmpty(activity.autoSendText)) {
                    // Chat type 24 with a non-empty autoSendText bypasses the send button: the
                    // message is built, stored and scheduled here, and the field is cleared
                    // afterwards.
                    String text = activity.autoSendText;
                    int type = activity.chatType;
                    activity.sessionHelper.recordEvent(activity.userId, activity.friendUid, "4");
                    PrivateChatManager privateChatManager = activity.messageManager;
                    MessageStore messageStore = privateChatManager.store;
                    LoginResultInfo loginResultInfo = privateChatManager.loginInfo;
                    long now = System.currentTimeMillis() / 1000;
                    List list = privateChatManager.messages;
                    // sysdateline is one more than the last message's value, or 0 for an empty
                    // list; for example, a last message at 500 gives 501.
                    long sysdateline = list.size() == 0 ? 0L : 1 + ((MessageInfo) list.get(list.size() - 1)).getSysdateline();
                    int myUid = privateChatManager.myUid;
                    MessageInfo messageInfo = new MessageInfo(myUid, privateChatManager.toUid, text, type, 0, now, myUid, "", 12.0d, 13.0d, loginResultInfo.getAvatar(), loginResultInfo.getGender(), 0, "", "", sysdateline);
                    // The message starts in the loading state and is added to the in-memory list
                    // before the database insert, so it stays in the list even if the insert
                    // fails.
                    messageInfo.setState(MessageInfo.STATE_LOADING);
                    if (privateChatManager.messages.size() > 0) {
                        List list2 = privateChatManager.messages;
                        // The message is flagged with setShow only when more than 300 seconds have
                        // passed since the previous message's dateline; for example, a previous
                        // dateline of 1000 and now = 1400 gives 400 > 300.
                        if (now - ((MessageInfo) list2.get(list2.size() - 1)).getDateline() > 300L) {
                            messageInfo.setShow(true);
                        }
                    }
                    privateChatManager.messages.add(messageInfo);
                    // rowId stays -1 when insertMessage throws, and that skips the user save and
                    // the scheduling below.
                    long rowId = -1;
                    try {
                        rowId = messageStore.insertMessage(messageInfo);
                    } catch (Exception e) {
                        e.getMessage();
                        Toast toast = Utils.toast;
                    }
                    if (rowId >= 0) {
                        MessageUserInfo messageUserInfo = new MessageUserInfo(privateChatManager.myUid, privateChatManager.toUid, text, type, 2, now, privateChatManager.myUid, privateChatManager.nickname, loginResultInfo.getGender(), privateChatManager.avatarUrl, 0, privateChatManager.toUid);
                        try {
                            messageStore.saveUser(messageUserInfo, true);
                        } catch (Exception e) {
                            e.getMessage();
                            Toast toast = Utils.toast;
                        }
                        // The database row id becomes the message id before the JSON body is
                        // built, so the scheduled body carries that id.
                        messageInfo.setId("" + rowId);
                        String body = AppUtils.buildMessageJson(messageInfo, loginResultInfo.getUserName());
                        // Hands the recipient uid, row id, JSON body and store to VariantHolder,
                        // which does the actual send.
                        VariantHolder.getInstance(ShowSelfApp.getInstance().getApplicationContext()).schedule(privateChatManager.toUid, rowId, body, privateChatManager.store);
                    }
                    // Clearing the field and refreshing the adapter happen whether or not the
                    // insert succeeded.
                    activity.inputEdit.setText("");
                    activity.chatAdapter.setMessages(activity.messageManager.messages);
                    activity.messageList.setSelection(activity.chatAdapter.getCount());
                }
                // When event 5 is recorded for this user and friend, chatStore marks everything
                // read for the logged-in user id.
                if (activity.sessionHelper.hasEvent(activity.loginInfo.getUserId(), activity.friendUid, "5")) {
                    activity.chatStore.markAllRead(activity.loginInfo.getUserId());
                }
                activity.inputManager = (InputMethodManager) activity.inputEdit.getContext().getSystemService("input_method");
                // A non-empty firstMessage is stored as an incoming message from the friend to the
                // user and then announced by an ordered broadcast.
                if (!TextUtils.isEmpty(activity.firstMessage)) {
                    String message = activity.firstMessage;
                    long currentTimeMillis = System.currentTimeMillis() / 1000;
                    int friendUid = activity.friendUid;
                    int userId = activity.userId;
                    String avatar = activity.friendAvatar;
                    String nickname = activity.friendNickname;
                    StringBuilder sb = new StringBuilder();
                    // The id is a random number from 0 to 999 followed by the literal mmss, such
                    // as 427mmss, so two calls can produce the same id.
                    sb.append(new Random().nextInt(1000));
                    sb.append("mmss");
                    String messageId = sb.toString();
                    MessageInfo messageInfo2 = new MessageInfo(friendUid, userId, message, 1, 3, currentTimeMillis, userId, "", 0.0d, 0.0d, avatar, 1, 0, "", "", currentTimeMillis);
                    messageInfo2.setId(messageId);
                    MessageUserInfo messageUserInfo2 = new MessageUserInfo(friendUid, userId, message, 1, 3, currentTimeMillis, userId, avatar, 1, nickname, 0, friendUid);
                    // The user row is saved before the message. Any failure in saving or
                    // broadcasting is rethrown unchecked and ends run before the preference below
                    // is written.
                    try {
                        activity.chatStore.saveUser(messageUserInfo2, false);
                        activity.chatStore.insertMessage(messageInfo2);
                        Intent intent = new Intent();
                        intent.setAction("com.showself.receive_openfiremsg");
                        Bundle bundle = new Bundle();
                        bundle.putString("from", friendUid + "");
                        bundle.putInt("type", messageUserInfo2.getType());
                        intent.putExtras(bundle);
                        // The broadcast carries the friend's uid as the string extra from and the
                        // message type as the int extra type.
                        activity.sendOrderedBroadcast(intent, null);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    int uid = activity.userId;
                    // Records in the PayFirstMessage preferences that the first message was shown,
                    // under the key uid plus show; uid 42 gives 42show. apply writes the change
                    // asynchronously.
                    SharedPreferences sharedPreferences = ShowSelfApp.appContext.getSharedPreferences("PayFirstMessage", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putBoolean(uid + "show", true);
                    edit.apply();
                    break;
                }
                break;
            default:
                // Any mode other than 0 only hides the input bar.
                activity.moreLayout.setVisibility(View.GONE);
                break;
        }
    }
}
