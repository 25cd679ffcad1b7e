/*
 * Bundles many unrelated callback implementations into one class. Each instance stores a taskType
 * code and a taskTarget object, and each callback casts taskTarget to the type its caller expects,
 * some also branching on taskType. The constructor chosen fixes that pairing, so a callback must
 * only reach an instance built with a matching target, or the cast throws ClassCastException.
 * getInstance hands out a lazily created shared instance. Static fields cache a reflective lookup
 * of the platform GhostView class so that later calls skip it.
 */
package com.elbetix.utils;

import app.dialog.CountdownDialog;
import app.dialog.PkConfigDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EdgeEffect;
import android.widget.Toast;

import androidx.appcompat.app.k0_2;
import androidx.appcompat.app.l0_2;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.u0;

import app.telrafen.ui.TelraFenClickHandler;
import app.telrafen.ui.OnIndexChangeListener;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.load.Option.CacheKeyUpdater;
import app.chat.ChatInputView;
import app.chat.ChatView;
import app.view.ActionCallback;
import com.elbetix.R;
import org.greenrobot.eventbus.EventBus;
import app.telrafen.member.ActionClickListener;
import app.telrafen.member.TypedHandler;
import host.FragmentCallback;
import app.priletec.GooglePayMixController;
import app.priletec.MixerController;
import login.RoomLoginListener;
import live.zego.LiveEngineManager;
import app.range.RoomNavigator;
import app.pk4.ValdaNiaListener;
import app.pk2.PkStreamController;
import pool.PooledKey;
import app.resource.ResourceLookup;
import result.ResultListener;
import app.show.listener.AudioPlayer;
import app.show.listener.MagicDropFragment;
import app.show.listener.RankingListFragment;
import showchat.ChatCallback;
import showchat.SelectionListener;
import showchat.UploadCallback;
import app.state2.AppGlobals;
import callback.ProgressListener;
import task.TaskCallback;
import app.pk.BackdropItem;
import app.pk.PkPanel;
import app.pk.PkTeamInfo;
import util.Util;

import com.evsalix.ui.EvsaLixActivity;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.bind.BindActivity;
import com.elbetix.domain.RoomValdaNiaBean;
import com.elbetix.event.MagicPropEvent;
import com.elbetix.rsparser.ResourceManager;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.elbetix.ui.notificationbox.ChatServiceCenterActivity;
import com.elbetix.view.HallRoomThemeItem;
import com.showself.utils.Utils;

import im.zego.zegoexpress.ZegoExpressEngine;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MultiTaskHandler implements ValdaNiaListener, RequestCallback, ProgressListener, u0, MenuBuilder.Callback, androidx.transition.t_2, TaskCallback, CacheKeyUpdater, TaskListener, ResultListener, OnIndexChangeListener, UploadCallback, SelectionListener, ChatCallback, RoomLoginListener, FragmentCallback, UserActionListener, app.state2.ProgressListener {
    /**
     * Shared instance, created on the first getInstance call with type 0 and no target.
     */
    public static MultiTaskHandler instance;
    public static Class ghostViewClass;
    /**
     * Set after the first lookup attempt whether or not the class was found, so a failed lookup is
     * not repeated.
     */
    public static boolean ghostViewClassLoaded;
    public static Method ghostViewMethod;
    public static boolean ghostViewMethodLoaded;
    public static Method ghostViewMethodCache;
    public static boolean ghostViewMethodCacheLoaded;
    /**
     * Code that the switch-based callbacks use to pick how taskTarget is interpreted; fixed at
     * construction.
     */
    public final int taskType;
    /**
     * The object the callbacks act on; its runtime type must match what the callback that is
     * reached casts it to.
     */
    public Object taskTarget;

    /**
     * The boolean has no effect and taskTarget stays null, so only callbacks that do not use the
     * target are usable on such an instance.
     */
    public MultiTaskHandler(int type, boolean flag) {
        taskType = type;
    }

    /**
     * On ClassNotFoundException the class field stays null and the failure is only logged.
     */
    public static void loadGhostViewClass() {
        if (!ghostViewClassLoaded) {
            try {
                ghostViewClass = Class.forName("android.view.GhostView");
            } catch (ClassNotFoundException e) {
                Log.i("GhostViewApi21", "Failed to retrieve GhostView class", e);
            }
            ghostViewClassLoaded = true;
        }
    }

    /**
     * The static synchronized method and the inner block both lock the MultiTaskHandler class
     * object, so the null check and creation happen under one monitor and one instance is created.
     */
    public static synchronized MultiTaskHandler getInstance() {
        MultiTaskHandler multiTaskHandler;
        synchronized (MultiTaskHandler.class) {
            if (instance == null) {
                instance = new MultiTaskHandler(0, false);
            }
            multiTaskHandler = instance;
        }
        return multiTaskHandler;
    }

    /**
     * The target depends on the type. Type 12 gets a 4-byte buffer, which updateDigest reuses to
     * write an int. Type 21 gets an empty deque, which recycleItem uses as its pool. Every other
     * type gets an LruCache of 500 entries.
     */
    public MultiTaskHandler(int type) {
        taskType = type;
        switch (type) {
            case 12:
                taskTarget = ByteBuffer.allocate(4);
                return;
            case 21:
                char[] chars = Util.CHARS;
                taskTarget = new ArrayDeque(0);
                return;
            default:
                this.taskTarget = new LruCache(500L);
                return;
        }
    }

    /**
     * Pairs any target with a type; the caller must make sure the target matches the callbacks
     * that type will receive.
     */
    public MultiTaskHandler(Object target, int type) {
        this.taskType = type;
        this.taskTarget = target;
    }

    /**
     * Inclusive at both ends: a value equal to the minimum or the maximum customer-service uid
     * returns true.
     */
    public static boolean isWithinRange(int value) {
        return value >= ResourceLookup.getCustomerServiceUidMin() && value <= ResourceLookup.getCustomerServiceUidMax();
    }

    /**
     * Type 7 instances wrap a new EdgeEffect, which finishEdge, isEdgeReleased and setEdgeSize
     * cast taskTarget to.
     */
    public MultiTaskHandler(Context context) {
        taskType = 7;
        taskTarget = new EdgeEffect(context);
    }

    /**
     * Type 13 instances hold the panel that onRequestFinish fills with theme groups; the string
     * argument is not stored.
     */
    public MultiTaskHandler(PkPanel pkPanel, String str) {
        taskType = 13;
        taskTarget = pkPanel;
    }

    /**
     * Type 11 checks the newest MediaStore image after a content change; any other type opens the
     * album view of an EvsaLixActivity target.
     */
    @Override
    public void onDone() {
        EvsaLixActivity evsaLixActivity;
        switch (taskType) {
            case 11:
                ScreenshotObserver screenshotObserver = (ScreenshotObserver) taskTarget;
                Cursor cursor = null;
                try {
                    // Sorting by date_modified descending puts the most recently modified image at
                    // the first row, where moveToFirst lands.
                    cursor = screenshotObserver.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"date_added", "_data"}, null, null, "date_modified desc");
                    if (cursor != null && cursor.moveToFirst()) {
                        String path = cursor.getString(cursor.getColumnIndex("_data"));
                        if (ScreenshotObserver.isScreenshotPath(path)) {
                            // A screenshot path that is not recent hands the still-open cursor to
                            // findRecentScreenshot from position 0; the finally block closes the
                            // cursor only after that call returns.
                            if (screenshotObserver.isRecentFile(path)) {
                                screenshotObserver.sendScreenshotBroadcast(path);
                            } else {
                                screenshotObserver.findRecentScreenshot(cursor, 0);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    Toast toast = Utils.toast;
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                            e.getMessage();
                            Toast toast = Utils.toast;
                        }
                    }
                }
                // Reached after a match, no match or a caught exception alike, so the observer's
                // changed flag is cleared after each of these outcomes.
                screenshotObserver.changed = false;
                return;
            default:
                evsaLixActivity = (EvsaLixActivity) taskTarget;
                int i = EvsaLixActivity.REQUEST_CAMERA;
                evsaLixActivity.showAlbums();
                return;
        }
    }

    /**
     * The target wraps a ChatView; the pending image path is passed as both path arguments,
     * together with code 4 and an empty final string.
     */
    @Override
    public void onFailed(int type) {
        ChatView chatView = (ChatView) ((TypedHandler) taskTarget).target;
        String pendingImagePath = chatView.messageLoader.pendingImagePath;
        ChatView.sendMessage(chatView, type, pendingImagePath, pendingImagePath, true, 4, "");
    }

    /**
     * Reloads the adapter with the loaded messages, selects the position just past the last item
     * and clears the draft.
     */
    @Override
    public void onServiceReady() {
        ChatView chatView = (ChatView) taskTarget;
        chatView.chatAdapter.setItems(chatView.messageLoader.messages);
        chatView.messageList.setSelection(chatView.chatAdapter.getCount());
        chatView.draftText = "";
    }

    /**
     * The target wraps a ChatInputView: it is marked as having no more input, the text is
     * recorded, and the text is shown as a toast.
     */
    @Override
    public void onText(String text) {
        androidx.appcompat.app.ViewClickDispatcher holder = (androidx.appcompat.app.ViewClickDispatcher) taskTarget;
        ChatInputView chatInputView = (ChatInputView) holder.target;
        chatInputView.hasMore = false;
        chatInputView.lastText = text;
        Utils.showToast(text);
    }

    /**
     * A null value adds nothing to the digest, not even the key bytes. Otherwise the key bytes are
     * followed by the int's four bytes in the buffer's default big-endian order, so 1 adds 00 00
     * 00 01. The shared type-12 buffer is locked and rewound to position 0 first; without the
     * rewind, a second putInt would overflow the four-byte buffer.
     */
    @Override
    public void update(byte[] bytes, Object value, MessageDigest messageDigest) {
        Integer num = (Integer) value;
        if (num == null) {
            return;
        }
        messageDigest.update(bytes);
        ByteBuffer byteBuffer = (ByteBuffer) this.taskTarget;
        synchronized (byteBuffer) {
            byteBuffer.position(0);
            messageDigest.update(byteBuffer.putInt(num.intValue()).array());
        }
    }

    @Override
    public void onInviteClick(RoomValdaNiaBean roomValdaNiaBean) {
        PkConfigDialog.updateInvite((PkConfigDialog) this.taskTarget, roomValdaNiaBean);
    }

    /**
     * Type 20 marks the wrapped ChatInputView as having more input and sends its message. Every
     * other type resets the retry count of the MagicDropFragment target, hides its controls and
     * shows its ijkView.
     */
    @Override
    public void onFinish() {
        switch (this.taskType) {
            case 20:
                ChatInputView chatInputView = (ChatInputView) ((androidx.appcompat.app.ViewClickDispatcher) this.taskTarget).target;
                chatInputView.hasMore = true;
                ChatInputView.sendChatMessage(chatInputView);
                return;
            default:
                MagicDropFragment magicDropFragment = (MagicDropFragment) this.taskTarget;
                magicDropFragment.retryCount = 0;
                magicDropFragment.hideControls();
                magicDropFragment.ijkView.setVisibility(View.VISIBLE);
                return;
        }
    }

    /**
     * Same call as onFailed, but with code 2, url1 as both path arguments and url2 as the final
     * string.
     */
    @Override
    public void onSuccess2(int type, String url1, String url2) {
        ChatView.sendMessage((ChatView) ((TypedHandler) taskTarget).target, type, url1, url1, true, 2, url2);
    }

    /**
     * Acts only on code 0 and only when the controller's pushType is 6; the primary mix task must
     * then be a LiveEngineManager.
     */
    @Override
    public void onProgress(int code) {
        if (code != 0) {
            return;
        }
        PkStreamController pkStreamController = ((AudioPlayer) taskTarget).pkController.streamController;
        if (pkStreamController.pushType == 6) {
            LiveEngineManager liveEngineManager = (LiveEngineManager) pkStreamController.mixTask.primary;
            MixerController mixerController = liveEngineManager.pkRoomInfo;
            // If its mixer has started, the channel name is stored in AppGlobals.text, publishing
            // starts on it and stopping is set; otherwise only a message is logged.
            if (mixerController.started) {
                String channelName = app.log2.AppUtils.getChannelName();
                AppGlobals.text = channelName;
                mixerController.engine.startPublishingStream(channelName);
                mixerController.stopping = true;
            } else {
                app.base.AppUtils.logInfo("occupy error,not login room");
            }
        }
    }

    /**
     * The room login result that LiveEngineManager.loginRoom hands back: type 4 (the link-mic
     * controller, GooglePayMixController) publishes on success; other types take onProgress.
     */
    @Override
    public void onProgress2(int code) {
        if (taskType == 4) {
            onRoomLoginResult(code);
        } else {
            onProgress(code);
        }
    }

    /**
     * Code 0 logs the stream ID and starts publishing on the target's engine under the current
     * channel name; any other code only logs that code.
     */
    @Override
    public void onRoomLoginResult(int code) {
        if (code == 0) {
            app.base.AppUtils.logError("主播用户连麦，进房间成功，开始推流,streamID=" + app.log2.AppUtils.getChannelName());
            ((ZegoExpressEngine) ((GooglePayMixController) this.taskTarget).purchase).startPublishingStream(app.log2.AppUtils.getChannelName());
            return;
        }
        app.base.AppUtils.logError("主播用户连麦，进房间失败，errorCode=" + code);
    }

    /**
     * Mode 0 shows the three icons and hides the footer; mode 1 does the reverse and posts a
     * HIDE_MAGIC_PROP event. Other modes change no visibility but still clear the input.
     */
    @Override
    public void onIndexChanged(int mode) {
        TelraFenClickHandler telraFenClickHandler = (TelraFenClickHandler) taskTarget;
        if (mode == 0) {
            telraFenClickHandler.topIcon.setVisibility(View.VISIBLE);
            telraFenClickHandler.bottomIcon.setVisibility(View.VISIBLE);
            telraFenClickHandler.extraIcon.setVisibility(View.VISIBLE);
            telraFenClickHandler.footerLayout.setVisibility(View.GONE);
            telraFenClickHandler.showType = 0;
        } else if (mode == 1) {
            telraFenClickHandler.topIcon.setVisibility(View.INVISIBLE);
            telraFenClickHandler.bottomIcon.setVisibility(View.INVISIBLE);
            telraFenClickHandler.extraIcon.setVisibility(View.INVISIBLE);
            telraFenClickHandler.footerLayout.setVisibility(View.VISIBLE);
            telraFenClickHandler.showType = 1;
            EventBus.getDefault().post(new MagicPropEvent(MagicPropEvent.Type.HIDE_MAGIC_PROP));
        }
        telraFenClickHandler.inputEdit.setText("");
        // A lastIndex of 0 is consumed once: that call sets it to -1 and skips switchInputMode.
        // Later calls switch with mode != 0, so mode 1 passes true.
        int lastIndex = telraFenClickHandler.lastIndex;
        if (lastIndex == 0) {
            telraFenClickHandler.lastIndex = -1;
        } else {
            telraFenClickHandler.activity.switchInputMode(mode != 0);
        }
    }

    @Override
    public void l(ViewGroup viewGroup, View view) {
    }

    /**
     * Requires a type 7 instance, whose target is an EdgeEffect.
     */
    public void finishEdge() {
        ((EdgeEffect) taskTarget).finish();
    }

    /**
     * Type 11 only clears the observer's changed flag. Other types dismiss the progress indicator
     * and show the result as an error dialog over the EvsaLixActivity target.
     */
    @Override
    public void onResult(String result) {
        switch (this.taskType) {
            case 11:
                ((ScreenshotObserver) this.taskTarget).changed = false;
                return;
            default:
                EvsaLixActivity evsaLixActivity = (EvsaLixActivity) this.taskTarget;
                Utils.dismissProgress();
                new ActionCallback(evsaLixActivity, 9).showErrorDialog(result);
                return;
        }
    }

    /**
     * Reports the item as not handled here.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return false;
    }

    /**
     * Does nothing when there is no callback. While the overflow menu is showing, the panel is
     * reported closed; otherwise it is reported opened only if onPreparePanel returns true.
     */
    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        l0_2 outerClass = (l0_2) this.taskTarget;
        k0_2 callback = outerClass.c;
        if (callback == null) {
            return;
        }
        if (outerClass.a.a.isOverflowMenuShowing()) {
            callback.onPanelClosed(108, menu);
        } else if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu);
        }
    }

    /**
     * taskType chooses the response handling, and each branch casts taskTarget to its own screen
     * type.
     */
    @Override
    public void onRequestFinish(BaseHttpRequest baseHttpRequest, Object obj) {
        switch (this.taskType) {
            // Type 3: a nonzero statuscode shows the server message. Otherwise the countdown
            // starts from data.basedata.pkTimeOut, or from 300 when basedata is absent. A present
            // basedata without pkTimeOut yields 0, since optInt defaults to 0.
            case 3:
                if (obj instanceof JSONObject) {
                    JSONObject json = (JSONObject) obj;
                    if (json.optInt("statuscode") != 0) {
                        Utils.showToast(json.optString("message"));
                        return;
                    }
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        JSONObject baseData = data.optJSONObject("basedata");
                        int timeout = baseData != null ? baseData.optInt("pkTimeOut") : 300;
                        ((CountdownDialog) this.taskTarget).startCountdown(timeout);
                        return;
                    }
                    return;
                }
                return;
            // Type 13: each key of data.data is one theme, whose array becomes BackdropItems
            // wrapped in a PkTeamInfo group.
            case 13:
                PkPanel pkPanel = (PkPanel) this.taskTarget;
                ArrayList themeGroups = pkPanel.items;
                if (obj instanceof JSONObject) {
                    JSONObject json = (JSONObject) obj;
                    json.toString();
                    if (json.optInt("statuscode") != 0) {
                        Utils.showToast(json.optString("message"));
                        return;
                    }
                    JSONObject data = json.optJSONObject("data");
                    // isNull is true both when the inner data key is missing and when it holds
                    // JSON null.
                    if (data == null || data.isNull("data")) {
                        return;
                    }
                    JSONObject themes = data.optJSONObject("data");
                    if (themes != null) {
                        Iterator<String> keys = themes.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            JSONArray array = themes.optJSONArray(key);
                            ArrayList images = new ArrayList();
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject itemJson = array.optJSONObject(i);
                                    BackdropItem backdropItem = new BackdropItem();
                                    backdropItem.id = itemJson.optInt("imageId");
                                    backdropItem.title = itemJson.optString("name");
                                    backdropItem.url = itemJson.optString("url");
                                    backdropItem.bigUrl = itemJson.optString("bigUrl");
                                    backdropItem.status = itemJson.optInt("status");
                                    backdropItem.selected = itemJson.optInt("usedStatus");
                                    backdropItem.price = itemJson.optInt("price");
                                    itemJson.optLong("expireDateline");
                                    backdropItem.remainDays = itemJson.optInt("remainDays");
                                    images.add(backdropItem);
                                }
                            }
                            PkTeamInfo pkTeamInfo = new PkTeamInfo();
                            pkTeamInfo.members = images;
                            pkTeamInfo.selected = false;
                            Iterator it = images.iterator();
                            while (it.hasNext()) {
                                // A group is marked selected when any of its items has an id
                                // equal to the panel's current state.
                                if (((BackdropItem) it.next()).id == pkPanel.state) {
                                    pkTeamInfo.selected = true;
                                }
                            }
                            String themeName = ResourceManager.getThemeName(key);
                            pkTeamInfo.name = themeName;
                            pkTeamInfo.tag = key;
                            // An empty theme gets no preview URL and no cache entry, but its group
                            // is still added to the list.
                            if (images.size() > 0) {
                                pkTeamInfo.imageUrl = ((BackdropItem) images.get(0)).url;
                                pkPanel.cache.put(key, images);
                            }
                            // Groups are appended to the panel's existing items, which are not
                            // cleared first.
                            themeGroups.add(pkTeamInfo);
                        }
                        pkPanel.adapter.setList(themeGroups);
                        return;
                    }
                    return;
                }
                return;
            // Type 23: nothing happens once the activity is finishing. A null response shows a
            // fixed error string. Status 0 sends typePhone as the message code to the countdown
            // handler and sets the countdown to 60. The server message is shown in both cases.
            case 23:
                BindActivity bindActivity = (BindActivity) this.taskTarget;
                if (bindActivity.isFinishing()) {
                    return;
                }
                Utils.dismissProgress();
                JSONObject result = (JSONObject) obj;
                if (result == null) {
                    Utils.showToastById(R.string.string_0263);
                    return;
                }
                int statusCode = result.optInt("statuscode");
                String message = result.optString("message");
                if (statusCode == 0) {
                    bindActivity.countdownHandler.sendEmptyMessage(bindActivity.typePhone);
                    bindActivity.countdownSeconds = 60;
                }
                Utils.showToast(message);
                return;
            // Other types: the response is a HashMap for a RankingListFragment. loading and the
            // refresh header are reset before the null check, so that happens for every response.
            // The statuscode entry must be present, since it is unboxed.
            default:
                HashMap hashMap = (HashMap) obj;
                RankingListFragment rankingListFragment = (RankingListFragment) this.taskTarget;
                ArrayList rankItems = rankingListFragment.items;
                rankingListFragment.loading = false;
                rankingListFragment.refreshView.resetHeader();
                if (hashMap != null) {
                    int status = ((Integer) hashMap.get("statuscode")).intValue();
                    String serverMessage = (String) hashMap.get("message");
                    if (status == 0) {
                        ArrayList rankList = (ArrayList) hashMap.get("rankArray");
                        List list = rankList;
                        if (list == null) {
                            rankingListFragment.anchorHeader.setData(null);
                            rankingListFragment.adapter.notifyDataSetChanged();
                            return;
                        }
                        // offset advances by every entry received, and a page shorter than 20 ends
                        // paging. With 25 entries, the header gets 3, 22 are appended to the list,
                        // offset grows by 25 and hasMore stays true. With 3 or fewer entries, all
                        // of them go to the header.
                        rankingListFragment.offset += rankList.size();
                        if (rankList.size() < 20) {
                            rankingListFragment.hasMore = false;
                        } else {
                            rankingListFragment.hasMore = true;
                        }
                        // The first three entries go to the header, the rest to the list.
                        if (rankList.size() > 3) {
                            list = rankList.subList(0, 3);
                            rankItems.addAll(rankList.subList(3, rankList.size()));
                        }
                        rankingListFragment.anchorHeader.setData(list);
                        rankingListFragment.adapter.items = rankItems;
                        rankingListFragment.adapter.notifyDataSetChanged();
                        return;
                    }
                    Utils.showMessage(serverMessage);
                    rankingListFragment.adapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }

    /**
     * pushType 2 resizes capture on the secondary stream and any other type on the primary stream;
     * a missing stream is skipped.
     */
    public void setRecordingProgress(int progress) {
        PkStreamController pkStreamController = (PkStreamController) this.taskTarget;
        if (pkStreamController.pushType == 2) {
            if (pkStreamController.getSecondaryStream() != null) {
                pkStreamController.getSecondaryStream().updateCaptureSize(progress);
                return;
            }
        } else if (pkStreamController.getPrimaryStream() != null) {
            pkStreamController.getPrimaryStream().updateCaptureSize(progress);
        }
    }

    /**
     * Releases the edge effect, then reports whether it has already finished.
     */
    public boolean isEdgeReleased() {
        EdgeEffect edgeEffect = (EdgeEffect) this.taskTarget;
        edgeEffect.onRelease();
        return edgeEffect.isFinished();
    }

    @Override
    public void setVisibility(int visibility) {
        ((View) this.taskTarget).setVisibility(visibility);
    }

    /**
     * Clears both references so a pooled key holds no objects, then returns it to the type 21
     * deque. The method is synchronized so that concurrent recycles do not interleave on the
     * deque.
     */
    public synchronized void recycleItem(PooledKey key) {
        key.first = null;
        key.second = null;
        ((ArrayDeque) taskTarget).offer(key);
    }

    /**
     * Type 29 appends the target fragment; other types use the inherited text.
     */
    @Override
    public String toString() {
        switch (this.taskType) {
            case 29:
                return super.toString() + "{fragment=" + ((androidx.fragment.app.Fragment) this.taskTarget) + "}";
            default:
                return super.toString();
        }
    }

    public void setEdgeSize(int width, int height) {
        ((EdgeEffect) taskTarget).setSize(width, height);
    }

    /**
     * Acts only when isFollow is true. A special-recommendation flag of 1 enters the room passing
     * 11, otherwise 1, and the voice-call state is then cleared.
     */
    @Override
    public void userAction(boolean isFollow) {
        ActionClickListener actionClickListener = (ActionClickListener) taskTarget;
        HallRoomThemeItem hallRoomThemeItem = (HallRoomThemeItem) actionClickListener.target;
        AttentionRoomInfo attentionRoomInfo = (AttentionRoomInfo) actionClickListener.data;
        if (isFollow) {
            if (attentionRoomInfo.getSpeRecommendFlag() == 1) {
                RoomNavigator.enterRoom(hallRoomThemeItem.context, attentionRoomInfo.getRoomid(), 11, attentionRoomInfo.getBig_avatar(), 0);
            } else {
                RoomNavigator.enterRoom(hallRoomThemeItem.context, attentionRoomInfo.getRoomid(), 1, attentionRoomInfo.getBig_avatar(), 0);
            }
            AppUtils.setInVoiceCall(false);
        }
    }

    /**
     * Replaces whatever target the instance held with the activity, then starts the
     * customer-service chat screen with the service uid as the fuid extra.
     */
    public void openServiceCenter(Activity activity) {
        this.taskTarget = activity;
        Intent intent = new Intent((Activity) this.taskTarget, ChatServiceCenterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("fuid", ResourceLookup.getCustomerServiceUid());
        intent.putExtras(bundle);
        ((Activity) this.taskTarget).startActivity(intent);
    }
}
