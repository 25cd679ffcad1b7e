/*
 * Holds one private conversation's state and drives its loading, sending and uploading. messages
 * is the in-memory list, oldest first, and it is changed by background loads started on sendThread
 * and by the send methods. store is the local message database, and hasMore gates further loads.
 * Sending writes a MessageInfo row and a MessageUserInfo entry to store, appends to messages and,
 * for text and some media, schedules delivery through VariantHolder. Photos upload one at a time:
 * sendNextPhoto pops pendingPhotos, onUploadResult receives the result, and sendMediaMessage then
 * starts the next photo or notifies the adapter.
 */
package showchat;

import app.dialog.MessageStore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.widget.Toast;

import app.api.HolaApiClient;
import app.telrafen.member.TypedHandler;
import app.base.BaseActivity;
import app.callback3.CallbackDispatcher;
import app.dialog.TaggedHolder;
import app.elbedor.holder.CacheHolder;
import app.misc.helpers.VariantHolder;
import app.net.MapHolder;
import app.runner.DispatchTask;
import app.state.BridgeTask;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.MessageInfo;
import com.elbetix.domain.MessageUserInfo;
import com.elbetix.domain.PhotoInfo;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.XmppManager;
import com.showself.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class PrivateChatManager {
    public final MessageStore store;
    public int toUid;
    public final int myUid;
    public final LoginResultInfo loginInfo;
    /**
     * Set by MessageLoadTask to the size of the list after each merge.
     */
    public int messageCount = 0;
    /**
     * The one background load thread; both load methods start a new one only when none is alive.
     */
    public Thread sendThread;
    /**
     * Cleared by a short history page; while it is false, neither load method starts a thread.
     */
    public boolean hasMore = true;
    /**
     * Oldest first. handleMessageIntent and reload replace it with a new list rather than clearing
     * it in place.
     */
    public ArrayList<MessageInfo> messages = new ArrayList<MessageInfo>();
    public final String officialFlag;
    public String nickname = "";
    public String avatarUrl = "";
    /**
     * Sent to the peer over XMPP when a message arrives from them with a type other than 4.
     */
    public final String defaultPayload = "{\"type\":4,\"_seq\":\"0\"}";
    
    public ArrayList photoList;
    
    public MessageStore uploader;
    
    /**
     * Path of the photo or video now uploading; sendMediaMessage matches message URLs against it
     * to find the entry to replace.
     */
    public String pendingImagePath = "";
    
    /**
     * Queue of photo paths, consumed from the front by sendNextPhoto.
     */
    public ArrayList<String> pendingPhotos;
    
    /**
     * Set true when each upload starts, and cleared in onUploadResult once the photo queue is
     * empty.
     */
    public boolean isUploading = false;
    
    /**
     * When non-null, it is passed as the extra argument to addTask for uploads.
     */
    public TypedHandler uploadConfig;
    
    /**
     * myUid is read from the login result, so loginResultInfo must be non-null.
     */
    public PrivateChatManager(int toUid, LoginResultInfo loginResultInfo, String isOfficial, MessageStore store, String userName, String avatar) {
        this.myUid = loginResultInfo.getUserId();
        this.toUid = toUid;
        this.loginInfo = loginResultInfo;
        this.officialFlag = isOfficial;
        this.store = store;
        this.nickname = userName;
        this.avatarUrl = avatar;
    }
    
    /**
     * Shows a progress dialog and posts fromUid and toUid to users/canSendPrivateMessage with a
     * JSON-object parser. The response reaches listener through CallbackDispatcher. The method is
     * static, so it needs no manager instance.
     */
    public static void checkCanSendPrivateMessage(Activity activity, int fromUid, int toUid, final ChatCallback listener) {
        Utils.showProgressDialog(activity);
        
        TaggedHolder holder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);

        HashMap<String, Object> param = new HashMap<>();
        param.put("fromUid", fromUid);
        param.put("toUid", toUid);

        HolaApiClient.getInstance();
        String url = HolaApiClient.buildUrl("users/canSendPrivateMessage", param);

        new BaseHttpRequest(url, holder, parser, activity).requestPost(new CallbackDispatcher(activity, listener));
    }
    
    /**
     * Starts a MessageLoadTask for the given uid range and page only when no load thread is alive
     * and more history may exist. Otherwise the call is dropped, not queued. MessageLoadTask later
     * runs onLoaded on the activity's UI thread.
     */
    public void loadHistory(Activity activity, Runnable onLoaded, int uid1, int uid2, int offset, int limit) {
        if ((this.sendThread == null || !this.sendThread.isAlive()) && this.hasMore) {
            this.sendThread = new Thread(new MessageLoadTask(this, uid1, uid2, offset, limit, onLoaded, activity));
            this.sendThread.start();
        }
    }
    
    /**
     * Uses the same gate as loadHistory but runs a BridgeTask instead of a paged query.
     */
    public void loadNewMessages(Activity activity, Runnable onLoaded) {
        if ((this.sendThread == null || !this.sendThread.isAlive()) && this.hasMore) {
            this.sendThread = new Thread(new BridgeTask(this, onLoaded, activity, 7));
            this.sendThread.start();
        }
    }
    
    /**
     * Appends a textless type 8, state 4 message from this user, then stores it. Only a successful
     * insert gives it an id and records a user entry. Unlike sendTextMessage, it appends before
     * inserting, so the message stays in the list even when the insert fails. Nothing is scheduled
     * for delivery.
     */
    public void sendPlaceholderMessage() {
        int fromId = this.myUid;
        int toId = this.toUid;
        String nick = this.nickname;
        String avatar = this.avatarUrl;
        
        MessageStore store = this.store;
        long dateline = System.currentTimeMillis() / 1000;
        // sysdateline continues from the last message: 0 for an empty list, otherwise last plus 1,
        // so 57 follows 56. This keeps newest-first loading in send order.
        long sysdateline = (this.messages.size() == 0) ? 0L : this.messages.get(this.messages.size() - 1).getSysdateline() + 1L;
        
        MessageInfo msg = new MessageInfo(fromId, toId, null, 8, 4, dateline, fromId, "", 12.0, 13.0, this.loginInfo.getAvatar(), this.loginInfo.getGender(), 0, "", "", sysdateline);
        
        this.messages.add(msg);
        
        long msgId = -1L;
        try {
            msgId = store.insertMessage(msg);
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        
        // A negative id means the insert failed or threw; then no id is set and no user entry is
        // saved.
        if (msgId >= 0L) {
            msg.setId(msgId + "");
        }
        
        if (msgId >= 0L) {
            fromId = this.myUid;
            toId = this.toUid;
            int gender = this.loginInfo.getGender();
            
            MessageUserInfo userInfo = new MessageUserInfo(fromId, toId, null, 8, 4, dateline, fromId, nick, gender, avatar, 0, toId);
            
            try {
                store.saveUser(userInfo, true);
            } catch (Exception e) {
                e.getMessage();
                Toast toast = Utils.toast;
            }
        }
    }
    
    /**
     * The from extra must be a numeric string, or parseInt throws. A message from the current peer
     * clears its unread count and, unless its type is 4, sends defaultPayload back over XMPP. The
     * list is then rebuilt from the store and its time labels are reset.
     */
    public void handleMessageIntent(Intent intent) {
        BaseBundle extras = intent.getExtras();
        int fromUid = Integer.parseInt(extras.getString("from"));
        
        int type = extras.getInt("type");
        
        int targetUid = this.toUid;
        int myUid = this.myUid;
        
        MessageStore store = this.store;
        
        if (fromUid == targetUid) {
            if (type != 4) {
                XmppManager.getInstance().sendMessage2(targetUid + "", defaultPayload);
            }
            
            store.clearUnread(targetUid, myUid);
        }
        
        int size = this.messages.size();
        // One more row than is held is queried so the new message fits: with 30 messages held, the
        // newest 31 are read, then reversed to oldest first.
        ArrayList<MessageInfo> queried = store.queryMessages(myUid, targetUid, 0, size + 1);
        
        Collections.reverse(queried);
        
        this.messages = queried;
        
        // Index 0 is marked on every pass; with fewer than two messages the loop body never runs,
        // so no label is set here.
        for (int i = 0; i < this.messages.size() - 1; i++) {
            this.messages.get(0).setShow(true);
            
            long delta = this.messages.get(i + 1).getDateline() - this.messages.get(i).getDateline();
            
            if (delta > 300L) {
                this.messages.get(i + 1).setShow(true);
            }
        }
    }
    
    /**
     * Re-reads this conversation from the store, newest last, so sent, failed and read states
     * show. It keeps at least the messages held now plus one, and no fewer than a page of 20.
     * Time labels are set as handleMessageIntent sets them.
     */
    public void reload() {
        // With 5 messages held this queries 20; with 40 held it queries 41.
        int count = Math.max(this.messages.size() + 1, 20);
        ArrayList<MessageInfo> queried = store.queryMessages(myUid, toUid, 0, count);
        Collections.reverse(queried);
        this.messages = queried;
        for (int i = 0; i < this.messages.size() - 1; i++) {
            this.messages.get(0).setShow(true);
            long delta = this.messages.get(i + 1).getDateline() - this.messages.get(i).getDateline();
            if (delta > 300L) {
                this.messages.get(i + 1).setShow(true);
            }
        }
    }
    
    /**
     * Routes an upload result by requestId: 10122 is the id sendVideo uses, and 10117 the one
     * sendNextPhoto uses. Other ids and a null result do nothing. statuscode must be present,
     * since it is unboxed to int.
     */
    public void onUploadResult(UploadCallback listener, int requestId, HashMap result) {
        if (result != null) {
            int status = (Integer)result.get("statuscode");
            String message = (String)result.get("message");
            
            switch (requestId) {
                case 10122: {
                    // Values of the wrong type fall back to null and false.
                    Object vpObj = result.get("videoPath");
                    Object cmpObj = result.get("compressed");
                    
                    String videoPath = null;
                    if (vpObj instanceof String) {
                        videoPath = (String)vpObj;
                    }
                    
                    boolean compressed = false;
                    if (cmpObj instanceof Boolean) {
                        compressed = (Boolean)cmpObj;
                    }
                    
                    // On success, both the local path and the returned URL must be non-empty, or
                    // the listener hears nothing.
                    if (status == 0) {
                        Object vuObj = result.get("videoUrl");
                        String videoUrl = null;
                        if (vuObj instanceof String) {
                            videoUrl = (String)vuObj;
                        }
                        
                        if (!TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(videoUrl)) {
                            listener.onSuccess2(8, videoPath, videoUrl);
                        }
                    } else {
                        // On failure, a compressed video's local file is deleted before the server
                        // message is shown and onFailed(8) is called.
                        if (!TextUtils.isEmpty(videoPath) && compressed) {
                            File file = new File(videoPath);
                            
                            if (file.exists() && !file.delete()) {
                                file.getAbsolutePath();
                                Toast toast = Utils.toast;
                            }
                        }
                        
                        Utils.showToast(message);
                        
                        listener.onFailed(8);
                    }
                    break;
                }
                
                case 10117: {
                    // Without a queue the result is ignored. An empty queue means this was the
                    // last photo, so isUploading is cleared before the listener runs.
                    if (this.pendingPhotos == null)
                        return;
                    
                    if (this.pendingPhotos.size() == 0) {
                        this.isUploading = false;
                    }
                    
                    if (status == 0) {
                        // A success result must hold a PhotoInfo under smsMedia; the listener gets
                        // the big URL first, then the normal URL.
                        PhotoInfo smsMedia = (PhotoInfo)result.get("smsMedia");
                        String photoUrl = smsMedia.getUrl();
                        String photoBigUrl = smsMedia.getBigUrl();

                        listener.onSuccess2(2, photoBigUrl, photoUrl);
                    } else {
                        Utils.showToast(message);
                        listener.onFailed(2);
                    }
                    break;
                }
            }
        }
    }
    
    /**
     * Creates a text message from this user in the loading state, stores it with its user entry,
     * appends it and schedules delivery with VariantHolder. If the insert fails, nothing is
     * appended or scheduled.
     */
    public void sendTextMessage(Context context, String text) {
        int fromId = this.myUid;
        int toId = this.toUid;
        String nick = this.nickname;
        String avatar = this.avatarUrl;
        String official = this.officialFlag;
        
        MessageStore store = this.store;
        long dateline = System.currentTimeMillis() / 1000;
        long sysdateline = (this.messages.size() == 0) ? 0L : this.messages.get(this.messages.size() - 1).getSysdateline() + 1L;
        
        MessageInfo msg = new MessageInfo(fromId, toId, text, 1, 0, dateline, fromId, "", 12.0, 13.0, this.loginInfo.getAvatar(), this.loginInfo.getGender(), 0, "", "", sysdateline);
        // The message starts as loading and is stored in that state.
        msg.setState(MessageInfo.STATE_LOADING);
        
        // The time label shows when the previous message is more than 300 seconds older: previous
        // at 1000 and now 1301 shows it.
        if (this.messages.size() > 0 && dateline - this.messages.get(this.messages.size() - 1).getDateline() > 300L) {
            msg.setShow(true);
        }
        
        long msgId = -1L;
        try {
            msgId = store.insertMessage(msg);
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        
        if (msgId < 0L)
            return;
        
        fromId = this.myUid;
        toId = this.toUid;
        int gender = this.loginInfo.getGender();
        
        MessageUserInfo userInfo = new MessageUserInfo(fromId, toId, text, 1, 2, dateline, fromId, nick, gender, avatar, 0, toId);
        userInfo.setIsOfficial(official);
        
        try {
            store.saveUser(userInfo, true);
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        
        // The id is set before buildMessageJson so the delivery payload carries the stored row id.
        msg.setId(msgId + "");
        
        String generated = AppUtils.buildMessageJson(msg, this.loginInfo.getUserName());
        
        this.messages.add(msg);
        
        // Delivery is keyed by peer and row id, and the store is passed along with the payload.
        VariantHolder.getInstance(context).schedule(this.toUid, msgId, generated, store);
    }
    
    /**
     * Keeps the list and, if it is non-empty, starts a DispatchTask thread over it using the
     * uploader store. The store's holder is replaced with a VariantHolder bound to this manager
     * and listener before the thread starts.
     */
    public void uploadPhotos(ArrayList photos, ListCallback listener) {
        this.photoList = photos;

        if (photos == null || photos.size() <= 0)
            return;

        if (this.uploader == null) {
            // uploader is taken from CacheHolder.cache on first use and reused afterwards.
            this.uploader = CacheHolder.cache;
        }
        
        MessageStore uploader = this.uploader;
        
        ArrayList photoList = this.photoList;
        
        uploader.holder = new VariantHolder(this, listener, 9);
        
        new Thread(new DispatchTask(uploader, photoList, 26)).start();
    }
    
    /**
     * Pops the next path from the front of pendingPhotos and queues an upload tagged 10117,
     * matching the photo case in onUploadResult. pendingPhotos must be non-empty, or remove(0)
     * throws.
     */
    public void sendNextPhoto(BaseActivity activity) {
        // Recorded before the upload so sendMediaMessage can find this photo's entry by URL.
        this.pendingImagePath = this.pendingPhotos.remove(0);
        
        this.isUploading = true;

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("imagePath", this.pendingImagePath);
        
        MapHolder holder = new MapHolder(params, 10117);
        
        if (this.uploadConfig == null) {
            activity.addTask(holder, activity.getApplicationContext());
        } else {
            activity.addTask(holder, activity.getApplicationContext(), this.uploadConfig);
        }
    }
    
    /**
     * Adds a media message of the given type and state; an empty url returns before any change. In
     * multi-upload mode it replaces the entry whose URL equals pendingImagePath, stores the
     * message and then starts the next pending photo or notifies the adapter. Otherwise the
     * message goes into the list only, at the position of one whose URL equals origImagePath or at
     * the end, and is not stored.
     */
    public void sendMediaMessage(BaseActivity activity, int type, String url, String thumbUrl, String origImagePath, boolean isMultiUpload, int state, SelectionListener currentAdapter) {
        int fromId = this.myUid;
        int toId = this.toUid;
        String nick = this.nickname;
        String avatar = this.avatarUrl;
        String gift = "";
        
        MessageStore store = this.store;
        long dateline = System.currentTimeMillis() / 1000;
        
        if (TextUtils.isEmpty(url))
            return;
        
        long sysdateline = (this.messages.size() == 0) ? 0L : this.messages.get(this.messages.size() - 1).getSysdateline() + 1L;
        
        MessageInfo msg = new MessageInfo(fromId, toId, null, type, state, dateline, fromId, url, 12.0, 13.0, this.loginInfo.getAvatar(), this.loginInfo.getGender(), 0, thumbUrl, gift, sysdateline);
        
        if (this.messages.size() > 0 && dateline - this.messages.get(this.messages.size() - 1).getDateline() > 300L) {
            msg.setShow(true);
        }
        
        if (isMultiUpload) {
            int replaceIdx = -1;
            for (int i = 0; i < this.messages.size(); i++) {
                if (this.messages.get(i).getUrl().equals(this.pendingImagePath)) {
                    replaceIdx = i;
                    break;
                }
            }
            // When no entry matches, the message is still stored but is not added to the list.
            if (replaceIdx >= 0) {
                this.messages.remove(replaceIdx);
                this.messages.add(replaceIdx, msg);
            }
            
            long msgId = -1L;
            try {
                msgId = store.insertMessage(msg);
            } catch (Exception e) {
                e.getMessage();
                Toast toast = Utils.toast;
            }
            
            if (msgId < 0L)
                return;
            
            fromId = this.myUid;
            toId = this.toUid;
            int gender = this.loginInfo.getGender();
            
            MessageUserInfo userInfo = new MessageUserInfo(fromId, toId, null, type, state, dateline, fromId, nick, gender, avatar, 0, toId);
            
            try {
                store.saveUser(userInfo, true);
            } catch (Exception e) {
                e.getMessage();
                Toast toast = Utils.toast;
            }
            
            msg.setId(msgId + "");
            
            // The payload is built with origImagePath as url and thumburl. The uploaded URLs are
            // restored afterwards, so the list shows them while the scheduled payload carries the
            // local path.
            if (!TextUtils.isEmpty(origImagePath)) {
                msg.setUrl(origImagePath);
                msg.setThumburl(origImagePath);
            }
            
            String generated = AppUtils.buildMessageJson(msg, this.loginInfo.getUserName());
            
            // Delivery is scheduled only for state 2; other states are stored without scheduling.
            if (state == 2) {
                VariantHolder.getInstance(ShowSelfApp.getInstance().getApplicationContext()).schedule(toId, msgId, generated, store);
            }
            
            if (!TextUtils.isEmpty(origImagePath)) {
                msg.setUrl(url);
                msg.setThumburl(thumbUrl);
            }
            
            // The next photo starts before the adapter is notified, so the adapter hears only
            // after the last photo.
            if (this.pendingPhotos != null && this.pendingPhotos.size() > 0) {
                sendNextPhoto(activity);
                return;
            }
            
            currentAdapter.onServiceReady();
        } else {
            int existIdx = -1;
            if (!TextUtils.isEmpty(origImagePath)) {
                for (int i = 0; i < this.messages.size(); i++) {
                    if (this.messages.get(i).getUrl().equals(origImagePath)) {
                        existIdx = i;
                        break;
                    }
                }
                // The removed message's index is reused, so a match at index 3 puts the new
                // message at index 3.
                if (existIdx >= 0) {
                    this.messages.remove(existIdx);
                }
            } else {
                existIdx = -1;
            }
            
            if (existIdx != -1) {
                this.messages.add(existIdx, msg);
            } else {
                this.messages.add(msg);
            }
            
            currentAdapter.onServiceReady();
        }
    }
    
    /**
     * Updates send states, then always notifies the adapter. With isError true, each message id is
     * compared with msgId, a null msgId acting as empty, and time labels are refreshed in the same
     * pass. Otherwise, state 0 matches msgId against a message's URL and state 1 against its id,
     * and only the first match changes. Any other state changes nothing.
     */
    public void updateMessageState(boolean isError, String msgId, int state, SelectionListener currentAdapter) {
        if (isError) {
            for (int i = 0; i <= this.messages.size() - 1; i++) {
                if (!TextUtils.isEmpty(this.messages.get(i).getId())) {
                    String target = (msgId == null) ? "" : msgId;
                    if (target.equals(this.messages.get(i).getId())) {
                        this.messages.get(i).setState(MessageInfo.STATE_SEND_SUCCESS);
                    }
                }
                if (i < this.messages.size() - 1) {
                    this.messages.get(0).setShow(true);
                    long delta = this.messages.get(i + 1).getDateline() - this.messages.get(i).getDateline();
                    if (delta > 300L) {
                        this.messages.get(i + 1).setShow(true);
                    }
                }
            }
        } else if (this.messages != null) {
            if (state == 0) {
                for (MessageInfo mi : this.messages) {
                    if (!TextUtils.isEmpty(msgId) && msgId.equals(mi.getUrl())) {
                        mi.setState(MessageInfo.STATE_SEND_FAIL);
                        break;
                    }
                }
            } else if (state == 1) {
                for (MessageInfo mi : this.messages) {
                    if (!TextUtils.isEmpty(msgId) && msgId.equals(mi.getId())) {
                        mi.setState(MessageInfo.STATE_SEND_FAIL);
                        break;
                    }
                }
            }
        }

        currentAdapter.onServiceReady();
    }
    
    /**
     * Queues a video upload tagged 10122 with uid, path and compressed flag; onUploadResult
     * handles that id and deletes a compressed file on failure.
     */
    public void sendVideo(BaseActivity activity, String videoPath, boolean compressed) {
        this.pendingImagePath = videoPath;
        
        this.isUploading = true;

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", this.myUid);
        params.put("videoPath", videoPath);
        params.put("compressed", compressed);
        
        MapHolder holder = new MapHolder(params, 10122);
        
        if (this.uploadConfig == null) {
            activity.addTask(holder, activity.getApplicationContext());
        } else {
            activity.addTask(holder, activity.getApplicationContext(), this.uploadConfig);
        }
    }
}
