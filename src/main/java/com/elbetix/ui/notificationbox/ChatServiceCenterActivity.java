/*
 * Customer-service chat screen. onCreate picks the service account to talk to: first the
 * "customerUserId" extra, then a per-user saved preference, then the "fuid" extra. It then builds
 * a PrivateChatManager for that account, loads the first page of history and registers a receiver
 * for five chat-connection actions. Media chosen on other screens comes back through
 * onActivityResult: images go straight to sendSelectedMedia, and videos go through a single-thread
 * executor that finish shuts down. Pull-to-refresh reaches onFinish, which pages in older history.
 * onResume and onDestroy push the unread count from messageStore into the shared notification
 * number, and refresh passes server replies other than 200053 to the chat manager.
 */
package com.elbetix.ui.notificationbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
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

import app.ui.adapter.MessageAdapter;
import app.api.HolaApiClient;
import app.base.BaseActivity;
import app.callback4.CallbackDispatcher;
import app.chat.WithdrawBaseLevel;
import app.dialog.MessageStore;
import app.dialog.MultiTaskHelper;
import app.dispatch2.CallbackHandler;
import app.net.RequestQueues;
import app.net.MapHolder;
import app.resource.ResourceLookup;
import com.elbetix.R;
import showchat.PrivateChatManager;
import app.chat.task.MultiTaskRunnable;
import app.chat.task.PhotoSendRunnable;
import app.chat.task.ViewClickListener;
import app.telrafen.ui.FinishListener;

import com.evsalix.models.album.entity.Photo;
import com.evsalix.videocompressor.VideoController;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.NotificationNumber;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.CachePaths;
import com.elbetix.utils.ChatHelper;
import com.elbetix.utils.ImageFileUtils;
import com.elbetix.utils.InteractionHelper;
import com.elbetix.utils.XmppManager;
import com.elbetix.view.ImmersiveStatusBar;
import com.elbetix.view.PullToRefreshView;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint({"InflateParams"})
public class ChatServiceCenterActivity extends BaseActivity implements FinishListener {
    public IntentFilter intentFilter;
    public MessageStore messageStore;
    public ViewClickListener clickListener;
    public String chatType;
    public PrivateChatManager chatManager;
    public ExecutorService executor;
    public String source;
    public XmppManager xmppManager;
    public ScreenBroadcastReceiver receiver;
    public LoginResultInfo loginInfo;
    public TextView titleView;
    public PullToRefreshView refreshView;
    public ListView listView;
    public MessageAdapter adapter;
    public ImageView tempImg;
    public EditText inputText;
    public Button sendButton;
    public Button optionButton;
    public int customerUserId;
    public int userId;
    public LinearLayout bottomPanel;
    public StringBuffer textBuffer;
    public MultiTaskHelper taskHelper;
    public InputMethodManager inputMethodManager;
    public final String statusMessage = "{\"type\":4,\"_seq\":\"0\"}";
    public String customerAvatar = "";
    public String customerNickName = "";
    // Filled from the context menu's resend item just before the send button is clicked, so the
    // send handler can pick up the old text.
    public String resendContent = "";
    public boolean firstLoad = true;
    // Cleared when a video job is queued on the executor and set again in finish, so it is false
    // only while a video send may still be pending.
    public boolean videoStopped = true;
    // Lower and upper bounds of the service account ids, both read from ResourceLookup; history
    // loading and unread clearing use the whole range, not only customerUserId.
    public final int rangeStart = ResourceLookup.getCustomerServiceUidMin();
    public final int rangeEnd = ResourceLookup.getCustomerServiceUidMax();
    // Number of history messages asked for per load, for the first page in onCreate and for each
    // older page in onFinish.
    public final int pageSize = 20;

    // Forwards to chatManager.sendMediaMessage with a CallbackHandler of code 8; every argument
    // passes through unchanged, but fileName is moved ahead of transferFileName in the call.
    public static void sendMessage(ChatServiceCenterActivity chatServiceCenter, int type,
                                   String content, String filepath, boolean transferFileName, int duration, String fileName) {
        chatServiceCenter.chatManager.sendMediaMessage(chatServiceCenter, type, content, filepath, fileName,
                transferFileName, duration, new CallbackHandler(chatServiceCenter, 8));
    }

    @Override
    public final void onFinish() {
        // The offset of the next page is the number of messages already held. For example, with 40
        // messages loaded it asks for 20 more starting at offset 40, and the callback also gets
        // that old size of 40.
        if (chatManager.hasMore) {
            UiUpdateRunnable loadCallback = new UiUpdateRunnable(chatManager.messages.size(), 12, this);
            chatManager.loadHistory(this, loadCallback, rangeStart, rangeEnd,
                    chatManager.messages.size(), pageSize);
            return;
        }
        // With no more history, a toast is shown and the header is reset so the pull-to-refresh
        // spinner does not stay open.
        Utils.showToastRes(R.string.string_027b);
        refreshView.resetHeader();
    }

    @Override
    public final void finish() {
        // The executor only runs video jobs. shutdownNow interrupts a queued or running job, and
        // the VideoController cancelled flag is set so a compression already under way also stops
        // before the activity closes.
        if (this.executor != null) {
            this.videoStopped = true;
            this.executor.shutdownNow();
            VideoController.getInstance().cancelled = true;
        }
        super.finish();
    }

    public final void sendSelectedMedia(ArrayList photoPaths) {
        // A null or empty list does nothing, so the panel and keyboard stay as they are.
        if (photoPaths == null || photoPaths.size() <= 0) {
            return;
        }
        // The upload is started first, and only then is the input UI closed: the panel's child
        // views are removed, the keyboard is hidden and the panel is gone.
        chatManager.uploadPhotos(photoPaths, new CallbackDispatcher(this, 7));
        this.bottomPanel.removeAllViews();
        this.inputMethodManager.hideSoftInputFromWindow(this.inputText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        this.bottomPanel.setVisibility(View.GONE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 111 returns one image URI, 1 returns a path list under
        // "selectItems", and 101 returns the photo picker's result list.
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            Uri uri = data.getData();
            if (uri == null) {
                Utils.showToastRes(R.string.string_0265);
                return;
            }
            // The URI is resolved to a file path and wrapped in a one-element list, so single
            // images take the same upload path as multi-select results.
            String photoPath = ImageFileUtils.getImagePath(this, uri);
            ArrayList paths = new ArrayList();
            paths.add(photoPath);
            sendSelectedMedia(paths);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            sendSelectedMedia(data.getStringArrayListExtra("selectItems"));
        } else if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            // Only the first picked item is used; whether it is a video is decided by the mime
            // type containing "video".
            ArrayList results = data.getParcelableArrayListExtra("keyOfEvsaLixResult");
            if (results == null || results.size() == 0) {
                return;
            }
            Photo photo = (Photo) results.get(0);
            if (photo.mimeType.contains("video")) {
                // videos are processed on the background executor before sending
                this.videoStopped = false;
                this.executor.execute(new PhotoSendRunnable(this, photo, 0));
            } else {
                ArrayList paths = new ArrayList();
                paths.add(photo.path);
                sendSelectedMedia(paths);
            }
        }
        // super is called for every request code, including results that were not OK or were not
        // handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        // The menu item's intent extras carry the message text, id and sender uid; the "time"
        // extra is read but not kept.
        String content = item.getIntent().getExtras().getCharSequence("content").toString();
        item.getIntent().getExtras().getLong("time");
        String messageId = item.getIntent().getExtras().getString("id");
        int fuid = item.getIntent().getExtras().getInt("fuid");
        int itemId = item.getItemId();
        if (itemId == 0) {
            ((ClipboardManager) getSystemService("clipboard")).setText(content);
        } else if (itemId == 1) {
            // The message is removed from the persistent store first and then from the in-memory
            // list that the adapter shows.
            messageStore.deleteMessage(loginInfo.getUserId(), fuid, messageId);
            if (messageId != null) {
                PrivateChatManager manager = chatManager;
                int size = manager.messages.size();
                // Linear scan by id that removes only the first match; the break stops the loop
                // right after removal, before the shrunken list could be indexed past its end.
                for (int index = 0; index < size; index++) {
                    if (messageId.equals(manager.messages.get(index).getId())) {
                        manager.messages.remove(index);
                        adapter.setMessages(chatManager.messages);
                        break;
                    }
                }
            }
        } else if (itemId == 2) {
            // resend the selected message through the send button
            resendContent = content;
            sendButton.performClick();
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_service_center);
        AppUtils.applyTransparentStatusBar(this);
        ChatHelper.adjustLayoutForKeyboard(this);
        this.clickListener = new ViewClickListener(this, 0);
        messageStore = new MessageStore();
        // A single thread makes video jobs run one at a time in the order they were picked.
        this.executor = Executors.newSingleThreadExecutor();
        this.loginInfo = AppUtils.getLoginInfo();
        this.xmppManager = XmppManager.getInstance();

        this.refreshView = (PullToRefreshView) findViewById(R.id.refresh_view_0564);
        this.refreshView.setOnHeaderRefreshListener(this);
        this.listView = (ListView) findViewById(R.id.list_view_046c);
        this.titleView = (TextView) findViewById(R.id.title_view_0855);

        // userId stays 0 when nobody is logged in, and that 0 is then used in the preference file
        // name and for the unread queries.
        LoginResultInfo info = this.loginInfo;
        if (info != null) {
            this.userId = info.getUserId();
        }

        // A non-zero "customerUserId" extra wins, and the avatar and nickname come from the same
        // intent.
        if (getIntent().getIntExtra("customerUserId", 0) != 0) {
            this.customerUserId = getIntent().getIntExtra("customerUserId", 0);
            this.customerAvatar = getIntent().getStringExtra("customerAvatar");
            this.customerNickName = getIntent().getStringExtra("customerNickName");
        } else {
            int uid = this.userId;
            // Per-user preference file: for uid 57 it is "customerServiceUid57", read under the
            // key "customerServiceUid".
            int csrUid = ShowSelfApp.getInstance()
                    .getSharedPreferences("customerServiceUid" + uid, Context.MODE_PRIVATE)
                    .getInt("customerServiceUid", 0);
            if (csrUid != 0) {
                this.customerUserId = csrUid;
            } else {
                // Last fallback: the target comes from the "fuid" extra, and only in this branch
                // is "source" read, which the login check at the end of onCreate depends on.
                Bundle dataBundle = getIntent().getExtras();
                this.customerUserId = dataBundle.getInt("fuid");
                this.source = dataBundle.getString("source");
            }
            // Whenever the target does not come from "customerUserId", the default service avatar
            // and nickname are shown.
            this.customerAvatar = ResourceLookup.getCustomerServiceAvatar();
            this.customerNickName = ResourceLookup.getCustomerServiceNickname();
        }

        new WithdrawBaseLevel(this, 4).start();

        this.textBuffer = new StringBuffer();
        this.taskHelper = new MultiTaskHelper(this);

        // The receiver listens for message received, send success, send failure, login success and
        // connection close; priority 1000 places it ahead of lower-priority receivers for ordered
        // broadcasts.
        this.intentFilter = new IntentFilter();
        this.intentFilter.addAction("com.showself.receive_openfiremsg");
        this.intentFilter.addAction("com.showself.send_openfiremsg_success");
        this.intentFilter.addAction("com.showself.action_openfire_msg_sendfail");
        this.intentFilter.addAction("com.showself.action_openfire_login_success");
        this.intentFilter.addAction("com.showself.action_openfire_connect_close");
        this.intentFilter.setPriority(1000);
        this.receiver = new ScreenBroadcastReceiver(this, 17);
        Utils.registerBroadcast(this, this.receiver, this.intentFilter);

        this.chatType = "1";
        // The manager is built only after customerUserId, avatar and nickname are settled, because
        // it takes them as fixed constructor values.
        this.chatManager =
                new PrivateChatManager(this.customerUserId, this.loginInfo, "1", messageStore, this.customerAvatar, this.customerNickName);
        this.chatManager.loadHistory(this,
                new MultiTaskRunnable(this, 0), rangeStart, rangeEnd, 0, pageSize);

        // Request 200053 with the user's uid is only queued when someone is logged in; refresh
        // returns early on its reply.
        if (this.loginInfo != null) {
            HashMap map = new HashMap();
            map.put("uid", this.loginInfo.getUserId());
            addTask(new MapHolder(map, 200053), this);
        }

        ImmersiveStatusBar immersiveStatusBar = (ImmersiveStatusBar) findViewById(R.id.status_bar_06b9);
        // The status bar tint and white top bar are applied only when the layout contains the
        // immersive status bar view.
        if (immersiveStatusBar != null) {
            AppUtils.applyActivityStatusBarColor(this, immersiveStatusBar, R.color.color_0009);
            findViewById(R.id.top_bar_00d9).setBackgroundColor(Color.WHITE);
        }

        // The interaction prompt appears only when the screen was opened with source "login" and
        // there is no access token.
        if (!TextUtils.isEmpty(this.source) && this.source.equals("login")
                && Utils.getAccessToken().isEmpty()) {
            InteractionHelper.show(this);
        }
    }

    @Override
    public final void onDestroy() {
        // The unread count is taken for userId, which stays 0 when nobody is logged in.
        NotificationNumber.getShareNotificationNum()
                .setChatNum(messageStore.countUnread(this.userId));
        // Matches the registration made in onCreate.
        unregisterReceiver(this.receiver);
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // An open bottom panel is closed first, and only a back press with the
        // panel hidden finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (this.bottomPanel.getVisibility() == View.VISIBLE) {
                this.bottomPanel.setVisibility(View.GONE);
            } else {
                finish();
            }
            // Back presses with a repeat count of 0 are handled here and never reach super;
            // repeated key events do.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        // Unread messages from every account in the service id range are cleared first, so the
        // recount that follows already excludes them.
        messageStore.clearUnreadRange(this.userId, rangeStart, rangeEnd);
        NotificationNumber.getShareNotificationNum()
                .setChatNum(messageStore.countUnread(this.userId));
        String rootPath = CachePaths.cacheRoot;
        // The notification_num_action broadcast lets other screens redraw their unread badge from
        // the updated count.
        Intent intent = new Intent("com.showself.ui.notification_num_action");
        sendBroadcast(intent);
        super.onResume();
    }

    @Override
    public final void refresh(Object... vals) {
        // The pending request is removed before the action check, so it also happens for the
        // ignored 200053 reply.
        RequestQueues.removePending(this);
        int action = (Integer) vals[0];
        if (action == 200053) return;
        HashMap data = (HashMap) vals[1];
        // All other actions, with their result map, go to the chat manager's upload handling
        // through a HolaApiClient of code 8.
        chatManager.onUploadResult(new HolaApiClient(this, 8), action, data);
    }
}
