/*
 * A camera view that also runs live publishing for a room. It asks the server for the room's PK
 * status. On a good response that carries a push URL, it starts the matching link mode (voice
 * room, PK, link mic, video or game PK, video or audio chat, DDZ, push-tower PK) through the
 * shared PkStreamController. Otherwise it retries, and after repeated failures it reports state
 * -109 to onPushStateChanged, which updates the host player and logs a tracking event. retryCount,
 * roomStateRequesting, paused and changeStream gate that flow, and mixApiConfig must be set before
 * a status request can go out. Beauty and layout events arrive separately through EventBus.
 */
package com.media.laifeng.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.analytics.EventTracker;
import app.analytics.TrackEvent;
import app.base.AppUtils;
import facebeauty.render.WatermarkRenderer;
import callback.ProgressListener;
import callback.QualityListener;
import callback.ResultCallback;
import callback.StreamerApi;
import camera.CameraHolder;
import config.CameraConfig;
import app.dialog.MessageStore;
import app.dialog.TaggedHolder;
import app.callback4.CallbackDispatcher;
import app.view.ActionCallback;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.dispatch2.CallbackHandler;
import layout.FlagUtils;
import app.live.LivingPauseHandler;
import app.priletec.GooglePayMixController;
import app.priletec.MixerController;
import outline.RoundOutlineProvider;
import overlay.OverlayItem;
import app.pk2.LoginCallback;
import app.pk2.PkStreamController;
import app.landavia.VideoResolution;
import app.render.gl.CameraRenderer;
import request.RequestHolder;
import response.ResponseAdapter;
import app.show.listener.AudioPlayer;
import app.show.listener.LiveTypePrefixResolver;
import app.state2.AppGlobals;
import stats.Triple;
import app.stats.PlayStats;
import strings.StringHelpers;
import app.callback3.DispatchCallback;
import app.range.MessageFormatter;
import app.range.RoomNavigator;
import fonts.FontRequest;
import live.zego.LiveEngineManager;

import com.android.billingclient.api.StreamStateHolder;
import com.domain.SJDouDiZhuBean;
import com.google.gson.Gson;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.ui.activity.ShowSelfApp;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;
import com.dorsara.bytedeffect.other.model.ComposerNode;
import com.dorsara.domain.MediaEvent;
import com.dorsara.utils.SJBeautyUtils;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.constants.ZegoAudioConfigPreset;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoMixerTask;
import im.zego.zegoexpress.entity.ZegoMixerVideoConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class CameraLivingView extends CameraView implements LoginCallback {

    /**
     * Handed to the voice-room login in startCylaRa, which passes it into the login callback
     * wrapper.
     */
    public ProgressListener loginCylaRaCallback;
    /**
     * Every use casts this to LiveTypePrefixResolver to get channel prefixes and the host player.
     * While it is null, sendRequest and onPushStateChanged do nothing.
     */
    public StreamerApi streamerApi;
    /**
     * Built from the renderer with this view as its callback. Every link mode started here runs
     * through it, and its pushType records which mode is active for stopLinkMode.
     */
    public final PkStreamController streamController;
    /**
     * Shared with streamController. frameCount supplies the fps in setPublishVideoLevel, and
     * errorCount holds the publish level that setPublishVideoLevel compares and updates.
     */
    public PlayStats streamConfig;
    /**
     * Counts consecutive failed status responses. It resets to 0 only when a response carries a
     * non-empty push URL.
     */
    public int retryCount = 0;
    public final LivingPauseHandler mediaHelper = new LivingPauseHandler(this);
    /**
     * When true, a good status response still records the push URL but starts no mode.
     * resumeLiveRoom clears it and queries again.
     */
    public boolean paused;
    /**
     * primary is the room id used in the status URL and in the voice-room id. tertiary receives
     * the push URL, and flag picks the voice room over the linkMicType modes.
     */
    public StreamStateHolder mixApiConfig;
    /**
     * Set when a status request goes out and cleared when its response is handled.
     * While it is true, getLiveRoomState sends nothing, so there is at most one request in flight.
     */
    public boolean roomStateRequesting = false;
    /**
     * When set, a good status response hands the push URL to a UI-thread runnable instead of
     * starting any mode.
     */
    public boolean changeStream;

    public CameraLivingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraLivingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        streamController = new PkStreamController(renderer, this);
        // The publish settings the view and its controller share: level 4 is the 720x1280 that
        // setPublishVideoLevel stores for code 2, at that level's bitrate and 15 fps.
        streamConfig = new PlayStats();
        streamConfig.errorCount = 4;
        streamConfig.lastSeq = 1500000;
        streamConfig.frameCount = 15;
        streamController.streamConfig = streamConfig;
        // Registration is what lets onMediaEvent receive the beauty and layout events.
        EventBus.getDefault().register(this);
        // Cleared by the first successful push state reported to onPushStateChanged.
        MessageFormatter.awaitingFirstPush = true;
        // Four points anchored to the right edge of the screen, each stored in a static PlayStats
        // field. For example, on a 1080 px wide screen at 3 px per dp, posX1 = 1080 - 240 = 840
        // and posY1 = 120.
        int posX1 = AppUtils.getScreenWidth() - AppUtils.dpToPx(80f);
        int posY1 = AppUtils.dpToPx(40f);
        int posX2 = AppUtils.getScreenWidth() - AppUtils.dpToPx(90f);
        int posY2 = AppUtils.dpToPx(55f);
        int posX3 = AppUtils.getScreenWidth() - AppUtils.dpToPx(60f);
        int posY3 = AppUtils.dpToPx(30f);
        int posX4 = AppUtils.getScreenWidth() - AppUtils.dpToPx(70f);
        int posY4 = AppUtils.dpToPx(45f);
        PlayStats.sessionCount = posX1;
        PlayStats.queryCount = posY1;
        PlayStats.joinCount = posX2;
        PlayStats.muteCount = posY2;
        PlayStats.kickCount = posX3;
        PlayStats.noticeCount = posY3;
        PlayStats.groupCount = posX4;
        PlayStats.retryCount = posY4;
        PlayStats.active = true;
    }

    public void setSJStreamerMixApi(StreamerApi api) {
        streamerApi = api;
    }

    public void setShowMosaic(boolean showMosaic) {
        renderer.pipelineReady = showMosaic;
    }

    public void setGameRtcType(int gameRtcType) {
        renderer.rotationMode = gameRtcType;
    }

    /**
     * Ignored when the controller has no game player yet. The PK, link-mic and push-tower modes
     * call this with 2.
     */
    public void setOutputParams(int roomNum) {
        if (streamController != null && streamController.gamePlayer != null) {
            streamController.gamePlayer.playerCount = roomNum;
        }
    }

    /**
     * Handles the pk/status response. A non-zero statuscode or a missing data object counts as a
     * failure, just like an empty pushMediaUrl.
     */
    public final void onPushInfoReceived(JSONObject jobj) {
        AppUtils.logError("JinshanPush--jobj=" + jobj.toString());
        int statusCode = jobj.optInt("statuscode");
        JSONObject jinShanJSONObject = jobj.optJSONObject("data");
        // Clearing the in-flight flag first lets the getLiveRoomState retry below actually send.
        roomStateRequesting = false;
        if (statusCode != 0 || jinShanJSONObject == null) {
            // Traced from 0: failures one to ten each raise the count (to 10) and resend. The
            // eleventh consecutive failure finds 10 and reports -109 without another request.
            if (this.retryCount >= 10) {
                onPushStateChanged(-109);
            } else {
                this.retryCount++;
                getLiveRoomState();
            }
        } else {
            String url = jinShanJSONObject.optString("pushMediaUrl");
            //仅仅在连接成功后，网络环境不变，重设retryCount
            if (!TextUtils.isEmpty(url)) {
                // The URL is stored globally before the paused check, so it is kept even while
                // paused.
                AppGlobals.billingClient.tertiary = url;
                retryCount = 0;
                roomStateRequesting = false;
                if (paused) {
                    return;
                }
                try {
                    // mixApiConfig, now carrying the push URL, becomes the global holder.
                    // startCylaRa and startPushTowerPk later read the room id and push URL from
                    // it.
                    StreamStateHolder config = mixApiConfig;
                    config.tertiary = url;
                    AppGlobals.billingClient = config;
                    // Tag 21 selects what the runnable does with this view and the URL. No mode is
                    // started on this path.
                    if (changeStream) {
                        ((Activity) getContext()).runOnUiThread(new com.facebook.TwoObjectRunnable(this, url, 21));
                    } else {
                        // A voice room is started from the config flag alone. Only when it is
                        // false does linkMicType pick a mode.
                        if (config.flag) {
                            startCylaRa();
                        } else {
                            String linkMicType = jinShanJSONObject.optString("linkMicType");
                            // Needs a non-empty roomIds array and a positive id. If roomIds is
                            // missing, getJSONArray throws JSONException, and the catch below ends
                            // the handling without trying any later type.
                            if (linkMicType.equals("PK") && jinShanJSONObject.getJSONArray("roomIds").length() > 0 && jinShanJSONObject.optInt("id") > 0) {
                                JSONArray idListArray = jinShanJSONObject.getJSONArray("roomIds");
                                ArrayList<String> roomIds = new ArrayList<>();
                                //转为ArrayList
                                if (idListArray != null && idListArray.length() > 0) {
                                    for (int i = 0; i < idListArray.length(); i++) {
                                        roomIds.add(idListArray.getString(i));
                                    }
                                }
                                // When inCm is 1 and refCmId is non-empty, refCmId replaces id.
                                // For example, id 55, inCm 1 and refCmId 90 give pkId "90".
                                String pkId = jinShanJSONObject.optString("id");
                                if (jinShanJSONObject.optInt("inCm") == 1 && !TextUtils.isEmpty(jinShanJSONObject.optString("refCmId"))) {
                                    pkId = jinShanJSONObject.optString("refCmId");
                                }
                                startPkMode(pkId, roomIds);
                            } else if (linkMicType.equals("LINK_MIC") && jinShanJSONObject.getJSONArray("roomIds").length() > 0 && jinShanJSONObject.optString("pushMediaUrl") != null) {
                                JSONArray idListArray = jinShanJSONObject.getJSONArray("roomIds");
                                if (idListArray != null && idListArray.length() > 0) {
                                    ArrayList<String> roomIds = new ArrayList<>();
                                    roomIds.add("" + idListArray.get(0));
                                    String pkId = jinShanJSONObject.optString("id");
                                    if (jinShanJSONObject.optInt("inCm") == 1 && !TextUtils.isEmpty(jinShanJSONObject.optString("refCmId"))) {
                                        pkId = jinShanJSONObject.optString("refCmId");
                                    }
                                    startLinkMic(pkId, roomIds);
                                }
                            } else if (linkMicType.equals("VideoPk") && jinShanJSONObject.optString("videoPkId") != null) {
                                // Builds the mix config text with a type-4 prefixed channel, a
                                // duration equal to remainSeconds (120 gives "duration":120) and
                                // isChangeGameType false, then starts the mix.
                                int remainSeconds = jinShanJSONObject.optInt("remainSeconds");
                                String mixConfig = "{\"channel\":" + ((LiveTypePrefixResolver) this.streamerApi).getPrefixForType(4) + jinShanJSONObject.optString("videoPkId") + ",\"duration\":" + remainSeconds + ",\"isChangeGameType\":false}";
                                Object str2 = AppGlobals.billingClient.primary;
                                JSONObject json = new JSONObject(mixConfig);
                                streamController.startPkMix(json, true);
                            } else if (linkMicType.equals("GamePk") && jinShanJSONObject.optInt("remainSeconds") > 2 && jinShanJSONObject.optString("videoPkId") != null) {
                                int remainSeconds = jinShanJSONObject.optInt("remainSeconds");
                                String mixConfig = "{\"channel\":" + jinShanJSONObject.optString("videoPkId") + ",\"duration\":" + remainSeconds + ",\"isChangeGameType\":false}";
                                Object str2 = AppGlobals.billingClient.primary;
                                JSONObject json = new JSONObject(mixConfig);
                                streamController.startPkMix(json, true);
                            } else if (linkMicType.equals("VideoChat") && jinShanJSONObject.optInt("remainSeconds") > 2 && !TextUtils.isEmpty(jinShanJSONObject.optString("videoPkId"))) {
                                startVideoChat(jinShanJSONObject.optString("videoPkId"), jinShanJSONObject.optString("userId"));
                            } else if ((linkMicType.equals("AudioChat") || linkMicType.equals("AUDIO_CHAT")) && !RoomNavigator.isBlank(jinShanJSONObject.optString("videoPkId"))) {
                                String linkMicId = jinShanJSONObject.optString("videoPkId");
                                if (TextUtils.isEmpty(linkMicId)) {
                                    linkMicId = jinShanJSONObject.optString("id");
                                }
                                startAudioChat(linkMicId, jinShanJSONObject.optString("userId"));
                            } else if (linkMicType.equals("DDZ") && jinShanJSONObject.optInt("remainSeconds") > 2 && !RoomNavigator.isBlank(jinShanJSONObject.optString("videoPkId"))) {
                                // The whole data object is read into the bean with Gson. Channel,
                                // duration and players are copied from the bean's own fields, with
                                // a fixed code of 10400, and the result is written back to JSON
                                // for the same startPkMix call the PK mixes use.
                                Gson gson = new Gson();
                                String jsonStr = jinShanJSONObject.toString();
                                if (!TextUtils.isEmpty(jsonStr)) {
                                    SJDouDiZhuBean douDiZhuBean = gson.fromJson(jsonStr, SJDouDiZhuBean.class);

                                    douDiZhuBean.setChannel(douDiZhuBean.getVideoPkId());
                                    douDiZhuBean.setDuration(douDiZhuBean.getRemainSeconds());
                                    douDiZhuBean.setChangeGameType(false);
                                    douDiZhuBean.setPlayers(douDiZhuBean.getDdzPlayerList());
                                    douDiZhuBean.setCode(10400);
                                    Object str2 = AppGlobals.billingClient.primary;
                                    JSONObject json = new JSONObject(gson.toJson(douDiZhuBean));
                                    streamController.startPkMix(json, true);
                                }

                            } else if (linkMicType.equals("PushTowerPk") && !RoomNavigator.isBlank(jinShanJSONObject.optString("videoPkId"))) {
                                startPushTowerPk(jinShanJSONObject.optString("videoPkId"));
                            } else {
                                streamController.stopPublish(true);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (retryCount >= 10) {
                onPushStateChanged(-109);
            } else {
                this.retryCount++;
                getLiveRoomState();
            }
        }
    }

    @Override
    public final void onPushStateChanged(int state) {
        int pushType = streamController.pushType;
        // Without streamerApi nothing is updated, and awaitingFirstPush is not cleared either.
        if (streamerApi != null) {
            boolean isSuccess = state == 0;

            AudioPlayer host = ((LiveTypePrefixResolver) streamerApi).host;
            // Handle pusher connection state changes
            if (isSuccess) {
                // The host is only updated while its activity is alive.
                if (Utils.isActivityAlive(host.activity)) {
                    host.started = true;
                    host.ready = true;
                    if (host.handler != null) {
                        host.handler.obtainMessage(1, "start stream succ").sendToTarget();
                    }
                }
            } else {
                if (Utils.isActivityAlive(host.activity)) {
                    // The URL is cleared but the failure code is kept on the host.
                    host.url = "";
                    host.lastErrorCode = state; //保留推流失败原因
                    host.started = false;
                    // When the host has a handler, message 9999 is posted to it. Without one,
                    // playback is stopped directly.
                    if (host.handler != null) {
                        host.handler.obtainMessage(9999, "").sendToTarget();
                    } else {
                        host.stopPlayback();
                    }
                    TelraFenActivity telraFenActivity = host.activity;
                    // The tracking event is sent only when room info exists. It carries the device
                    // IP, the server ip:port, the play duration and the failure state as
                    // push_error_code.
                    if (telraFenActivity.roomInfo != null) {
                        EventTracker tracker = EventTracker.getInstance();
                        DispatchCallback callback = DispatchCallback.newTrackEvent();
                        String ip = Utils.getIpAddress(telraFenActivity.getApplicationContext());
                        String tag = telraFenActivity.roomInfo.getShall_serv_ip() + ":" + telraFenActivity.roomInfo.getShall_serv_port();
                        String duration = Utils.getPlayDuration();
                        TrackEvent event = (TrackEvent) callback.target;
                        event.category = "Video";
                        event.page = "RoomHome";
                        event.action = "Push";
                        event.type = 9;
                        event.label = ip;
                        event.source = tag;
                        event.note = duration;
                        callback.putParam(state, "push_error_code");
                        tracker.postEvent((TrackEvent) callback.target);
                    }
                }
            }

            if (isSuccess && MessageFormatter.awaitingFirstPush) {
                MessageFormatter.awaitingFirstPush = false;
            }

        }
    }

    /**
     * Triple keeps height in firstValue and width in secondValue, so 720x1280 is stored as first
     * 1280 and second 720. A fresh copy becomes the renderer's video size.
     */
    public final void setVideoConfig(int width, int height, int fps) {
        Triple config = new Triple();
        config.secondValue = width;
        config.firstValue = height;
        config.thirdValue = fps;
        Triple triple = new Triple();
        triple.firstValue = config.firstValue;
        triple.secondValue = config.secondValue;
        triple.thirdValue = config.thirdValue;
        CameraConfig cameraConfig = renderer.cameraConfig;
        cameraConfig.videoSize = triple;
        Math.ceil(triple.secondValue / 16.0);
        Math.ceil(cameraConfig.videoSize.firstValue / 16.0);

        StringBuilder logMessage = new StringBuilder("setVideoConfig,width=");
        StringHelpers.append(logMessage, width, ",height=", height, ",fps=");
        AppUtils.logInfo(logMessage.append(fps).toString());

    }

    public void setChangeStream(boolean changeStream) {
        this.changeStream = changeStream;
    }

    public void setPublishVideoLevel(VideoResolution videoLevel) {
        // Code 1 gives 540x960, code 2 gives 720x1280, and any other code gives 1080x1920.
        int resolutionCode = videoLevel.resolutionCode;
        int width;
        int height;
        if (resolutionCode != 1) {
            if (resolutionCode != 2) {
                width = 1080;
                height = 1920;
            } else {
                width = 720;
                height = 1280;
            }
        } else {
            width = 540;
            height = 960;
        }
        int fps = streamConfig.frameCount;
        setVideoConfig(width, height, fps);

        PkStreamController controller = this.streamController;

        // The publish level is the code plus 2. Code 2 gives 4, the constructor's default, so
        // nothing is reapplied. Code 1 gives 3, which differs, so the controller reapplies its
        // config for the current pushType.
        int videoPublisher = videoLevel.resolutionCode + 2;
        PlayStats streamInfo = controller.streamConfig;
        if (streamInfo != null && streamInfo.errorCount != videoPublisher) {
            streamInfo.errorCount = videoPublisher;
            controller.applyPublishConfig(controller.pushType);
        }

        CameraRenderer cameraRenderer = this.renderer;
        CameraConfig config = cameraRenderer.cameraConfig;
        // The preview is stopped before the renderer's camera config is reapplied to its surface,
        // so the camera picks up the new size.
        CameraHolder camera = CameraHolder.getInstance();
        camera.stopPreview();
        config.applyConfig(cameraRenderer.surfaceView.getContext(), cameraRenderer.surfaceTexture);


    }

    public void setQualityListener(QualityListener listener) {
    }

    /**
     * Requests the PK status for the room in mixApiConfig.primary, and the response is routed back
     * through the dispatcher. A null config only logs, and a request already in flight suppresses
     * this call.
     */
    private void getLiveRoomState() {

        if (this.mixApiConfig == null) {
            //保留判断，防止mStreamerMixApiConfig意外为null
            AppUtils.logError("getLiveRoomState return,because mStreamerMixApiConfig =null");
        } else if (!this.roomStateRequesting) {
            this.roomStateRequesting = true;
            // sendRequest picks the HTTP path from the name StringHelpers.methodName gives this
            // method value. For example, primary "123" gives the URL "yrooms/123/pk/status".
            RequestHolder param = new RequestHolder(2);
            param.method = 1;
            param.url = StringHelpers.join("yrooms/", (String) this.mixApiConfig.primary, "/pk/status");
            sendRequest(param, new CallbackDispatcher(this, 18));
        }
    }

    /**
     * If a request is already in flight, nothing new is sent. Its response, which arrives with
     * paused now false, goes on to start a mode.
     */
    public final void resumeLiveRoom() {
        this.paused = false;
        getLiveRoomState();
    }

    /**
     * Sends nothing and never calls the callback when streamerApi is null, when the method name is
     * neither JAVA_GET nor JAVA_POST, or when a POST finds no network. A status request dropped
     * this way leaves roomStateRequesting set.
     */
    public final void sendRequest(RequestHolder apiRequest, ResultCallback callback) {
        if (streamerApi != null) {
            LiveTypePrefixResolver streamMixApi = (LiveTypePrefixResolver) this.streamerApi;
            // JAVA_GET goes out through requestPost with an empty parameter holder and the host's
            // context. Its result reaches the callback through ResponseAdapter.
            if (StringHelpers.methodName(apiRequest.method).equals("JAVA_GET")) {
                TaggedHolder requestParams = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                ResponseParser parse = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
                String apiUrl = BaseHttpRequest.getApiUrl(1, (String) apiRequest.url);
                BaseHttpRequest baseHttpRequest = new BaseHttpRequest(apiUrl, requestParams, parse, streamMixApi.host.context);
                baseHttpRequest.requestPost(new ResponseAdapter(callback, 27));

            } else {
                // Each entry of the request's params map is copied into the holder, and the
                // request is sent as a multipart POST using the application instance as context.
                if (StringHelpers.methodName(apiRequest.method).equals("JAVA_POST") && app.log2.AppUtils.isNetworkConnected(ShowSelfApp.instance)) {
                    String apiUrl = BaseHttpRequest.getApiUrl(1, (String) apiRequest.url);
                    TaggedHolder requestParams = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                    HashMap paramsMap = (HashMap) apiRequest.params;
                    for (String key : (Set<String>) paramsMap.keySet()) {
                        Object value = paramsMap.get(key);
                        ((HashMap) requestParams.primary).put(key, value);
                    }

                    ResponseParser parse = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
                    BaseHttpRequest baseHttpRequest = new BaseHttpRequest(apiUrl, requestParams, parse, ShowSelfApp.instance);
                    baseHttpRequest.requestMultipartPost(new ActionCallback(callback, 26));

                }
            }
        }
    }

    /**
     * Sets two outputs and square corners first. With no streamerApi or an empty pkId, only that
     * layout change happens. The channel joins the type-2 prefix with pkId.
     */
    public final void startPkMode(String pkId, ArrayList<String> roomIds) {
        setOutputParams(2);
        setOutlineProvider(new RoundOutlineProvider(0.0F));
        if (this.streamerApi != null) {
            if (!TextUtils.isEmpty(pkId)) {
                String channel = android.support.v4.media.session.AppOutlineHelper.prefixId(((LiveTypePrefixResolver) this.streamerApi).getPrefixForType(2), pkId);
                FrameLayout selfView = this.getSelfView();
                FrameLayout peerView = this.getOtherAnchorPKView();
                PkStreamController controller = this.streamController;
                controller.startGameStream(channel, roomIds, pkId, selfView, peerView, true);
            }
        }
    }

    /**
     * An item with a non-blank key replaces the overlay that has the same key, in place. Otherwise
     * it is appended, and blank keys are always appended. When several keys match, the last one
     * wins: keys [a, b, a] and item a replace index 2.
     */
    public void setWaterMarkView(OverlayItem item) {
        FontRequest filterGroup = renderer.filterGroup;
        CopyOnWriteArrayList waterMarks = (CopyOnWriteArrayList) filterGroup.primary;
        int i = 0;
        int realPos = -1;
        if (RoomNavigator.isBlank(item.key)) {
            i = -1;
        }
        if (i == 0) {
            for (int j = 0; j < waterMarks.size(); j++) {
                if (RoomNavigator.isBlank(((OverlayItem) waterMarks.get(j)).key)) {
                    continue;
                } else if (((OverlayItem) waterMarks.get(j)).key.equals(item.key)) {
                    realPos = j;
                }
            }
        }
        if (realPos == -1) {
            waterMarks.add(item);
        } else {
            waterMarks.remove(realPos);
            waterMarks.add(realPos, item);
        }
        ((WatermarkRenderer) filterGroup.secondary).overlays = waterMarks;
    }

    /**
     * Same as startPkMode but with the type-3 prefix, and the id argument is used both for the
     * channel and as the stream id.
     */
    public final void startLinkMic(String userId, ArrayList<String> roomIds) {
        setOutputParams(2);
        setOutlineProvider(new RoundOutlineProvider(SJBeautyUtils.dip2px(0.0F)));
        if (this.streamerApi != null && !TextUtils.isEmpty(userId)) {
            String channel = android.support.v4.media.session.AppOutlineHelper.prefixId(((LiveTypePrefixResolver) this.streamerApi).getPrefixForType(3), userId);
            FrameLayout selfView = this.getSelfView();
            FrameLayout peerView = this.getOtherAnchorPKView();
            streamController.startGameStream(channel, roomIds, userId, selfView, peerView, true);
        }
    }

    /**
     * Lays the two videos side by side, each half the screen width and 8/9 of it tall. A 1080 px
     * screen gives 540x960, with the peer view placed 540 px from the left. The local container's
     * params must be RelativeLayout.LayoutParams, or the cast fails.
     */
    public final void startVideoChat(String videoPkId, String peerUserId) {
        AppGlobals.isVisible = false;
        View selfView = this.getSelfView();
        FrameLayout peerView = this.getOtherAnchorPKView();
        GooglePayMixController videoChatLayoutManager = streamController.pkLayoutState;
        videoChatLayoutManager.purchase = selfView;
        videoChatLayoutManager.mixerTask = peerView;

        int layoutWidth = AppUtils.getScreenWidth() / 2;

        int videoHeight = (int) (AppUtils.getScreenWidth() * 1.0F * 8.0F / 9.0F);
        //设置本地自己视频窗口的高度宽度
        FrameLayout localContainer = (FrameLayout) videoChatLayoutManager.purchase;
        if (localContainer != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) localContainer.getLayoutParams();
            layoutParams.topMargin = AppUtils.getUnitSize() + AppUtils.legacyFlag;
            layoutParams.width = layoutWidth;
            layoutParams.height = videoHeight;
            ((FrameLayout) videoChatLayoutManager.purchase).setLayoutParams(layoutParams);
        }
        // A new TextureView is added to the peer container on every call. It also becomes the
        // layout manager's preview view.
        TextureView peerVideoView = new TextureView(selfView.getContext());
        int peerVideoWidth = layoutWidth;
        FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(peerVideoWidth, videoHeight);
        surfaceViewLayoutParams.leftMargin = layoutWidth;
        ((FrameLayout) videoChatLayoutManager.mixerTask).addView(peerVideoView, surfaceViewLayoutParams);
        videoChatLayoutManager.previewView = peerVideoView;

        String channel = ((LiveTypePrefixResolver) this.streamerApi).getPrefixForType(8) + videoPkId;
        streamController.startCdnPublish(channel, peerUserId, videoPkId, true);
    }

    /**
     * Audio only: no views are laid out, and the channel uses the type-7 prefix.
     */
    public final void startAudioChat(String videoPkId, String peerUserId) {
        AppGlobals.isVisible = true;
        String channel = ((LiveTypePrefixResolver) this.streamerApi).getPrefixForType(7) + videoPkId;
        streamController.startCdnPublish(channel, peerUserId, videoPkId, true);
    }

    /**
     * Restores 10 dp corners and ends whichever mode pushType records: 4 voice link, 3 game PK, 6
     * the voice room from startCylaRa, 7 the mix state. Any other value stops nothing.
     */
    public final void stopLinkMode() {
        setOutlineProvider(new RoundOutlineProvider(SJBeautyUtils.dip2px(10.0F)));
        PkStreamController controller = streamController;
        int pushType = controller.pushType;
        if (pushType == 4) controller.stopVoiceLink(false);
        else if (pushType == 3) controller.stopGamePk(false);
        else if (pushType == 6) {
            TaggedHolder target = controller.mixTask;
            target.stopSession();

        } else if (pushType == 7) {
            controller.clearMixState(false);
        }
    }

    public void setLoginCylaRaCallback(ProgressListener loginCylaRaCallback) {
        this.loginCylaRaCallback = loginCylaRaCallback;
    }

    /**
     * Relies on the global holder set in onPushInfoReceived. primary gives the room id after the
     * type-6 prefix, and tertiary gives the mixer task's push URL.
     */
    public final void startCylaRa() {
        String roomId = ((LiveTypePrefixResolver) this.streamerApi).getPrefixForType(6) + (String) AppGlobals.billingClient.primary;
        //开启语音房登录回调
        final ProgressListener loginCylaRaCallback = this.loginCylaRaCallback;
        CallbackHandler remoteCallback = new CallbackHandler(this, 19);
        PkStreamController controller = this.streamController;
        // Setting pushType 6 is what lets stopLinkMode end this voice room.
        controller.pushType = 6;
        TaggedHolder mixTask = controller.mixTask;
        LiveEngineManager engine = (LiveEngineManager) mixTask.primary;

        mixTask.tertiary = remoteCallback;
        ZegoExpressEngine zegoEngine = engine.engine;
        if (zegoEngine != null) {
            zegoEngine.enableCamera(false);
        }

        AppUtils.logError("主播开启语音房，cylaRaName=" + roomId);
        engine.remoteRoom = (CallbackHandler) mixTask.tertiary;
        // These resets run even on a repeated call. The ready check below only skips the setup of
        // the room itself.
        engine.activeStreams.clear();
        engine.streaming = false;

        MixerController pkRoom = engine.pkRoomInfo;
        ZegoExpressEngine mixer = pkRoom.engine;
        // ready makes the room setup and login happen once per room object.
        if (pkRoom.ready) {
            return;
        }
        pkRoom.ready = true;
        pkRoom.localStreamId = roomId;
        // Audio-only capture: camera off, microphone on at full volume, automatic gain control and
        // noise suppression enabled.
        mixer.enableCamera(false);
        mixer.muteMicrophone(false);
        mixer.setCaptureVolume(100);
        mixer.enableAGC(true);
        mixer.enableANS(true);
        pkRoom.mixerTask = new ZegoMixerTask((String) AppGlobals.billingClient.tertiary);
        ZegoMixerVideoConfig videoConfig = new ZegoMixerVideoConfig();
        PlayStats layout = pkRoom.mixerSize;
        videoConfig.width = layout.endTime;
        videoConfig.height = layout.durationSec;
        // lastSeq is divided by 1000 for the mixer, so 1500000 gives 1500.
        videoConfig.bitrate = layout.lastSeq / 1000;
        videoConfig.fps = layout.frameCount;
        pkRoom.mixerTask.setVideoConfig(videoConfig);
        pkRoom.mixerTask.setBackgroundImageURL("preset-id://4286427962_live_showself_audio_mai_bg.jpg");
        ZegoAudioConfig config = new ZegoAudioConfig(ZegoAudioConfigPreset.STANDARD_QUALITY);
        mixer.setAudioConfig(config);
        // The flag is set before the login call, not in its callback.
        AppGlobals.helper.cylaRaActive = true;
        // The login result goes to MessageStore, which holds the room object and
        // loginCylaRaCallback.
        pkRoom.mixerInfo.loginRoom(roomId, app.log2.AppUtils.getFullVersion(), new MessageStore(pkRoom, loginCylaRaCallback, 1));

    }

    public byte[] getAudioData() {
        return null;
    }

    /**
     * Does nothing when the controller's engine is null.
     */
    public void setCaptureVolume(int volume) {
        ZegoExpressEngine zegoExpressEngine = streamController.engineWrapper.engine;
        if (zegoExpressEngine != null)
            zegoExpressEngine.setCaptureVolume(volume);
    }

    /**
     * Delivered on the main thread. Each type expects fixed argument positions, and float
     * arguments must arrive boxed as Float or the cast fails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaEvent(MediaEvent event) {

        //美颜美型相关事件
        switch (event.getType()) {
            case BEAUTY_CHANGE:
                //改变美颜
                ComposerNode node = (ComposerNode) event.getArgs()[0];
                renderer.beautyModel.updateBeautyParam(node);
                break;
            case BEAUTY_RESET:
                //重置美颜
                renderer.beautyModel.resetNodes();
                break;
            case BEAUTY_FILTER_NAME:
                //改变滤镜
                String filterName = (String) event.getArgs()[0];
                renderer.beautyModel.setFilterName(filterName);
                float filterValue = (float) event.getArgs()[1];
                renderer.beautyModel.changeFilterProgress(filterValue);
                break;
            case BEAUTY_FILTER_VALUE:
                //改变滤镜
                float filterVal = (float) event.getArgs()[0];
                renderer.beautyModel.changeFilterProgress(filterVal);
                break;
            case BEAUTY_MAKEUP:
                //改变美型
                String beautyType = (String) event.getArgs()[0];
                String resourcePath = (String) event.getArgs()[1];
                float value = (float) event.getArgs()[2];
                renderer.beautyModel.changeMakeupProgress(beautyType, resourcePath, value);
                break;
            case REMOVE_BEAUTY_MAKEUP:
                //移除特效
                String resPath = (String) event.getArgs()[0];
                String[] resPaths = new String[]{resPath};
                renderer.beautyModel.removeComposeNodes(resPaths);
                break;
            case ADD_BEAUTY_MAKEUP:
                //添加特效
                String resPathAdd = (String) event.getArgs()[0];
                String[] resPathsAdd = new String[]{resPathAdd};
                renderer.beautyModel.appendComposeNodes(resPathsAdd);
                break;
            case CHANGE_LAYOUT_TO_PK_MODE:
                //改变布局到pk模式
                FlagUtils.setLayoutMode(1);
                break;
            case CHANGE_LAYOUT_TO_FULL_SCREEN:
                //改变布局为全屏模式
                FlagUtils.setLayoutMode(2);
                break;
            case CHANGE_LAYOUT_TO_MULTI_PK_MODE:
                //改变布局为多人pk模式
                FlagUtils.setLayoutMode(3);
                break;
            default:
                break;
        }
    }

    /**
     * The channel uses the type-10 prefix. User id and push URL come from the global holder, so
     * this runs after onPushInfoReceived has stored them.
     */
    public final void startPushTowerPk(String linkMicId) {
        setOutputParams(2);
        setOutlineProvider(new RoundOutlineProvider(0.0F));
        StreamerApi streamMixApi = this.streamerApi;
        String channel = ((LiveTypePrefixResolver) streamMixApi).getPrefixForType(10) + linkMicId;
        StreamStateHolder streamerConfig = AppGlobals.billingClient;
        String userId = (String) streamerConfig.primary;
        String pushUrl = (String) streamerConfig.tertiary;
        streamController.startRtc(this, userId, pushUrl, channel, true);
    }
}
