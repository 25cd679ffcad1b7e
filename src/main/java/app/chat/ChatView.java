/*
 * Customer-service private chat panel laid over a TelraFenActivity. setCurrentChatUserInfo
 * inflates the layout and picks the peer uid. It then starts a background XMPP login thread and
 * loads the first page of history through PrivateChatManager, and onFinish loads further pages.
 * While the view is attached, chatReceiver gets broadcasts about received, sent and failed
 * messages and about connection state, and picked photos or videos come back through
 * onActivityResult. Attaching creates a single-thread executor for video work. Detaching shuts it
 * down, sets isDestroyed and cancels video compression, so queued video tasks stop.
 */
package app.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import androidx.appcompat.app.ViewClickDispatcher;
import androidx.appcompat.app.ScreenBroadcastReceiver;
import androidx.viewpager2.widget.UiUpdateRunnable;

import app.telrafen.handler.TelraFenClickListener;
import app.telrafen.member.TypedHandler;
import app.telrafen.ui.FinishListener;
import app.dialog.MessageStore;
import app.dialog.MultiTaskHelper;
import app.dispatch.TypedDelegate;
import app.resource.ResourceLookup;
import app.runner.ActionRunnable;
import app.ui.adapter.ChatMessageAdapter;

import com.elbetix.R;
import com.evsalix.models.album.entity.Photo;
import com.evsalix.videocompressor.VideoController;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.MessageUserInfo;
import com.elbetix.domain.NotificationNumber;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.MultiTaskHandler;
import com.elbetix.utils.XmppManager;
import com.elbetix.view.PullToRefreshView;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import showchat.PrivateChatManager;

public final class ChatView extends RelativeLayout implements ActivityResultListener, FinishListener {
    /**
     * Read here only as a loadHistory argument, like startIndex and endIndex.
     */
    public int maxIndex;
    public boolean hasMore;
    public int targetUid;
    /**
     * Holds the customer-service avatar, which is handed to PrivateChatManager.
     */
    public String accessToken;
    public TelraFenActivity activity;
    public ViewClickDispatcher scrollTask;
    public ChatMessageAdapter chatAdapter;
    public XmppManager chatService;
    public PrivateChatManager messageLoader;
    public TextView titleView;
    public EditText inputView;
    public IntentFilter intentFilter;

    public ListView messageList;
    public LoginResultInfo loginInfo;
    public int endIndex;
    public MessageStore chatHelper;
    public int startIndex;
    public PullToRefreshView refreshView;
    public String draftText;
    public StringBuffer messageBuffer;
    public Button chatButton;
    /**
     * Set on detach and cleared before each video task; PhotoSendTask checks it so that work
     * queued before detach does nothing.
     */
    public boolean isDestroyed;
    /**
     * Created on each attach and shut down on detach; it is null until the first attach.
     */
    public ExecutorService executor;
    public InputMethodManager inputMethodManager;
    public String loginType;
    public LinearLayout emojiPanel;
    public Button sendButton;
    public RelativeLayout inputBar;
    public MultiTaskHelper recorder;
    public TypedHandler pageListener;
    public TelraFenClickListener clickListener;
    /**
     * Sent to targetUid by the login thread right after XMPP login.
     */
    public String lastMessage;
    public int userId;
    /**
     * Holds the customer-service nickname, which SetTextTask shows as the title when login
     * succeeds.
     */
    public String deviceId;
    public ScreenBroadcastReceiver chatReceiver;
    public ImageView emojiButton;

    public ChatView(Context context) {
        super(context);
    }

    @Override
    public final void onFinish() {
        // With more history available, the current message count is passed as the fifth argument
        // (the first load passes 0). With 20 messages loaded, the request goes out with 20, and
        // UiUpdateRunnable mode 5 receives that same earlier size. Otherwise a fixed toast shows
        // and the pull header is reset.
        if (messageLoader.hasMore) {
            int size = messageLoader.messages.size();
            PrivateChatManager loader = messageLoader;
            loader.loadHistory(this.activity, new UiUpdateRunnable(size, 5, this), startIndex, this.endIndex, loader.messages.size(), this.maxIndex);
            return;
        }
        Utils.showToast(R.string.string_027b);
        refreshView.resetHeader();
    }

    /**
     * Only the fuid of info is read. This method also builds chatReceiver and intentFilter, which
     * onAttachedToWindow hands to registerReceiver.
     */
    public void setCurrentChatUserInfo(MessageUserInfo info) {
        targetUid = info.getFuid();
        accessToken = ResourceLookup.getCustomerServiceAvatar();
        deviceId = ResourceLookup.getCustomerServiceNickname();
        loginType = "1";
        setVisibility(View.VISIBLE);
        TelraFenActivity activity = this.activity;
        View.inflate(activity, R.layout.layout_chat_input_view_set_current_chat_user_info, this);
        findViewById(R.id.id_00f1).setOnClickListener(clickListener);
        scrollTask = new ViewClickDispatcher(this, 14);
        chatHelper = new MessageStore();
        loginInfo = AppUtils.getLoginInfo();
        chatService = XmppManager.getInstance();
        titleView = (TextView) findViewById(R.id.title_view_0855);
        if (loginInfo != null) {
            userId = loginInfo.getUserId();
        }
        // a customer service uid stored for this user replaces the given one
        int i = ShowSelfApp.getInstance().getSharedPreferences("customerServiceUid" + this.userId, Context.MODE_PRIVATE).getInt("customerServiceUid", 0);
        // The preferences file is per user, so userId 42 reads "customerServiceUid42". 0 is the
        // default when nothing is stored and keeps info's fuid.
        if (i != 0) {
            targetUid = i;
        }
        // The login thread reads targetUid, so the override above has to come first; the thread
        // posts the title update back to the UI thread.
        new WithdrawBaseLevel(this, 0).start();
        messageBuffer = new StringBuffer();
        recorder = new MultiTaskHelper(activity);
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.showself.receive_openfiremsg");
        intentFilter.addAction("com.showself.send_openfiremsg_success");
        intentFilter.addAction("com.showself.action_openfire_msg_sendfail");
        intentFilter.addAction("com.showself.action_openfire_login_success");
        intentFilter.addAction("com.showself.action_openfire_connect_close");
        // Priority 1000 puts this receiver ahead of lower-priority ones for ordered broadcasts.
        intentFilter.setPriority(1000);
        chatReceiver = new ScreenBroadcastReceiver(this, 2);
        // Built after the uid override, so history and sends go to the stored customer-service uid
        // when there is one.
        messageLoader = new PrivateChatManager(targetUid, loginInfo, loginType, chatHelper, accessToken, deviceId);
        // The current pageListener reference is copied; assigning the field later does not reach
        // the loader.
        messageLoader.uploadConfig = pageListener;
        messageLoader.loadHistory(activity, new ActionRunnable(this, 22), startIndex, endIndex, 0, maxIndex);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the first item picked for request 101 is used.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                ArrayList photos = data.getParcelableArrayListExtra("keyOfEvsaLixResult");
                if (photos != null && photos.size() != 0) {
                    Photo photo = (Photo) photos.get(0);
                    // Videos go to the executor for compression off the UI thread, and anything
                    // else is uploaded by path as a photo.
                    boolean contains = photo.mimeType.contains("video");
                    String path = photo.path;
                    int i = 19;
                    if (contains) {
                        // Cleared so the task is not skipped after an earlier detach set the flag;
                        // executor exists only after onAttachedToWindow.
                        isDestroyed = false;
                        executor.execute(new PhotoSendTask(this, photo, 0));
                        return;
                    }
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(path);
                    if (arrayList.size() > 0) {
                        // TypedDelegate mode 19 (i) receives the upload result. Afterwards the
                        // emoji panel is emptied and hidden, the keyboard closed and the input bar
                        // lowered.
                        this.messageLoader.uploadPhotos(arrayList, new TypedDelegate(this, i));
                        this.emojiPanel.removeAllViews();
                        this.inputMethodManager.hideSoftInputFromWindow(this.inputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        this.emojiPanel.setVisibility(View.GONE);
                        this.setBottomMargin(0);
                    }
                }
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Utils.registerReceiver(this.activity, this.chatReceiver, this.intentFilter);
        // A fresh executor is needed on each attach because shutdownNow on detach leaves the old
        // one unable to accept tasks.
        this.executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.loginInfo != null) {
            // Before leaving, the badge count is refreshed from the store's unread count for the
            // logged-in user.
            NotificationNumber.getShareNotificationNum().setChatNum(this.chatHelper.countUnread(this.loginInfo.getUserId()));
        }
        this.activity.unregisterReceiver(this.chatReceiver);
        if (this.executor != null) {
            // The flag is set before shutdownNow, so a PhotoSendTask that has not yet reached its
            // check returns early. The video compressor is flagged cancelled as well.
            this.isDestroyed = true;
            this.executor.shutdownNow();
            VideoController.getInstance().cancelled = true;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key counts. The first Back closes the
        // emoji panel, the next one hides the chat.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (this.emojiPanel.getVisibility() == View.VISIBLE) {
                this.emojiPanel.setVisibility(View.GONE);
                this.setBottomMargin(0);
                return true;
            }
            this.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static entry point for tasks such as PhotoSendTask. ts goes before flag and payload to match
     * sendMediaMessage's order, and MultiTaskHandler mode 19 receives the outcome.
     */
    public static void sendMessage(ChatView chatView, int mode, String name, String message, boolean flag, int payload, String ts) {
        chatView.messageLoader.sendMediaMessage(chatView.activity, mode, name, message, ts, flag, payload, new MultiTaskHandler(chatView, 19));
    }

    /**
     * The argument goes through dpToPxDefault, so it is taken as dp. Each call in this file passes
     * 0 to sit flush with the bottom.
     */
    public final void setBottomMargin(int marginPx) {
        ((RelativeLayout.LayoutParams) this.inputBar.getLayoutParams()).setMargins(0, 0, 0, AppUtils.dpToPxDefault(marginPx));
    }
}
