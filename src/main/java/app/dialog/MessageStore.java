/*
 * Keeps private-message data in a local SQLite database and, on other instances, adapts many
 * callback interfaces (stream publish results, action mode, Glide encoding and decoding, animation
 * resources, billing logs, permissions) to the objects held in its two untyped fields. Each
 * constructor fills owner and holder with the objects one role needs, and the methods cast them
 * back, so a method only works on an instance built for its role; the store needs the no-argument
 * constructor, which puts a RegionDbHelper in owner. Store methods are synchronized: each opens a
 * database into holder, runs SQL on T_message and T_newuser, and closes it in finally, so every
 * call reopens it. deleteMessage calls queryMessages under the same lock and reopens the database
 * afterwards. showMessageDialog replaces both fields with an activity and a dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;
import com.google.android.gms.internal.play_billing.zzgu;
import com.google.android.gms.internal.play_billing.zzhd;
import com.google.android.gms.internal.play_billing.zzhe;
import com.elbetix.R;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.domain.MessageInfo;
import com.elbetix.domain.MessageManageInfo;
import com.elbetix.domain.MessageUserInfo;
import com.elbetix.domain.RoomValdaNiaBean;
import com.elbetix.ijk.SurfaceRenderView;
import com.elbetix.ui.activity.MessageManageActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.ActivityLinkSpan;
import com.elbetix.utils.DisplayUtils;
import com.elbetix.utils.DownloadListener;
import com.elbetix.utils.UriCallback;
import com.elbetix.view.RoomVapView;
import com.media.laifeng.ui.CameraLivingView;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;
import com.dorsara.domain.MediaEvent;
import com.tencent.qgame.animplayer.inter.IFetchResource;
import com.tencent.qgame.animplayer.mix.Resource;

import androidx.appcompat.view.ActionMode;
import app.account.AppSession;
import app.api.HolaApiClient;
import app.telrafen.ui.ActivityWebDialog;
import app.telrafen.ui.OnPageSelectedListener;
import app.telrafen.ui.OnStateChangeListener;
import app.base.AppUtils;
import app.callback.PermissionResultListener;
import app.chat.ChatView;
import app.config.RegionDbHelper;
import app.core.EventData;
import app.elbedor.view.FlyMessageManager;
import showchat.ChatCallback;
import app.priletec.GameCheckTask;
import app.priletec.GooglePayMixController;
import app.priletec.MixerController;
import app.priletec.PullStreamManager;
import app.landavia.FateViewHolder;
import app.landavia.LiveStreamHelper;
import app.landavia.PkModeController;
import app.landavia.PlayerGridManager;
import app.misc.helpers.VariantHolder;
import app.pk2.LoginCallback;
import app.pk2.PkStreamController;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import app.resource2.OrderedEncoder;
import app.runner.ActionRunnable;
import app.runner.DispatchTask;
import app.show.listener.AttentionRoomFragment;
import app.state.BridgeTask;
import app.state2.AppGlobals;
import app.state2.ProgressListener;
import app.ui.adapter.ActionClickListener2;
import app.ui.adapter.BitmapTarget;
import app.ui.adapter.MessageManageAdapter;
import app.view.ActionCallback;
import org.greenrobot.eventbus.EventBus;
import linkmic.LinkMicPanel;
import permission.PermissionCallback;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeCallbacks;
import fonts.FontResult;
import app.album.Album;
import android.graphics.Rect;
import com.bumptech.glide.Glide;
import live.zego.LiveEngineManager;
import liveroom.RoomState;
import app.render.gl.CameraRenderer;
import media.buffers.StreamSession;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import render.RenderSurface;
import render.RenderView;
import stats.Triple;
import com.bumptech.glide.util.ExceptionPassthroughInputStream;
import com.elbetix.basehttp.BaseHttpRequest;
import app.util.FlagUtils;
import viewsupport.ViewAnimation;
import viewsupport.ViewSupport;
import voice.MediaManager;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.constants.ZegoAudioConfigPreset;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.entity.ZegoAudioConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.ISurfaceTextureHolder;

/**
 * One object answers many interfaces, but only the methods that match what its constructor stored
 * are usable. Calling any other method fails at the cast of owner or holder with a
 * ClassCastException, or with a NullPointerException when the field is still null.
 */
public final class MessageStore implements RequestCallback, ProgressListener, androidx.core.widget.ScrollChangeCallback, ActionMode.Callback, RenderSurface, com.android.billingclient.api.m_2, UriCallback, ResourceEncoder, DecodeCallbacks, OnStateChangeListener, IFetchResource, ChatCallback, PermissionResultListener, DownloadListener, OnPageSelectedListener {
    /**
     * Fixed at construction. The constructors set 6 for the database store, 9 for billing logging
     * and 11 for the string form; other values come from callers. Only onProgress2 reads it: 1
     * takes the mixer branch and any other value takes the default branch.
     */
    public final int kind;

    /**
     * First role object, cast at each use to what the role needs: a RegionDbHelper for the store,
     * a zzgu for billing logs, a Triple for capture sizing, an ActionMode.Callback to forward to,
     * a JSONObject of animation resources, and so on.
     */
    public Object owner;

    /**
     * Second role object. Every store method overwrites it with the database it opens and closes
     * that database in finally, so between store calls it points to a closed database. Other roles
     * read it as a Handler, ChatView, PkStreamController, publish channel or similar.
     */
    public Object holder;

    /**
     * Leaves owner and holder null, so any method that dereferences them throws until other code
     * assigns them.
     */
    public MessageStore(int i) {
        this.kind = i;
    }

    /**
     * Builds the billing logger. The transport runtime is initialized, and a proto-encoded
     * transport is requested under the shown name and stored in a LiveStateHolder. If any step
     * throws, the Throwable is swallowed and the holder's flag is set instead, so this constructor
     * never fails on logger setup.
     */
    public MessageStore(Context context, zzgu billing) {
        this.kind = 9;
        androidx.appcompat.app.LiveStateHolder billingLogger = new androidx.appcompat.app.LiveStateHolder();
        try {
            // initialize has to run before getInstance, or the runtime has no instance to return.
            TransportRuntime.initialize(context);
            billingLogger.value = TransportRuntime.getInstance().newFactory(CCTDestination.INSTANCE).getTransport("PLAY_BILLING_LIBRARY", zzhe.class, Encoding.of("proto"), new AppSession(9));
        } catch (Throwable e) {
            // value stays unset in this case, and flag records that setup failed.
            billingLogger.flag = true;
        }
        // logBillingEvent and logBillingResult call logEvent on this holder.
        this.holder = billingLogger;
        // Added to every logged record through zzn in the two billing log methods.
        this.owner = billing;
    }

    /**
     * Parameter order is holder, then owner; the four-argument constructor below takes them the
     * other way round.
     */
    public MessageStore(Object holder, Object owner, int i) {
        this.kind = i;
        this.holder = holder;
        this.owner = owner;
    }

    /**
     * Same as the three-argument constructor but with owner first. The boolean is ignored and only
     * selects this overload.
     */
    public MessageStore(Object owner, Object holder, int x, boolean flag) {
        this.kind = x;
        this.owner = owner;
        this.holder = holder;
    }

    /**
     * Database-store form. owner is the helper for "message_info.db" at schema version 10, created
     * with the application context. holder stays null until the first store call opens a database.
     */
    public MessageStore() {
        this.kind = 6;
        this.owner = new RegionDbHelper(ShowSelfApp.getInstance().getApplicationContext(), "message_info.db", null, 10);
    }

    /**
     * Stores text in owner and items in holder. The extra argument is not kept.
     */
    public MessageStore(String text, String extra, String[] items) {
        this.kind = 11;
        this.owner = text;
        this.holder = items;
    }

    /**
     * Inserts or updates the T_newuser summary row keyed by (uid, fuid). An existing row gets
     * every field rewritten; when isToMe is false, notreadnum is also incremented in the same
     * statement. A new row starts with notreadnum 0 when isToMe is true and 1 otherwise. Example:
     * two incoming calls with isToMe false for a new pair leave notreadnum at 1, then 2. Numeric
     * fields are bound as strings through + "". SQL exceptions are not caught here and reach the
     * caller after the finally block closes everything.
     */
    public synchronized void saveUser(MessageUserInfo chatFriendInfo, boolean isToMe) {
        Cursor cursor = null;
        try {
            // synchronized keeps another thread from replacing holder while this call is using it.
            this.holder = ((RegionDbHelper) this.owner).getWritableDatabase();
            cursor = ((SQLiteDatabase) this.holder).rawQuery("SELECT * from T_newuser where uid = ? and fuid = ? ", new String[]{chatFriendInfo.getUid() + "", chatFriendInfo.getFuid() + ""});
            // The finally block still runs on this early return and closes the database.
            if (cursor == null) {
                return;
            }
            // Whether a row already exists decides between update and insert.
            if (cursor.moveToNext()) {
                // The two update statements differ only in the notreadnum = notreadnum + 1 term.
                if (isToMe) {
                    ((SQLiteDatabase) this.holder).execSQL("update T_newuser set type = ?, nickname = ? , relation = ?, state = ? ,message = ? , _from = ?, _to = ? , dateline = ?, avatar = ? , gender = ?, isOfficial = ? where uid = ? and fuid = ? ", new String[]{chatFriendInfo.getType() + "", chatFriendInfo.getNickname(), chatFriendInfo.getRelation() + "", chatFriendInfo.getState() + "", chatFriendInfo.getMessage(), chatFriendInfo.getFrom() + "", chatFriendInfo.getTo() + "", chatFriendInfo.getDateline() + "", chatFriendInfo.getAvatar(), chatFriendInfo.getGender() + "", chatFriendInfo.getIsOfficial(), chatFriendInfo.getUid() + "", chatFriendInfo.getFuid() + ""});
                } else {
                    ((SQLiteDatabase) this.holder).execSQL("update T_newuser set notreadnum = notreadnum + 1, type = ?, nickname = ? , relation = ?, state = ? ,message = ? , _from = ?, _to = ? , dateline = ?, avatar = ? , gender = ?,isOfficial = ? where uid = ? and fuid = ?", new String[]{chatFriendInfo.getType() + "", chatFriendInfo.getNickname(), chatFriendInfo.getRelation() + "", chatFriendInfo.getState() + "", chatFriendInfo.getMessage(), chatFriendInfo.getFrom() + "", chatFriendInfo.getTo() + "", chatFriendInfo.getDateline() + "", chatFriendInfo.getAvatar(), chatFriendInfo.getGender() + "", chatFriendInfo.getIsOfficial(), chatFriendInfo.getUid() + "", chatFriendInfo.getFuid() + ""});
                }
            } else {
                // The two insert statements differ only in the seventh bound value, the initial
                // notreadnum: "0" here and "1" in the other branch.
                if (isToMe) {
                    ((SQLiteDatabase) this.holder).execSQL("insert into T_newuser (type,nickname,relation,state,message,_from,notreadnum,fuid,_to,dateline,uid,avatar,gender,isOfficial) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new String[]{chatFriendInfo.getType() + "", chatFriendInfo.getNickname(), chatFriendInfo.getRelation() + "", chatFriendInfo.getState() + "", chatFriendInfo.getMessage(), chatFriendInfo.getFrom() + "", "0", chatFriendInfo.getFuid() + "", chatFriendInfo.getTo() + "", chatFriendInfo.getDateline() + "", chatFriendInfo.getUid() + "", chatFriendInfo.getAvatar(), chatFriendInfo.getGender() + "", chatFriendInfo.getIsOfficial()});
                } else {
                    ((SQLiteDatabase) this.holder).execSQL("insert into T_newuser (type,nickname,relation,state,message,_from,notreadnum,fuid,_to,dateline,uid,avatar,gender,isOfficial) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new String[]{chatFriendInfo.getType() + "", chatFriendInfo.getNickname(), chatFriendInfo.getRelation() + "", chatFriendInfo.getState() + "", chatFriendInfo.getMessage(), chatFriendInfo.getFrom() + "", "1", chatFriendInfo.getFuid() + "", chatFriendInfo.getTo() + "", chatFriendInfo.getDateline() + "", chatFriendInfo.getUid() + "", chatFriendInfo.getAvatar(), chatFriendInfo.getGender() + "", chatFriendInfo.getIsOfficial()});
                }
            }
        } finally {
            // The cursor is closed before its database, and both closes run on success, early
            // return or exception.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (this.holder != null) {
                ((SQLiteDatabase) this.holder).close();
            }
        }
    }

    /**
     * Returns false for an empty or null id without opening the database. Otherwise it checks
     * T_message for a row whose _seq equals the id; insertMessage fills _seq from getId(). Query
     * errors are not caught and propagate after the finally block.
     */
    public synchronized boolean hasMessage(MessageInfo messageInfo) {
        if (TextUtils.isEmpty(messageInfo.getId())) {
            return false;
        } else {
            this.holder = ((RegionDbHelper) this.owner).getReadableDatabase();
            Cursor cursor = ((SQLiteDatabase) this.holder).rawQuery("select * from T_message where _seq = ?", new String[]{messageInfo.getId()});
            try {
                // moveToNext is true only when at least one matching row exists.
                return cursor.moveToNext();
            } finally {
                // Runs after the return value is computed, so the cursor and database are closed
                // before the caller gets the result.
                cursor.close();
                ((SQLiteDatabase) this.holder).close();
            }
        }
    }

    /**
     * Pushes one camera texture frame to the engine at a size picked from the Triple in owner.
     * holder is the publish channel. When owner is null, nothing is sent.
     */
    public void updateCaptureSize(int textureId) {
        Triple triple = (Triple) this.owner;
        if (triple != null) {
            ZegoPublishChannel channel = (ZegoPublishChannel) this.holder;
            int flag = triple.firstValue;
            // A firstValue of 0 keeps whatever secondValue and thirdValue already hold. Example:
            // after setFlag(f) where FlagUtils.ordinal(f) is 2, every later frame is sent as 480
            // by 720.
            if (flag != 0) {
                switch (FlagUtils.ordinal(flag)) {
                    // Catches ordinal 0 and any value above 4. It is the only case where
                    // thirdValue (1280) is larger than 720.
                    default -> {
                        triple.secondValue = 720;
                        triple.thirdValue = 1280;
                    }
                    case 1 -> {
                        triple.secondValue = 960;
                        triple.thirdValue = 720;
                    }
                    case 2 -> {
                        triple.secondValue = 480;
                        triple.thirdValue = 720;
                    }
                    case 3 -> {
                        triple.secondValue = 810;
                        triple.thirdValue = 720;
                    }
                    case 4 -> {
                        triple.secondValue = 405;
                        triple.thirdValue = 720;
                    }
                }
            }

            // Milliseconds since boot. This clock is monotonic and is not affected by wall-clock
            // changes.
            long timestamp = SystemClock.elapsedRealtime();
            // Width and height are secondValue and thirdValue as set above. The engine is looked
            // up through the singleton on every frame.
            LiveEngineManager.getInstance().getEngine().sendCustomVideoCaptureTextureData(textureId, triple.secondValue, triple.thirdValue, timestamp, channel);
        }
    }

    /**
     * Hands a font result back to the HolaApiClient in owner by posting it to the Handler in
     * holder, so the follow-up runs on that handler's thread. Status 0 posts the loaded typeface;
     * any other status posts only the status code.
     */
    public void onPlayerCallback(FontResult result) {
        Handler handler = (Handler) this.holder;
        HolaApiClient callback = (HolaApiClient) this.owner;
        int status = result.status;
        if (status == 0) {
            Typeface typeface = result.typeface;
            handler.post(new DispatchTask(callback, typeface, 3, false));
        } else {
            handler.post(new androidx.viewpager2.widget.UiUpdateRunnable(status, 1, callback));
        }
    }

    /**
     * Routes one publish result to the controller for the current push mode, chosen by pushType on
     * the PkStreamController in holder. Most branches report 0 to the camera view on success and
     * -105 on any non-zero errorCode, and some also advance the stream state. A pushType with no
     * branch only gets the log line.
     */
    public void onPublishCallback(int errorCode, String streamID) {
        AppUtils.logError("publishCallback,streamId=" + streamID + ",errorCode=" + errorCode);
        PkStreamController controller = (PkStreamController) this.holder;
        // Read once per callback; a mode change during the call does not affect which branch runs.
        int pushType = controller.pushType;
        if (pushType == 0) {
            // Mode 0: pageLoaded records whether the last publish succeeded, and the optional
            // LoginCallback receives the same 0 or -105 as the camera view.
            ActivityWebDialog webDialog = controller.cdnPublisher;
            if (errorCode != 0) {
                webDialog.pageLoaded = false;
                AppUtils.logError("单主播推流进房间失败，回调值，errorcode=" + errorCode);
                ((CameraLivingView) webDialog.context).onPushStateChanged(-105);
                LoginCallback callback = (LoginCallback) webDialog.callback;
                if (callback != null) {
                    callback.onPushStateChanged(-105);
                }
            } else {
                // pageLoaded is set before the callback below reads it, so on this path the
                // callback always receives 0.
                webDialog.pageLoaded = true;
                ((CameraLivingView) webDialog.context).onPushStateChanged(errorCode);
                LoginCallback callback = (LoginCallback) webDialog.callback;
                if (callback != null) {
                    callback.onPushStateChanged(webDialog.pageLoaded ? 0 : -105);
                }
            }
        } else if (pushType == 4) {
            // Mode 4 acts only while isConnected; results that arrive after disconnect are
            // dropped.
            GooglePayMixController state = controller.pkLayoutState;
            // On success, publishState becomes 1 and the controller's update runs.
            if (state.isConnected) {
                ((CameraLivingView) state.dataHolder).onPushStateChanged(errorCode == 0 ? 0 : -105);
                if (errorCode == 0) {
                    ((CameraRenderer) state.activity).publishState = 1;
                    ((LiveEngineManager) state.purchaseCache).pkController.update();
                }
            }
        } else if (pushType == 3) {
            // Mode 3 acts only while isPlaying. On success it lays out the local and remote video
            // containers by how many streams are in streamList, then marks the publish state and
            // starts the stream manager.
            PlayerGridManager grid = controller.gamePlayer;
            if (grid.isPlaying) {
                grid.cameraView.onPushStateChanged(errorCode == 0 ? 0 : -105);
                if (errorCode == 0) {
                    // One Rect per participant from the mixed layout. The two-stream case below
                    // reads indexes 0, 1 and 2, so it needs at least three entries.
                    ArrayList rects = grid.handlerQueue;
                    if (errorCode != 0) {
                        if (grid.leftContainer != null) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) grid.leftContainer.getLayoutParams();
                            params.topMargin = 0;
                            params.width = AppUtils.getScreenWidth();
                            params.height = AppUtils.getWideWidth();
                            grid.leftContainer.setLayoutParams(params);
                        }

                        grid.rightContainer.setVisibility(View.GONE);
                    } else {
                        grid.rightContainer.setVisibility(View.VISIBLE);
                        // 0 streams: the left view fills the screen. 1: two halves side by side.
                        // 2: widths in proportion to the Rects, and the right side split into a
                        // top and a bottom half. 3: a two-by-two grid. More than 3: only an error
                        // is logged.
                        int size = grid.streamList.size();
                        // With no remote streams, the left container takes the full screen width
                        // at getWideWidth height, and the right container is hidden.
                        if (size == 0) {
                            if (grid.leftContainer != null) {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) grid.leftContainer.getLayoutParams();
                                params.topMargin = 0;
                                params.width = AppUtils.getScreenWidth();
                                params.height = AppUtils.getWideWidth();
                                grid.leftContainer.setLayoutParams(params);
                                grid.rightContainer.setVisibility(View.GONE);
                            }
                        } else if (size == 1) {
                            if (grid.leftContainer != null) {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) grid.leftContainer.getLayoutParams();
                                // The top offset is the unit size plus legacyFlag; the 2- and
                                // 3-stream layouts use the same offset.
                                params.topMargin = AppUtils.getUnitSize() + AppUtils.legacyFlag;
                                params.width = AppUtils.getScreenWidth() / 2;
                                params.height = PlayerGridManager.computeVideoHeight();
                                grid.leftContainer.setLayoutParams(params);
                            }

                            // The single remote view starts where the local view ends, at half the
                            // screen width.
                            View child = grid.rightContainer.getChildAt(0);
                            child.setVisibility(View.VISIBLE);
                            FrameLayout.LayoutParams childParams = (FrameLayout.LayoutParams) child.getLayoutParams();
                            childParams.topMargin = 0;
                            childParams.leftMargin = AppUtils.getScreenWidth() / 2;
                            childParams.width = AppUtils.getScreenWidth() / 2;
                            childParams.height = PlayerGridManager.computeVideoHeight();
                            child.setLayoutParams(childParams);
                        } else if (size == 2) {
                            // widths follow each stream's share of the mixed canvas
                            int leftWidth;
                            if (grid.leftContainer != null) {
                                Rect first = (Rect) rects.get(0);
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) grid.leftContainer.getLayoutParams();
                                params.topMargin = AppUtils.getUnitSize() + AppUtils.legacyFlag;
                                int screenWidth = AppUtils.getScreenWidth();
                                // Multiplying before dividing keeps integer precision. Example: a
                                // Rect 360 wide on an endTime of 720 and a 1080-pixel screen gives
                                // 360 * 1080 / 720 = 540.
                                leftWidth = (first.right - first.left) * screenWidth / grid.playerListener.endTime;
                                params.width = leftWidth;
                                params.height = PlayerGridManager.computeVideoHeight();
                                grid.leftContainer.setLayoutParams(params);
                            } else {
                                // Without a left container, the remote views start at x = 0.
                                leftWidth = 0;
                            }

                            View topChild = grid.rightContainer.getChildAt(0);
                            topChild.setVisibility(View.VISIBLE);
                            FrameLayout.LayoutParams topParams = (FrameLayout.LayoutParams) topChild.getLayoutParams();
                            topParams.topMargin = 0;
                            Rect second = (Rect) rects.get(1);
                            int screenWidth = AppUtils.getScreenWidth();
                            topParams.width = (second.right - second.left) * screenWidth / grid.playerListener.endTime;
                            // The cast truncates. Example: a video height of 725 gives 362 for
                            // each half.
                            topParams.height = (int) (PlayerGridManager.computeVideoHeight() / 2.0);
                            topParams.leftMargin = leftWidth;
                            topChild.setLayoutParams(topParams);
                            Rect third = (Rect) rects.get(2);
                            View bottomChild = grid.rightContainer.getChildAt(1);
                            bottomChild.setVisibility(View.VISIBLE);
                            FrameLayout.LayoutParams bottomParams = (FrameLayout.LayoutParams) bottomChild.getLayoutParams();
                            // The bottom view starts where the top view's height ends, so the two
                            // stack without a gap.
                            bottomParams.topMargin = (int) (PlayerGridManager.computeVideoHeight() / 2.0);
                            int bottomScreenWidth = AppUtils.getScreenWidth();
                            bottomParams.width = (third.right - third.left) * bottomScreenWidth / grid.playerListener.endTime;
                            bottomParams.height = (int) (PlayerGridManager.computeVideoHeight() / 2.0);
                            bottomParams.leftMargin = leftWidth;
                            bottomChild.setLayoutParams(bottomParams);
                        } else if (size == 3) {
                            // Each of the four views gets half the width and half the video
                            // height. The local view is top-left, and the three remote children go
                            // top-right, bottom-left and bottom-right.
                            if (grid.leftContainer != null) {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) grid.leftContainer.getLayoutParams();
                                params.topMargin = AppUtils.getUnitSize() + AppUtils.legacyFlag;
                                params.width = (int) (AppUtils.getScreenWidth() / 2.0);
                                params.height = (int) (PlayerGridManager.computeVideoHeight() / 2.0);
                                grid.leftContainer.setLayoutParams(params);
                            }

                            View firstChild = grid.rightContainer.getChildAt(0);
                            firstChild.setVisibility(View.VISIBLE);
                            FrameLayout.LayoutParams firstParams = (FrameLayout.LayoutParams) firstChild.getLayoutParams();
                            firstParams.topMargin = 0;
                            firstParams.width = (int) (AppUtils.getScreenWidth() / 2.0);
                            firstParams.height = (int) (PlayerGridManager.computeVideoHeight() / 2.0);
                            firstParams.leftMargin = (int) (AppUtils.getScreenWidth() / 2.0);
                            firstChild.setLayoutParams(firstParams);
                            View secondChild = grid.rightContainer.getChildAt(1);
                            secondChild.setVisibility(View.VISIBLE);
                            FrameLayout.LayoutParams secondParams = (FrameLayout.LayoutParams) secondChild.getLayoutParams();
                            secondParams.topMargin = (int) (PlayerGridManager.computeVideoHeight() / 2.0);
                            secondParams.width = (int) (AppUtils.getScreenWidth() / 2.0);
                            secondParams.height = (int) (PlayerGridManager.computeVideoHeight() / 2.0);
                            secondParams.leftMargin = 0;
                            secondChild.setLayoutParams(secondParams);
                            View thirdChild = grid.rightContainer.getChildAt(2);
                            thirdChild.setVisibility(View.VISIBLE);
                            FrameLayout.LayoutParams thirdParams = (FrameLayout.LayoutParams) thirdChild.getLayoutParams();
                            thirdParams.topMargin = (int) (PlayerGridManager.computeVideoHeight() / 2.0);
                            thirdParams.width = (int) (AppUtils.getScreenWidth() / 2.0);
                            thirdParams.height = (int) (PlayerGridManager.computeVideoHeight() / 2.0);
                            thirdParams.leftMargin = (int) (AppUtils.getScreenWidth() / 2.0);
                            thirdChild.setLayoutParams(thirdParams);
                        } else {
                            // The layout is left as it was, but publishState and the stream
                            // manager below are still set for this count.
                            AppUtils.logError("超过四人pk，没有设置自定义布局，出现问题");
                        }
                    }

                    // Reached for every stream count once the publish has succeeded.
                    grid.liveState.publishState = 1;
                    grid.streamManager.start();
                }
            }
        } else if (pushType == 2) {
            // Mode 2 always logs. The PK-mode reaction and the pull-side reaction below are
            // independent, so one callback can trigger both.
            PkModeController pkMode = controller.pkRoomJoiner;
            AppUtils.logError("onPublishStateUpdate,streamID=" + streamID);
            // Two streams are told apart here: the one named exactly by
            // AppGlobals.billingClient.primary, and the same value with a "liveanchor_" prefix. The
            // layout event for the first is posted whatever errorCode is.
            if (streamID.equals((String) AppGlobals.billingClient.primary)) {
                if (errorCode == 0) {
                    // A successful primary publish drops the session's buffer and marks it ready.
                    StreamSession session = pkMode.liveState.streamSession;
                    session.buffer = null;
                    session.ready = true;
                }

                EventBus eventBus = EventBus.getDefault();
                MediaEvent.Type type = MediaEvent.Type.CHANGE_LAYOUT_TO_PK_MODE;
                eventBus.post(new MediaEvent(type, new Object[]{1, Boolean.TRUE}));
            } else if (streamID.equals("liveanchor_" + (String) AppGlobals.billingClient.primary)) {
                pkMode.cameraView.onPushStateChanged(errorCode == 0 ? 0 : -105);
            }

            // The pull-side reaction runs only once pulling has started.
            PullStreamManager pull = pkMode.streamManager.mixerHelper;
            if (pull.pullStarted) {
                AppUtils.logError("onPublishStateUpdate,streamID=" + streamID);
                if (streamID.equals((String) AppGlobals.billingClient.primary)) {
                    // The primary stream turns mixing on or off; a failure also schedules a
                    // game-push check.
                    if (errorCode == 0) {
                        pull.mixEnabled = true;
                    } else {
                        pull.mixEnabled = false;
                        AppUtils.logError("----game-checkGamePush->>" + -105);
                        // Retries after 3000 ms on the pull manager's handler. The constant is
                        // widened to long because postDelayed takes milliseconds as a long.
                        pull.handler.postDelayed(new GameCheckTask(pull, 1), (long) 3000);
                    }
                } else if (streamID.equals("liveanchor_" + (String) AppGlobals.billingClient.primary)) {
                    // Set for the anchor stream whatever errorCode is.
                    pull.publishing = true;
                }
            }
        } else if (pushType == 6) {
            ((CameraLivingView) controller.mixTask.secondary).onPushStateChanged(errorCode == 0 ? 0 : -105);
        } else if (pushType == 5) {
            // Mode 5 acts only while pushing. On success it sets publishState to 1.
            LiveStreamHelper helper = controller.rtcManager;
            if (helper.pushing) {
                helper.cameraView.onPushStateChanged(errorCode == 0 ? 0 : -105);
                if (errorCode == 0) {
                    helper.liveState.publishState = 1;
                }
            }
        } else if (pushType == 7) {
            // Mode 7 acts only while active. On success it sets publishState, plays the first
            // stream id if one is listed, and then starts the stream manager.
            FateViewHolder state = controller.mixState;
            if (state.active) {
                ((CameraLivingView) state.cameraView).onPushStateChanged(errorCode == 0 ? 0 : -105);
                if (errorCode == 0) {
                    if (errorCode != 0) {
                        ((Object) null).getClass();
                        throw null;
                    }
                    ((CameraRenderer) state.liveState).publishState = 1;
                    LiveEngineManager manager = (LiveEngineManager) state.streamManager;
                    CopyOnWriteArrayList streamIds = state.streamIds;
                    // The size check keeps get(0) from throwing on an empty list; startStream runs
                    // either way.
                    if (streamIds.size() > 0) {
                        manager.playStream((String) streamIds.get(0));
                    }
                    manager.startStream();
                }
            }
        } else if (pushType == 8) {
            ((CameraLivingView) this.owner).onPushStateChanged(errorCode == 0 ? 0 : -105);
        }

    }

    /**
     * Returns the T_newuser row for (uid, fuid), or null when there is none. If several rows
     * match, the last one read wins, because each loop pass replaces friendInfo. Any Exception is
     * caught, and the catch only reads values, so the method returns what was built before the
     * failure.
     */
    public synchronized MessageUserInfo queryUser(int fromUserid, int toUserid) {
        Cursor cursor = null;
        MessageUserInfo friendInfo = null;

        try {
            holder = ((RegionDbHelper) owner).getWritableDatabase();
            cursor = ((SQLiteDatabase) holder).rawQuery("select * from T_newuser where uid = ? and fuid = ?", new String[]{fromUserid + "", toUserid + ""});

            while (cursor.moveToNext()) {
                // Columns are looked up by name, so column order in the table does not matter. A
                // missing column gives index -1 and throws, which the catch handles.
                friendInfo = new MessageUserInfo(cursor.getInt(cursor.getColumnIndex("_from")), cursor.getInt(cursor.getColumnIndex("_to")), cursor.getString(cursor.getColumnIndex("message")), cursor.getInt(cursor.getColumnIndex("type")), cursor.getInt(cursor.getColumnIndex("state")), cursor.getLong(cursor.getColumnIndex("dateline")), cursor.getInt(cursor.getColumnIndex("uid")), cursor.getString(cursor.getColumnIndex("avatar")), cursor.getInt(cursor.getColumnIndex("gender")), cursor.getString(cursor.getColumnIndex("nickname")), cursor.getInt(cursor.getColumnIndex("relation")), cursor.getInt(cursor.getColumnIndex("fuid")));
                friendInfo.setNotReadNum(cursor.getInt(cursor.getColumnIndex("notreadnum")));
                friendInfo.setIsOfficial(cursor.getString(cursor.getColumnIndex("isOfficial")));
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        } finally {
            if ((cursor != null) && !cursor.isClosed()) {
                cursor.close();
            }

            if (holder != null) {
                ((SQLiteDatabase) holder).close();
            }

        }

        return friendInfo;
    }

    /**
     * Returns one page of conversations for uid. Unread rows come first, joined to Chat_temporary
     * by sender and uid so ifnull turns a missing money value into 0; read rows follow with a
     * literal 0 money. Example: start 20 and count 10 become "limit 20,10", which skips 20 rows
     * and returns up to 10. The integer arguments are concatenated into the SQL.
     */
    public synchronized ArrayList queryUserList(int uid, int start, int count) {
        Cursor cursor = null;
        ArrayList<MessageUserInfo> userList = null;

        try {
            holder = ((RegionDbHelper) owner).getWritableDatabase();
            // unread conversations first (by money, then time), then read ones by time
            String sql = "select * from(  select * from (  select ifnull(t2.money,0) as money,t.* from T_newuser  t   left join Chat_temporary t2 on t._from=t2.fuid and t.uid=t2.uid  where  t.uid="
                    + uid
                    + "  and t.notreadnum>0  order by t2.money desc,t.dateline desc  ) t1 union all  select * from ( select 0 as money,t3.* from T_newuser  t3 where    t3.uid= "
                    + uid + "  and t3.notreadnum=0  order  by t3.dateline desc )  t5   ) t6  limit " + start + ","
                    + count + "  ";

            // Created before the query runs, so a query failure returns an empty list; only a
            // failure to open the database returns null.
            userList = new ArrayList<>();
            cursor = ((SQLiteDatabase) holder).rawQuery(sql, (String[]) null);

            while ((cursor != null) && cursor.moveToNext()) {
                MessageUserInfo info = new MessageUserInfo(cursor.getInt(cursor.getColumnIndex("_from")), cursor.getInt(cursor.getColumnIndex("_to")), cursor.getString(cursor.getColumnIndex("message")), cursor.getInt(cursor.getColumnIndex("type")), cursor.getInt(cursor.getColumnIndex("state")), cursor.getLong(cursor.getColumnIndex("dateline")), cursor.getInt(cursor.getColumnIndex("uid")), cursor.getString(cursor.getColumnIndex("avatar")), cursor.getInt(cursor.getColumnIndex("gender")), cursor.getString(cursor.getColumnIndex("nickname")), cursor.getInt(cursor.getColumnIndex("relation")), cursor.getInt(cursor.getColumnIndex("fuid")));
                info.setNotReadNum(cursor.getInt(cursor.getColumnIndex("notreadnum")));
                // money is not in the MessageUserInfo constructor and is set separately here.
                info.setMoney(cursor.getInt(cursor.getColumnIndex("money")));
                info.setIsOfficial(cursor.getString(cursor.getColumnIndex("isOfficial")));
                userList.add(info);
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            if (holder != null) {
                ((SQLiteDatabase) holder).close();
            }

        }

        return userList;
    }

    /**
     * Stores the size selector that updateCaptureSize reads on its next call. A null owner makes
     * this a no-op.
     */
    public void setFlag(int f) {
        Triple triple = (Triple) this.owner;
        if (triple != null) triple.firstValue = f;
    }

    /**
     * Moves the T_message row with this _id from state 2 or 4 to state 3. Then it reads that row's
     * _from and _to and moves matching T_newuser rows from state 2 or 4 to 3. If no row has this
     * _id, the select finds nothing and T_newuser is left unchanged. Exceptions are caught and
     * dropped.
     */
    public synchronized void markMessageRead(String id) {
        Cursor cursor = null;

        try {
            holder = ((RegionDbHelper) owner).getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("state", Integer.valueOf(3));

            ((SQLiteDatabase) holder).execSQL("update T_message set state = 3 where _id = ? and ( state = 2 or state = 4 )", new Object[]{id});
            // Runs after the update, but the update does not change _from or _to, so the same pair
            // is read either way.
            cursor = ((SQLiteDatabase) holder).rawQuery("select _from, _to from T_message where _id = ?", new String[]{id});

            if (cursor.moveToNext()) {
                ((SQLiteDatabase) holder).execSQL("update T_newuser set state = 3 where _from = " + cursor.getInt(0) + " and _to = " + cursor.getInt(1) + " and ( state=2 or state = 4 )");
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        } finally {
            if ((cursor != null) && !cursor.isClosed()) {
                cursor.close();
            }

            if (holder != null) {
                ((SQLiteDatabase) holder).close();
            }

        }
    }

    /**
     * Returns true unless a T_message row with this _id is in state 2. For such a row it moves the
     * message to state 4, moves the T_newuser row with the same _from and _to from 2 to 4, and
     * returns false. Example: a row in state 3 returns true and nothing changes. On an exception
     * it returns the value at that point: true before the match was found, false after.
     */
    public synchronized boolean acceptMessage(String id) {
        boolean storeMessage = true;
        Cursor cursor = null;

        try {
            holder = ((RegionDbHelper) owner).getWritableDatabase();
            cursor = ((SQLiteDatabase) holder).rawQuery("select * from T_message where state = ? and _id = ?", new String[]{"2", id});

            if (cursor.moveToNext()) {
                storeMessage = false;
                ContentValues cv = new ContentValues();
                cv.put("state", Integer.valueOf(4));
                ((SQLiteDatabase) holder).update("T_message", cv, "state=? and _id = ?", new String[]{"2", id});

                // The first cursor is closed before the variable is reused; the finally block
                // closes only the second one.
                if ((cursor != null) && !cursor.isClosed()) {
                    cursor.close();
                }

                cursor = ((SQLiteDatabase) holder).rawQuery("select * from T_message where _id = ?", new String[]{id});

                if (cursor.moveToNext()) {
                    int from = cursor.getInt(cursor.getColumnIndex("_from"));
                    int to = cursor.getInt(cursor.getColumnIndex("_to"));
                    ((SQLiteDatabase) holder).execSQL("update T_newuser set state = ?  where _from = ? and _to = ? and state = ?", new String[]{"4", from + "", to + "", "2"});
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
            // The return value is fixed here, but finally still closes the cursor and database
            // before the caller gets it.
            return storeMessage;
        } finally {
            if ((cursor != null) && !cursor.isClosed()) {
                cursor.close();
            }

            if (holder != null) ((SQLiteDatabase) holder).close();
        }
        return storeMessage;
    }

    /**
     * Moves every T_message row of this uid from state 6 to state 3. T_newuser is not touched.
     */
    public synchronized void markAllRead(int uid) {
        try {
            holder = ((RegionDbHelper) owner).getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("state", Integer.valueOf(3));

            ((SQLiteDatabase) holder).update("T_message", cv, "state = 6 and uid = ?", new String[]{String.valueOf(uid)});
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        } finally {
            if (holder != null) ((SQLiteDatabase) holder).close();
        }
    }

    /**
     * The sender comes first and the owning user second. Messages from other to me in state 3 move
     * to state 1, and the (me, other) summary row has notreadnum reset to 0. Both statements run
     * on the same open database, with no transaction around them.
     */
    public synchronized void clearUnread(int other, int me) {
        try {
            holder = ((RegionDbHelper) owner).getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("state", Integer.valueOf(1));

            ((SQLiteDatabase) holder).update("T_message", cv, "state=? and _from = ? and uid = ?", new String[]{String.valueOf(3), String.valueOf(other), String.valueOf(me)});
            ((SQLiteDatabase) holder).execSQL("update T_newuser set notreadnum = 0  where uid = ? and fuid = ?", new String[]{me + "", other + ""});

        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        } finally {
            if (holder != null) ((SQLiteDatabase) holder).close();
        }
    }

    /**
     * Same as clearUnread for every sender whose id is in the inclusive range. Example: from 100,
     * to 200 includes senders 100 and 200. If from is greater than to, BETWEEN matches no rows.
     */
    public synchronized void clearUnreadRange(int uid, int from, int to) {
        try {
            holder = ((RegionDbHelper) owner).getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("state", Integer.valueOf(1));

            ((SQLiteDatabase) holder).update("T_message", cv, "state=? and (_from BETWEEN ? AND ?) and uid = ?", new String[]{String.valueOf(3), String.valueOf(from), String.valueOf(to), String.valueOf(uid)});
            ((SQLiteDatabase) holder).execSQL("update T_newuser set notreadnum = 0  where uid = ? and (fuid BETWEEN ? AND ?)", new String[]{uid + "", from + "", to + ""});

        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        } finally {
            if (holder != null) ((SQLiteDatabase) this.holder).close();
        }
    }


    /**
     * The first argument is matched against _to in T_message and _from in T_newuser; the second
     * against uid in T_message and _to in T_newuser. Matching rows in state 3 move to 1 in both
     * tables. notreadnum is left unchanged.
     */
    public synchronized void clearUnreadFrom(int from, int to) {
        try {
            holder = ((RegionDbHelper) owner).getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("state", Integer.valueOf(1));

            ((SQLiteDatabase) holder).update("T_message", cv, "state=? and _to = ? and uid = ?", new String[]{"3", from + "", to + ""});
            ((SQLiteDatabase) holder).execSQL("update T_newuser set state = ?  where _from = ? and _to = ? and state = ?", new String[]{"1", to + "", from + "", "3"});
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        } finally {
            if (holder != null) ((SQLiteDatabase) holder).close();
        }
    }

    /**
     * Wraps one billing event with the zzgu from owner and passes it to the logger built by the
     * billing constructor. A null event is ignored. Any Throwable from building or logging is
     * caught and reported under the "BillingLogger" tag, so logging never reaches the caller.
     */
    public void logBillingEvent(zzga billingLogger) {
        if (billingLogger == null) {
            return;
        } else {
            try {
                zzhd billingLoggerBuilder = zzhe.zzy();
                zzgu billing = (zzgu) this.owner;
                billingLoggerBuilder.zzn(billing);
                billingLoggerBuilder.zzl(billingLogger);
                zzhe loggerWrapper = billingLoggerBuilder.zzf();
                ((androidx.appcompat.app.LiveStateHolder) this.holder).logEvent(loggerWrapper);
            } catch (Throwable e) {
                zzb.zzl("BillingLogger", "Unable to log.", e);
            }
        }
    }

    /**
     * Same as logBillingEvent, but the record is attached through zzm instead of zzl.
     */
    public void logBillingResult(zzge billingLogger) {
        if (billingLogger == null) {
            return;
        } else {
            try {
                zzhd billingLoggerBuilder = zzhe.zzy();
                zzgu billing = (zzgu) this.owner;
                billingLoggerBuilder.zzn(billing);
                billingLoggerBuilder.zzm(billingLogger);
                zzhe loggerWrapper = billingLoggerBuilder.zzf();
                ((androidx.appcompat.app.LiveStateHolder) this.holder).logEvent(loggerWrapper);
            } catch (Throwable e) {
                zzb.zzl("BillingLogger", "Unable to log.", e);
            }
        }
    }

    @Override
    public void onDone() {
        // The owner must be a PermissionCallback; this listener only ever reports a grant.
        PermissionCallback onPermissionCallback = (PermissionCallback) this.owner;
        onPermissionCallback.onPermissionGranted();
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        // Forwards unchanged to the wrapped callback in owner, as onCreateActionMode,
        // onPrepareActionMode and onDestroyActionMode also do.
        return ((ActionMode.Callback) owner).onActionItemClicked(mode, menuItem);
    }

    /**
     * Does nothing once the ChatView is destroyed; otherwise the event is handled on the UI thread
     * through a DispatchTask of kind 25.
     */
    public void onSupportActionModeStarted(EventData event) {
        ChatView chatView = (ChatView) this.holder;
        if (chatView.isDestroyed) return;
        chatView.activity.runOnUiThread(new DispatchTask(this, event, 25));
    }

    /**
     * Sends 1 to updatePushSetting when the switch is opened and 0 when it is closed, for the room
     * in the MessageManageInfo held in owner.
     */
    @Override
    public void onStateChanged(boolean isOpen) {
        MessageManageInfo info = (MessageManageInfo) this.owner;
        MessageManageActivity activity = ((MessageManageAdapter) this.holder).activity;
        if (isOpen) {
            activity.updatePushSetting(info.getRoomId(), 1);
        } else {
            activity.updatePushSetting(info.getRoomId(), 0);
        }

    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        // TRANSFORMED tells Glide to write the resource after transformation to its disk cache.
        return EncodeStrategy.TRANSFORMED;
    }

    /**
     * Reloads the messages and selects the position equal to the adapter count. The destroyed
     * check comes after both, so they run even on a destroyed view; only the posted runnable is
     * skipped.
     */
    public void onScrollToBottom() {
        ChatView chatView = (ChatView) this.holder;
        chatView.messageLoader.reload();
        chatView.messageList.setSelection(chatView.chatAdapter.getCount());
        if (chatView.isDestroyed) return;
        chatView.activity.runOnUiThread(new ActionRunnable(this, 21));
    }

    /**
     * Supplies an image for an animation slot whose tag is "picImg" followed by an index into
     * owner's picArray. Example: tag "picImg2" with a three-item array loads the URL at index 2
     * through Glide, and the BitmapTarget passes the bitmap to result. A non-numeric index, a
     * missing array or an index past the end gets the bundled drawable, decoded as ARGB_8888. On a
     * JSONException the error is printed and result is never invoked.
     */
    @Override
    public void fetchImage(Resource resource, Function1<? super Bitmap, Unit> result) {
        RoomVapView vapView = (RoomVapView) this.holder;
        String tag = resource.getTag();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        String index = tag.replace("picImg", "");

        if (Utils.isNumeric(index)) {
            int position = Integer.parseInt(index);
            JSONArray picArray = ((JSONObject) this.owner).optJSONArray("picArray");
            if (picArray != null && position < picArray.length()) {
                try {
                    String url = picArray.getString(position);
                    TelraFenActivity activity = vapView.activity;
                    Glide.with(activity).asBitmap().load(url).into(new BitmapTarget(result, 1));
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                result.invoke(BitmapFactory.decodeResource(vapView.getResources(), R.drawable.drawable_01e2, options));
            }
        } else {
            result.invoke(BitmapFactory.decodeResource(vapView.getResources(), R.drawable.drawable_01e2, options));
        }
    }

    @Override
    public void fetchText(Resource resource, Function1<? super String, Unit> result) {
        // Same tag scheme as fetchImage with the "textLab" prefix and owner's textArray. The
        // fallback is an empty string, and a JSONException leaves result uninvoked.
        String index = resource.getTag().replace("textLab", "");

        if (Utils.isNumeric(index)) {
            int position = Integer.parseInt(index);
            JSONArray textArray = ((JSONObject) this.owner).optJSONArray("textArray");
            if (textArray != null && position < textArray.length()) {
                try {
                    result.invoke(textArray.getString(position));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                result.invoke("");
            }
        } else {
            result.invoke("");
        }
    }

    @Override
    public void filePath(String path) {
        // Hands the downloaded path and the key in owner to FlyMessageManager through its handler.
        // If the handler is null, the result is dropped.
        FlyMessageManager manager = (FlyMessageManager) this.holder;
        String key = (String) this.owner;
        Handler handler = manager.handler;
        if (handler != null) {
            handler.post(new BridgeTask(manager, key, path, 4));
        }
    }

    @Override
    public void onSaved(Uri uri) {
        Activity activity = (Activity) this.owner;
        // The URI is handled on the activity's UI thread through a DispatchTask of kind 13,
        // whatever thread onSaved was called on.
        activity.runOnUiThread(new DispatchTask(this, uri, 13));
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // The wrapped callback is told first; then the delegate's own cleanup runs.
        ActionMode.Callback nextCallback = (ActionMode.Callback) this.owner;
        nextCallback.onDestroyActionMode(mode);
        androidx.appcompat.app.e0_2 delegate = (androidx.appcompat.app.e0_2) this.holder;
        // When u_3 is set, the pending runnable v is removed from the decor view so it cannot run
        // after the mode ends.
        if (delegate.u_3 != null) {
            delegate.e.getDecorView().removeCallbacks(delegate.v);
        }

        if (delegate.t != null) {
            // Any animation still running on t is cancelled before a new fade to alpha 0 starts,
            // and the new animation is stored in w so the next call can cancel it.
            ViewAnimation running = (ViewAnimation) delegate.w;
            if (running != null) {
                running.cancel();
            }

            ViewAnimation fadeOut = ViewSupport.animate(delegate.t);
            fadeOut.alpha(0.0F);
            delegate.w = fadeOut;
            fadeOut.setListener(new androidx.appcompat.app.ActionModeFadeOutListener(this, 2));
        }

        // g is notified with the ending s before s is cleared.
        delegate.g.onSupportActionModeFinished(delegate.s);
        delegate.s = null;
        View subDecor = delegate.y;
        WeakHashMap viewTags = ViewSupport.viewTags;
        subDecor.requestApplyInsets();
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        // data has to be a resource whose get() returns a BitmapDrawable; any other drawable type
        // throws ClassCastException. The bitmap is rewrapped with the pool in owner and encoded by
        // the BitmapEncoder in holder.
        com.bumptech.glide.load.engine.Resource resource = (com.bumptech.glide.load.engine.Resource) data;
        BitmapEncoder encoder = (BitmapEncoder) this.holder;
        Bitmap bitmap = ((BitmapDrawable) resource.get()).getBitmap();
        BitmapResource bitmapResource = new BitmapResource(bitmap, (BitmapPool) this.owner);
        return encoder.encode(bitmapResource, file, options);
    }

    @Override
    public void onProgress2(int i) {
        // Handles the result of joining a room. kind 1 treats the holder as a MixerController;
        // every other kind treats it as a MediaManager.
        switch (this.kind) {
            default -> {
                if (i == 0) {
                    MediaManager mediaManager = (MediaManager) this.holder;
                    // A successful join publishes only if the manager is still joined.
                    if (mediaManager.joined) {
                        // The stream id is the appendAndGet result for owner, then an underscore,
                        // then AppGlobals.helper.value.
                        String streamId = android.support.v4.media.session.AppOutlineHelper.appendAndGet(new StringBuilder(), (String) this.owner, "") + "_"
                                + (String) AppGlobals.helper.value;
                        AppUtils.logError("用户端开始推流,streamID=" + streamId);
                        androidx.appcompat.app.LiveStateHolder helper = AppGlobals.helper;
                        ZegoAudioConfig config = new ZegoAudioConfig(ZegoAudioConfigPreset.STANDARD_QUALITY);
                        ZegoExpressEngine engine = (ZegoExpressEngine) mediaManager.engine;
                        // The audio config is applied before publishing starts, so the new stream
                        // uses it.
                        engine.setAudioConfig(config);
                        engine.startPublishingStream(streamId);
                        AppUtils.logError("doPublish");
                    }
                } else {
                    AppUtils.logError("用户端,主播用户连麦，进房间失败，errorCode=" + i);
                }
            }
            // On success the mixer is marked started and sound-level monitoring begins. The
            // callback in owner receives the code whether or not it succeeded.
            case 1 -> {
                if (i == 0) {
                    MixerController mixer = (MixerController) this.holder;
                    mixer.started = true;
                    mixer.engine.startSoundLevelMonitor();
                }

                app.callback5.ProgressListener callback = (app.callback5.ProgressListener) this.owner;
                if (callback != null) {
                    callback.onProgress(i);
                }
            }
        }
    }

    @Override
    public void onNestedScrollChanged(NestedScrollView view) {
        // Passes the scrolled view plus the two views in owner and holder to m_2.b.
        androidx.appcompat.app.m_2.b(view, (View) this.owner, (View) this.holder);
    }

    @Override
    public void onObtainBounds() {
        RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream) this.owner;
        // Glide's Downsampler calls this after reading the image bounds; it fixes the buffered
        // stream's mark limit so the later reset for the full decode stays within the buffer.
        stream.fixMarkLimit();
    }

    @Override
    public void onDecodeComplete(BitmapPool pool, Bitmap bitmap) {
        // The passthrough stream keeps an IOException that it caught instead of throwing it; this
        // is where that exception comes back out.
        IOException exception = ((ExceptionPassthroughInputStream) this.holder).getException();
        if (exception != null) {
            if (bitmap != null) {
                // A decoded bitmap is returned to the pool before the error is rethrown, so the
                // failed decode does not keep the pixels.
                pool.put(bitmap);
            }

            // sneakyThrow never returns; the throw keyword only satisfies the compiler.
            throw sneakyThrow(exception);
        }
    }

    @Override
    public RenderView getRenderView() {
        return (SurfaceRenderView) this.owner;
    }

    @Override
    public void onResult(String message) {
        // The error dialog is shown first, then the owner is told the permission was denied.
        new ActionCallback(((LinkMicPanel) this.holder).activity, 9).showErrorDialog(message);
        PermissionCallback callback = (PermissionCallback) this.owner;
        callback.onPermissionDenied();
    }

    /** As a ChatCallback (PermissionResultListener's shape under another name): the same as onDone. */
    @Override
    public void onFinish() {
        onDone();
    }

    /** As a ChatCallback: the same as onResult. */
    @Override
    public void onText(String text) {
        onResult(text);
    }

    @Override
    public void onPageSelected(int position) {
        // The position is reduced modulo the tab count, so a pager with more pages than tabs maps
        // back onto the tab buttons. Example: 5 tabs and position 12 check tab 2. An empty tabs
        // array makes % throw ArithmeticException.
        AttentionRoomFragment fragment = (AttentionRoomFragment) this.holder;
        JSONArray tabs = (JSONArray) this.owner;
        ((RadioButton) fragment.tabGroup.getChildAt(position % tabs.length())).setChecked(true);
    }

    @Override
    public void onRequestFinish(BaseHttpRequest request, Object result) {
        PkConfigDialog dialog = (PkConfigDialog) this.holder;
        // Results that are not a JSONObject are ignored with no feedback.
        if (result instanceof JSONObject) {
            JSONObject json = (JSONObject) result;
            // optInt returns 0 when statuscode is missing, so a response without that key is
            // treated as success.
            if (json.optInt("statuscode") == 0) {
                dialog.dismiss();
                ValdaNiaListener listener = dialog.inviteListener;
                // The dialog is dismissed even when no listener is set; the RoomValdaNiaBean in
                // owner is passed only when one is.
                if (listener != null) {
                    listener.onInviteBeanReceived((RoomValdaNiaBean) this.owner);
                }
            } else {
                Utils.showToast(json.optString("message"));
            }
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        androidx.appcompat.app.e0_2 delegate = (androidx.appcompat.app.e0_2) this.holder;
        View subDecor = delegate.y;
        WeakHashMap viewTags = ViewSupport.viewTags;
        // Insets are re-requested on y before the mode is created; onDestroyActionMode does the
        // same after it ends.
        subDecor.requestApplyInsets();
        return ((ActionMode.Callback) this.owner).onCreateActionMode(mode, menu);
    }

    public void bindPlayer(IMediaPlayer player) {
        // A null player is ignored.
        if (player != null) {
            // The surface texture is cleared before setDisplay, so the player renders to the
            // SurfaceHolder in holder instead of a texture left from an earlier binding.
            if (player instanceof ISurfaceTextureHolder) {
                ((ISurfaceTextureHolder) player).setSurfaceTexture(null);
            }

            player.setDisplay((SurfaceHolder) this.holder);
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return ((ActionMode.Callback) this.owner).onPrepareActionMode(mode, menu);
    }

    @Override
    public void releaseResource(List list) {

    }

    /**
     * Groups items by key. The first call for a key creates an Album with that name and uri and
     * adds it both to the map in holder and to the list in owner; later calls for the same key
     * change nothing. As a result, the list keeps first-seen order and each album keeps its first
     * uri.
     */
    public void addConversation(String userId, Uri uri) {
        LinkedHashMap buckets = (LinkedHashMap) this.holder;
        if (buckets.get(userId) == null) {
            Album bucket = new Album();
            bucket.name = userId;
            bucket.uri = uri;
            bucket.photos = new ArrayList<>();
            buckets.put(userId, bucket);
            ((ArrayList) this.owner).add(bucket);
        }
    }

    /**
     * Removes the (uid, fuid) summary row and every T_message row of uid where fuid is the sender
     * or the recipient. The two deletes are not wrapped in a transaction, so a failure in the
     * second leaves the first applied.
     */
    public synchronized void deleteConversation(int uid, int fuid) {
        try {
            holder = ((RegionDbHelper) owner).getWritableDatabase();
            ((SQLiteDatabase) holder).delete("T_newuser", "uid = ? and fuid = ?", new String[]{uid + "", fuid + ""});
            ((SQLiteDatabase) holder).delete("T_message", "uid = ? and (_to = ? or _from = ?)", new String[]{uid + "", fuid + "", fuid + ""});
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        } finally {
            if (holder != null) {
                ((SQLiteDatabase) holder).close();
            }

        }
    }

    /**
     * Deletes one message and then refreshes the conversation row from the newest message left.
     * queryMessages with start 0 and count 1 returns the message with the highest sysdateline,
     * with ties broken by _id. If one exists, its text and dateline replace the summary row's;
     * otherwise the (uid, from) summary row is deleted. The lock is reentrant, so the nested
     * synchronized call does not deadlock.
     */
    public synchronized void deleteMessage(int uid, int from, String id) {

        try {
            holder = ((RegionDbHelper) owner).getWritableDatabase();
            ((SQLiteDatabase) holder).execSQL("delete from T_message where _id = ?", new String[]{id});
            List chatMessages = queryMessages(uid, from, 0, 1);
            MessageInfo chatMessageInfo = null;
            // queryMessages closes the database, so reopen it
            holder = ((RegionDbHelper) owner).getWritableDatabase();

            // queryMessages returns null only when it fails to open the database, so both null and
            // empty lead to deleting the summary row.
            if (chatMessages != null && chatMessages.size() > 0) {
                chatMessageInfo = (MessageInfo) chatMessages.get(0);
                ((SQLiteDatabase) holder).execSQL("update T_newuser set message = ? , dateline = ?  where uid = ? and fuid = ?", new String[]{chatMessageInfo.getMessage(), chatMessageInfo.getDateline() + "", uid + "", from + ""});
            } else {
                ((SQLiteDatabase) holder).execSQL("delete from T_newuser where uid = ? and fuid = ?", new String[]{uid + "", from + ""});
            }

        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        } finally {
            if (holder != null) {
                ((SQLiteDatabase) holder).close();
            }

        }

    }

    @Override
    public void updataProgress(int progress, int max) {

    }


    public void showMessageDialog(Activity activity, String isOfficial, MessageInfo entity, MessageUserInfo friendInfo, VariantHolder listener) {
        // From here on, holder is the activity and owner is the dialog, so this instance no longer
        // holds a RegionDbHelper for store calls.
        holder = activity;
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_pass_tip, null);
        Dialog d_msgTip = new Dialog(activity, R.style.NobackDialog);
        d_msgTip.setContentView(v);
        owner = d_msgTip;

        Window window = d_msgTip.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setWindowAnimations(R.style.DialogAnimation);
        // Sets a 300 dp width on the window attributes obtained above.
        wl.width = DisplayUtils.dpToPx(300.0F);
        ((Dialog) owner).setCancelable(true);
        TextView tv_title = v.findViewById(R.id.tv_title);
        TextView tv_sure = v.findViewById(R.id.tv_btn_right);
        RelativeLayout rl_tip = v.findViewById(R.id.rl_tip);
        ImageView img_tip = v.findViewById(R.id.img_tip);

        // The message is rendered as HTML, so tags in it become formatting and links.
        tv_title.setText(Html.fromHtml(entity.getMessage()));
        tv_title.setMovementMethod(LinkMovementMethod.getInstance());
        Toast toast = Utils.toast;
        // With a movement method set, the TextView keeps its text as a Spannable, which the
        // instanceof check below depends on.
        tv_title.setMovementMethod(LinkMovementMethod.getInstance());
        // replace plain URL spans with in-app link spans
        CharSequence text = tv_title.getText();
        if (text instanceof Spannable) {
            int length = text.length();
            Spanned spanned = (Spannable) text;
            URLSpan[] spans = spanned.getSpans(0, length, URLSpan.class);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // clearSpans also drops any bold or other styling from the HTML, so only the re-added
            // links remain.
            builder.clearSpans();
            for (URLSpan span : spans) {
                // Each ActivityLinkSpan covers the same start and end as the URLSpan it replaces;
                // the flag value 34 is passed as given.
                builder.setSpan(new ActivityLinkSpan(activity, span.getURL(), "1"), spanned.getSpanStart(span), spanned.getSpanEnd(span), 34);
            }
            tv_title.setText(builder);
        }
        ((Dialog) owner).setOnDismissListener(new DismissListener(listener, 6));

        // The tip image's click is routed back to this instance with action code 12.
        img_tip.setOnClickListener(new androidx.appcompat.app.ViewClickDispatcher(this, 12));

        // The confirm button's listener receives the official flag, the message and the friend
        // info.
        tv_sure.setOnClickListener(new ActionClickListener2(this, isOfficial, entity, friendInfo));

        ((Dialog) owner).show();

    }

    /**
     * Adds up notreadnum over every summary row of the user. With no rows, SUM yields NULL, which
     * reads as 0 here. userId is concatenated into the SQL. On an exception the method returns 0.
     */
    public synchronized int countUnread(int userId) {
        Cursor cursor = null;
        int count = 0;

        try {
            holder = ((RegionDbHelper) owner).getWritableDatabase();
            cursor = ((SQLiteDatabase) holder).rawQuery("select sum(notreadnum) from T_newuser where uid = " + userId, (String[]) null);

            if (cursor.moveToNext()) count = cursor.getInt(0);

        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        } finally {
            if ((cursor != null) && !cursor.isClosed()) cursor.close();

            if (holder != null) ((SQLiteDatabase) holder).close();
        }

        return count;
    }

    /**
     * Returns one page of the conversation between uid and toOrFrom, matching either direction,
     * newest first by sysdateline and then _id. Example: start 0 and count 20 give the 20 newest
     * messages. The integer arguments are concatenated into the SQL. The list is created right
     * after the database opens, so a query failure returns an empty or partial list.
     */
    public synchronized ArrayList queryMessages(int uid, int toOrFrom, int start, int count) {
        Cursor cursor = null;
        ArrayList<MessageInfo> chatMessages = null;

        try {
            holder = ((RegionDbHelper) owner).getWritableDatabase();
            chatMessages = new ArrayList<>();
            cursor = ((SQLiteDatabase) holder).rawQuery("select * from T_message where uid = " + uid + " and ( _to = " + toOrFrom + " or _from = " + toOrFrom + " ) " + "order by sysdateline desc, _id desc " + "limit " + start + ", " + count, (String[]) null);

            while (cursor.moveToNext()) {
                MessageInfo chatMessage = new MessageInfo(cursor.getInt(cursor.getColumnIndex("_from")), cursor.getInt(cursor.getColumnIndex("_to")), cursor.getString(cursor.getColumnIndex("message")), cursor.getInt(cursor.getColumnIndex("type")), cursor.getInt(cursor.getColumnIndex("state")), cursor.getLong(cursor.getColumnIndex("dateline")), cursor.getInt(cursor.getColumnIndex("uid")), cursor.getString(cursor.getColumnIndex("url")), cursor.getDouble(cursor.getColumnIndex("latitude")), cursor.getDouble(cursor.getColumnIndex("longitude")), cursor.getString(cursor.getColumnIndex("avatar")), cursor.getInt(cursor.getColumnIndex("gender")), cursor.getInt(cursor.getColumnIndex("audioduration")), cursor.getString(cursor.getColumnIndex("thumburl")), cursor.getString(cursor.getColumnIndex("gift_string")), cursor.getLong(cursor.getColumnIndex("sysdateline")));
                // height and image are not constructor arguments and are set after construction.
                chatMessage.setHeight(cursor.getInt(cursor.getColumnIndex("height")));
                chatMessage.setImage(cursor.getString(cursor.getColumnIndex("image")));
                chatMessage.setId(cursor.getString(cursor.getColumnIndex("_id")));
                chatMessage.setId(cursor.getString(cursor.getColumnIndex("_id")));
                chatMessages.add(chatMessage);
            }

        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();

            if (holder != null) ((SQLiteDatabase) holder).close();
        }

        return chatMessages;
    }

    /**
     * Returns notreadnum for the (userId, friendId) row, or 0 when there is no row. Only
     * SQLException is caught here; any other exception reaches the caller after the finally block
     * closes everything.
     */
    public synchronized int queryUnreadCount(int userId, int friendId) {
        Cursor cursor = null;
        int unreadCount = 0;

        try {
            holder = ((RegionDbHelper) owner).getWritableDatabase();
            cursor = ((SQLiteDatabase) holder).rawQuery("select notreadnum from T_newuser where uid = ? and fuid = ?", new String[]{userId + "", friendId + ""});

            if (cursor.moveToFirst()) unreadCount = cursor.getInt(0);

        } catch (SQLException e) {
            e.getMessage();
            Toast toast = Utils.toast;
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();

            if (holder != null) ((SQLiteDatabase) holder).close();
        }

        return unreadCount;
    }

    /**
     * Writes one message row and returns its row id, or -1 on failure. The message id goes into
     * _seq, the column hasMessage looks up. T_newuser is not touched here; saveUser maintains that
     * table.
     */
    public synchronized long insertMessage(MessageInfo chatMessage) {
        try {
            holder = ((RegionDbHelper) owner).getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("type", Integer.valueOf(chatMessage.getType()));
            cv.put("state", Integer.valueOf(chatMessage.getState()));
            cv.put("message", chatMessage.getMessage());
            cv.put("url", chatMessage.getUrl());
            cv.put("latitude", Double.valueOf(chatMessage.getLatitude()));
            cv.put("longitude", Double.valueOf(chatMessage.getLongitude()));
            cv.put("_from", Integer.valueOf(chatMessage.getFrom()));
            cv.put("_to", Integer.valueOf(chatMessage.getTo()));
            cv.put("dateline", Long.valueOf(chatMessage.getDateline()));
            cv.put("uid", Integer.valueOf(chatMessage.getUid()));
            cv.put("avatar", chatMessage.getAvatar());
            cv.put("gender", Integer.valueOf(chatMessage.getGender()));
            cv.put("audioduration", Integer.valueOf(chatMessage.getDuration()));
            cv.put("thumburl", chatMessage.getThumburl());
            cv.put("_seq", chatMessage.getId());
            cv.put("gift_string", chatMessage.getmGiftNote());
            cv.put("sysdateline", Long.valueOf(chatMessage.getSysdateline()));
            cv.put("expiretime", Long.valueOf(chatMessage.getExpiretime()));
            cv.put("ispopup", Integer.valueOf(chatMessage.getIspopup()));
            cv.put("image", chatMessage.getImage());
            cv.put("height", Integer.valueOf(chatMessage.getHeight()));
            // SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be
            // inserted, so callers see -1 for both kinds of failure.
            long newRowId = ((SQLiteDatabase) holder).insert("T_message", (String) null, cv);

            // finally closes the database after the row id is computed and before the caller
            // receives it.
            return newRowId;
        } catch (Exception e) {
            return -1L;
        } finally {
            if (holder != null) ((SQLiteDatabase) holder).close();
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // After erasure the cast to T is unchecked at runtime, so the original throwable, checked
        // or not, propagates unchanged and with its own stack trace.
        throw (T) thrown;
    }
}
