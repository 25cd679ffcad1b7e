/*
 * Switches one camera renderer and one shared engine manager between publishing modes, each named
 * by an integer push type held in pushType. Starting a mode goes through resetPublish, which can
 * tear down the current mode, and then applyPublishConfig, which sets audio and video encoder
 * settings for the new type and records it. The start methods then hand off to the helper that
 * owns that mode: the game grid, the PK room, the RTC helper or the voice-link mix controller.
 * Each stop method that takes a skip flag resets its helper, stops its streams and leaves its
 * room, then, unless skipping, calls stopPublish, which reapplies push type 0. All helpers are
 * built in the constructor around the same renderer, engine manager and view, so they share the
 * engine and the renderer's previewMode and outputSink.
 */
package app.pk2;

import app.telrafen.ui.ActivityWebDialog;
import app.base.AppUtils;
import app.callback.RoomLoginCallback;
import app.context.AppContext;
import app.dialog.CallbackHandler;
import app.dialog.MessageStore;
import app.dialog.TaggedHolder;
import app.hall.SwitchRunnable;
import app.priletec.AudioDataHandler;
import app.priletec.DelayedTask;
import app.priletec.GooglePayMixController;
import app.priletec.MixerConfig;
import app.priletec.MixerStopCallback;
import app.priletec.PullStreamManager;
import app.priletec.TuiTaRoomManager;
import app.landavia.FateViewHolder;
import app.landavia.LiveStreamHelper;
import app.landavia.PkEventHandler;
import app.landavia.PkModeController;
import app.landavia.PlayerGridManager;
import app.media.MediaManager;
import app.pklayout.PkLayoutItem;
import com.elbetix.R;
import render.CustomVideoRenderHandler;
import app.render.gl.CameraRenderer;
import app.state2.AppGlobals;
import app.stats.PlayStats;
import app.videoconfig.VideoConfigBuilder;
import app.view.ActionCallback;
import org.greenrobot.eventbus.EventBus;
import com.elbetix.utils.MultiTaskHandler;
import com.media.laifeng.ui.CameraLivingView;
import com.dorsara.domain.MediaEvent;
import live.zego.LiveEngineManager;
import media.buffers.FrameBuffer;
import media.buffers.StreamSession;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.constants.ZegoAudioChannel;
import im.zego.zegoexpress.constants.ZegoAudioDataCallbackBitMask;
import im.zego.zegoexpress.constants.ZegoAudioSampleRate;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoCDNConfig;
import im.zego.zegoexpress.entity.ZegoMixerTask;
import im.zego.zegoexpress.entity.ZegoVideoConfig;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PkStreamController {
    /**
     * -1 until the first applyPublishConfig call. resetPublish reads it before applyPublishConfig
     * overwrites it, so it names the mode being left; no stop branch matches -1, 1, 6 or 8.
     */
    public int pushType = -1;
    public final Handler mainHandler = new Handler();
    /**
     * Renderer shared by every helper; the mode methods write its effectType, effectParams,
     * previewMode and outputSink.
     */
    public final CameraRenderer liveSession;
    public final SwitchRunnable retryTask = new SwitchRunnable(this, 2);
    /**
     * Its dialog field holds the renderer and its webView the engine manager, which
     * stopSinglePublish casts back. Its pageLoaded flag, false at construction, decides whether
     * startGameStream and startCdnPublish defer to its startSelfPublish.
     */
    public final ActivityWebDialog cdnPublisher;
    /**
     * startPkMix builds a PkEventHandler around this controller, and stopPublishGame tears the
     * mode down through its stopPk.
     */
    public final PkModeController pkRoomJoiner;
    /**
     * Used for push type 4: startCdnPublish starts its mix and stopVoiceLink clears it. Its
     * activity field holds the renderer, purchaseCache the engine manager, and purchase and
     * mixerTask the two layout containers.
     */
    public final GooglePayMixController pkLayoutState;
    public final LiveEngineManager engineWrapper;
    public final FateViewHolder mixState;
    public final TaggedHolder mixTask;
    public final LiveStreamHelper rtcManager;
    /**
     * Never assigned here, yet applyPublishConfig dereferences it at once, so it must be set
     * before any resetPublish call. startTime carries the audio bitrate in bits per second,
     * frameCount the frame rate, errorCount the quality level and builder type, and lastSeq a
     * video bitrate.
     */
    public PlayStats streamConfig;
    public final CameraLivingView cameraView;
    public final PlayerGridManager gamePlayer;
    /**
     * Created on first use by getPrimaryStream with argument 1 and reused after; secondaryStream
     * is created the same way with argument 2.
     */
    public MessageStore primaryStream;
    public MessageStore secondaryStream;

    /**
     * Unmutes the microphone, turns the camera on and sets capture volume to 100, each only if the
     * engine exists, and clears the manager's pkRoom. It then builds every mode helper around the
     * same renderer, engine manager and view, and finally installs a MessageStore bound to this
     * controller as the manager's publishInfo.
     */
    public PkStreamController(CameraRenderer liveState, CameraLivingView context) {
        this.liveSession = liveState;
        this.cameraView = context;
        // The discarded getClass call only forces a NullPointerException if getInstance returns
        // null.
        AppContext.getInstance().getClass();
        LiveEngineManager streamManager = LiveEngineManager.getInstance();
        this.engineWrapper = streamManager;
        AppUtils.logError("muteStream,muteLocal=false");
        ZegoExpressEngine engine = streamManager.engine;
        if (engine != null) {
            engine.muteMicrophone(false);
        }
        ZegoExpressEngine engine2 = streamManager.engine;
        if (engine2 != null) {
            engine2.enableCamera(true);
        }
        ZegoExpressEngine engine3 = streamManager.engine;
        if (engine3 != null) {
            engine3.setCaptureVolume(100);
        }
        // Drops any PK room reference left on the manager returned by getInstance.
        streamManager.pkRoom = null;
        ActivityWebDialog activityWebDialog = new ActivityWebDialog();
        // With pageLoaded false, the start methods defer to this helper whenever the app reports
        // it is initialized.
        activityWebDialog.pageLoaded = false;
        activityWebDialog.dialog = liveState;
        activityWebDialog.webView = streamManager;
        activityWebDialog.context = context;
        this.cdnPublisher = activityWebDialog;
        this.gamePlayer = new PlayerGridManager(liveState, streamManager, context);
        FateViewHolder fateViewHolder = new FateViewHolder();
        // Starts inactive with empty collections; clearMixState later empties the same
        // collections.
        fateViewHolder.active = false;
        fateViewHolder.streamIds = new CopyOnWriteArrayList<>();
        fateViewHolder.views = new ArrayList<>();
        fateViewHolder.viewMap = new HashMap<>();
        fateViewHolder.layoutItems = new ArrayList<>();
        fateViewHolder.liveState = liveState;
        fateViewHolder.streamManager = streamManager;
        fateViewHolder.cameraView = context;
        this.mixState = fateViewHolder;
        this.pkRoomJoiner = new PkModeController(liveState, streamManager, context);
        GooglePayMixController googlePayMixController = new GooglePayMixController();
        googlePayMixController.isConnected = false;
        googlePayMixController.activity = liveState;
        googlePayMixController.dataHolder = context;
        googlePayMixController.purchaseCache = streamManager;
        this.pkLayoutState = googlePayMixController;
        TaggedHolder dataHolder = new TaggedHolder(15, false);
        dataHolder.primary = streamManager;
        dataHolder.secondary = context;
        // The microphone is unmuted a second time, again only when the engine exists.
        ZegoExpressEngine engine4 = streamManager.engine;
        if (engine4 != null) {
            engine4.muteMicrophone(false);
        }
        this.mixTask = dataHolder;
        new CopyOnWriteArrayList<>();
        LiveStreamHelper liveStreamHelper = new LiveStreamHelper();
        liveStreamHelper.pushing = false;
        liveStreamHelper.previewViews = new CopyOnWriteArrayList<>();
        liveStreamHelper.addedViews = new ArrayList<>();
        liveStreamHelper.liveState = liveState;
        liveStreamHelper.streamManager = streamManager;
        liveStreamHelper.cameraView = context;
        this.rtcManager = liveStreamHelper;
        // Gives the engine manager a publish-info object tied back to this controller and view.
        streamManager.publishInfo = new MessageStore(this, context, 26);
    }

    /**
     * Asks the engine manager for publish info with argument 2 on first use and caches it;
     * applyPublishConfig sets flags on it only for push type 2.
     */
    public final MessageStore getSecondaryStream() {
        if (this.secondaryStream == null) {
            this.secondaryStream = this.engineWrapper.createPublishInfo(2);
        }
        return this.secondaryStream;
    }

    /**
     * Same lazy caching with argument 1; every push type's config sets a flag on it except type 2
     * with rotationMode 0.
     */
    public final MessageStore getPrimaryStream() {
        if (this.primaryStream == null) {
            this.primaryStream = this.engineWrapper.createPublishInfo(1);
        }
        return this.primaryStream;
    }

    /**
     * Each stop is called with false, so every one except stopSinglePublish also runs stopPublish,
     * which configures type 0 and restarts self-publishing before the new type is applied.
     * Example: pushType 3 and resetPublish(5, true) run stopGamePk(false), then stopPublish runs
     * resetPublish(0, false) and applyPublishConfig(0), and control returns here to
     * applyPublishConfig(5). With stopBefore false nothing is stopped.
     */
    public final void resetPublish(int newPushType, boolean stopBefore) {
        AppUtils.logError("resetPublish,pushType=" + this.pushType + ".newPushType=" + newPushType + ",ifStopBefore=" + stopBefore);
        // Types 6 and 8 leave the camera state as it is; every other type turns the camera on
        // first.
        if (newPushType != 6 && newPushType != 8) {
            ZegoExpressEngine engine = this.engineWrapper.engine;
            if (engine != null) {
                engine.enableCamera(true);
            }
        }
        // Read before applyPublishConfig replaces pushType at its end, so the stop chosen matches
        // the mode being left.
        int currentPushType = this.pushType;
        if (currentPushType == 0 && stopBefore) {
            stopSinglePublish();
        } else if (currentPushType == 3 && stopBefore) {
            stopGamePk(false);
        } else if (currentPushType == 2 && stopBefore) {
            Log.i("mZegoApi", "----game-resetPublish-newPushType>>" + newPushType);
            stopPublishGame(false);
        } else if (currentPushType == 4 && stopBefore) {
            stopVoiceLink(false);
        } else if (currentPushType == 5 && stopBefore) {
            stopRtc(false);
        } else if (currentPushType == 7 && stopBefore) {
            clearMixState(false);
        }
        applyPublishConfig(newPushType);
    }

    /**
     * Sets mono audio, a two-second key-frame interval, and a video size and bitrate chosen by
     * newPushType. The video settings go both to the engine manager's builder-based config and
     * directly to the engine on one publish channel: type 2 uses builder channel 2 and engine
     * channel 0, every other type uses 1 for both. It must run after resetPublish has read the old
     * pushType, since it records the new one.
     */
    public final void applyPublishConfig(int newPushType) {
        // The audio bitrate comes from startTime as left by the previous call, because startTime
        // is rewritten only after this read: 56000 set last time gives 56 here.
        int audioBitrate = this.streamConfig.startTime;
        LiveEngineManager liveEngineManager = this.engineWrapper;
        ZegoAudioConfig audioConfig = liveEngineManager.getEngine().getAudioConfig();
        audioConfig.bitrate = audioBitrate / 1000;
        liveEngineManager.getEngine().setAudioConfig(audioConfig);
        // These discarded getClass calls only throw NullPointerException if streamConfig is null;
        // they change no state.
        this.streamConfig.getClass();
        ZegoAudioConfig audioConfig2 = liveEngineManager.getEngine().getAudioConfig();
        audioConfig2.channel = ZegoAudioChannel.MONO;
        liveEngineManager.getEngine().setAudioConfig(audioConfig2);
        this.streamConfig.getClass();
        liveEngineManager.getClass();
        // The key-frame interval goes through the engine's experimental JSON API; a JSONException
        // from building the request is rethrown unchecked.
        JSONObject request = new JSONObject();
        try {
            request.put("method", "express.video.set_video_key_frame_interval");
            JSONObject params = new JSONObject();
            params.put("interval_in_second", 2);
            request.put("params", params);
            liveEngineManager.getEngine().callExperimentalAPI(request.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        this.streamConfig.getClass();
        PlayStats playStats = this.streamConfig;
        // Read before any branch runs and fed to the direct engine config; builder.fps reads
        // frameCount again after the branches.
        int fps = playStats.frameCount;
        playStats.startTime = 56000;
        CameraRenderer cameraRenderer = this.liveSession;
        // Only the rotated type-2 branch changes this capture width.
        int captureWidth = 720;
        VideoConfigBuilder builder;
        int captureHeight;
        int encodeWidth;
        int encodeHeight;
        // Flags for type 2 follow rotationMode: 1 sets secondary 2 and primary 3, 0 sets only
        // secondary 1, and any other value sets secondary 4 and primary 5.
        if (newPushType == 2) {
            int rotationMode = cameraRenderer.rotationMode;
            if (rotationMode == 1) {
                getSecondaryStream().setFlag(2);
                getPrimaryStream().setFlag(3);
            } else if (rotationMode == 0) {
                getSecondaryStream().setFlag(1);
            } else {
                getSecondaryStream().setFlag(4);
                getPrimaryStream().setFlag(5);
            }
            // With rotation, the builder gets 810x720 output and frame sizes at 1,000,000 bps. The
            // engine config uses width 405 with height 360 when effectType is 10400, else 720; for
            // example rotationMode 1 and effectType 10400 give capture and encode of 405x360.
            if (cameraRenderer.rotationMode != 0) {
                this.streamConfig.getClass();
                builder = new VideoConfigBuilder(4);
                this.streamConfig.getClass();
                builder.bitrate = 1000000;
                this.streamConfig.getClass();
                this.streamConfig.getClass();
                builder.outputWidth = 810;
                builder.outputHeight = 720;
                this.streamConfig.getClass();
                this.streamConfig.getClass();
                builder.width = 810;
                builder.height = 720;
                this.streamConfig.getClass();
                int effectType = cameraRenderer.effectType;
                encodeHeight = 360;
                if (effectType == 10400) {
                    this.streamConfig.getClass();
                    captureHeight = 360;
                } else {
                    this.streamConfig.getClass();
                    captureHeight = 720;
                }
                this.streamConfig.getClass();
                if (cameraRenderer.effectType == 10400) {
                    this.streamConfig.getClass();
                } else {
                    this.streamConfig.getClass();
                    encodeHeight = 720;
                }
                captureWidth = 405;
                encodeWidth = 405;
            } else {
                builder = new VideoConfigBuilder(this.streamConfig.errorCount);
                builder.bitrate = this.streamConfig.lastSeq;
                captureHeight = 1280;
                encodeWidth = 720;
                encodeHeight = 1280;
            }
        } else if (newPushType == 7) {
            getPrimaryStream().setFlag(1);
            this.streamConfig.getClass();
            builder = new VideoConfigBuilder(2);
            this.streamConfig.getClass();
            builder.bitrate = 150000;
            builder.outputWidth = 144;
            builder.outputHeight = 256;
            builder.width = 144;
            builder.height = 256;
            captureHeight = 1280;
            encodeWidth = 720;
            encodeHeight = 1280;
        } else if (newPushType == 3 || newPushType == 4 || newPushType == 5 || newPushType == 8) {
            getPrimaryStream().setFlag(1);
            this.streamConfig.getClass();
            builder = new VideoConfigBuilder(2);
            this.streamConfig.getClass();
            builder.bitrate = 500000;
            captureHeight = 1280;
            encodeWidth = 720;
            encodeHeight = 1280;
        } else {
            getPrimaryStream().setFlag(1);
            builder = new VideoConfigBuilder(this.streamConfig.errorCount);
            PlayStats qualityStats = this.streamConfig;
            int qualityLevel = qualityStats.errorCount;
            int videoBitrate = 500000;
            int videoWidth;
            int videoHeight;
            if (qualityLevel != 4) {
                if (qualityLevel != 5) {
                    videoWidth = 540;
                    videoHeight = 960;
                } else {
                    qualityStats.startTime = 128000;
                    videoWidth = 1080;
                    videoHeight = 1920;
                    videoBitrate = 2600000;
                }
            } else {
                qualityStats.startTime = 128000;
                videoBitrate = 1500000;
                videoWidth = 720;
                videoHeight = 1280;
            }
            builder.bitrate = videoBitrate;
            builder.outputWidth = videoWidth;
            builder.outputHeight = videoHeight;
            builder.width = videoWidth;
            builder.height = videoHeight;
            captureHeight = 1280;
            encodeWidth = 720;
            encodeHeight = 1280;
        }
        // The builder's frame rate is taken after the branches, from the same frameCount field
        // that supplied fps.
        builder.fps = this.streamConfig.frameCount;
        if (newPushType == 2) {
            liveEngineManager.setVideoConfig2(builder, 2);
            ZegoVideoConfig zegoVideoConfig = new ZegoVideoConfig();
            zegoVideoConfig.captureHeight = captureHeight;
            zegoVideoConfig.captureWidth = captureWidth;
            zegoVideoConfig.encodeHeight = encodeHeight;
            zegoVideoConfig.encodeWidth = encodeWidth;
            zegoVideoConfig.fps = fps;
            // The engine's own config gets a fixed 1000 (kbps in the engine's units) with the
            // sizes and frame rate worked out above, in every branch.
            zegoVideoConfig.bitrate = 1000;
            liveEngineManager.getEngine().setVideoConfig(zegoVideoConfig, ZegoPublishChannel.getZegoPublishChannel(0));
        } else {
            liveEngineManager.setVideoConfig2(builder, 1);
            ZegoVideoConfig zegoVideoConfig2 = new ZegoVideoConfig();
            zegoVideoConfig2.captureHeight = captureHeight;
            zegoVideoConfig2.captureWidth = captureWidth;
            zegoVideoConfig2.encodeHeight = encodeHeight;
            zegoVideoConfig2.encodeWidth = encodeWidth;
            zegoVideoConfig2.fps = fps;
            zegoVideoConfig2.bitrate = 1000;
            liveEngineManager.getEngine().setVideoConfig(zegoVideoConfig2, ZegoPublishChannel.getZegoPublishChannel(1));
        }
        // A new sink is installed on every call; several stop methods set outputSink back to null.
        cameraRenderer.outputSink = new MultiTaskHandler(this, 22);
        // Set last, so an exception earlier in this method leaves pushType at the old mode.
        this.pushType = newPushType;
    }

    /**
     * Prepares the renderer's PK layout from pkInfo and reconfigures publishing for push type 2.
     * On the first start only, it also sets up the PK room helper's video render handler, audio
     * capture, a 10 ms timer and a room login on pkInfo's channel. A null pkInfo, or one with
     * onlyYouxi equal to 1, leaves the channel null and clears the layout.
     */
    public final void startPkMix(JSONObject pkInfo, boolean stopBefore) {
        CameraRenderer cameraRenderer = this.liveSession;
        String selfRoomId = (String) AppGlobals.billingClient.roomId;
        boolean layoutApplied;
        String channel;
        if (pkInfo != null) {
            if (pkInfo.optInt("onlyYouxi") != 1) {
                int code;
                // The layout is rebuilt only when stopBefore is true and pkInfo carries a code;
                // that code becomes the renderer's effectType.
                if (stopBefore && (code = pkInfo.optInt("code", -1)) != -1) {
                    ArrayList layoutItems = new ArrayList<>();
                    JSONArray layout = pkInfo.optJSONArray("layout");
                    JSONArray players = pkInfo.optJSONArray("players");
                    ArrayList otherRoomIds = new ArrayList<>();
                    // Takes the room IDs other than this room's from exactly three players,
                    // putting the newer one first when the existing first compares greater.
                    // Example: self r2 and players r2, r9, r3 give [r3, r9].
                    if (players != null && players.length() == 3) {
                        for (int index = 0; index < players.length(); index++) {
                            String roomId = players.optJSONObject(index).optString("roomId");
                            if (!roomId.equals(selfRoomId)) {
                                if (otherRoomIds.size() > 0) {
                                    if (((String) otherRoomIds.get(0)).compareTo(roomId) > 0) {
                                        otherRoomIds.add(0, roomId);
                                    } else {
                                        otherRoomIds.add(roomId);
                                    }
                                } else {
                                    otherRoomIds.add(roomId);
                                }
                            }
                        }
                    }
                    // Only a layout of exactly three cells is used, each a pair of "x,y" and
                    // "width,height" strings parsed as floats. Cell 0 gets no room ID, cells 1 and
                    // 2 get the first and second other room when two were found. A cell with the
                    // wrong shape is skipped, and a part that is not a number throws
                    // NumberFormatException.
                    if (layout != null && layout.length() == 3) {
                        for (int index = 0; index < layout.length(); index++) {
                            JSONArray cell = layout.optJSONArray(index);
                            if (cell != null && cell.length() == 2) {
                                PkLayoutItem pkLayoutItem = new PkLayoutItem();
                                if (index == 1 && otherRoomIds.size() > 1) {
                                    pkLayoutItem.roomId = (String) otherRoomIds.get(0);
                                } else if (index == 2 && otherRoomIds.size() > 1) {
                                    pkLayoutItem.roomId = (String) otherRoomIds.get(1);
                                }
                                String[] position = cell.optString(0).split(",");
                                String[] size = cell.optString(1).split(",");
                                if (position != null && position.length == 2 && size != null && size.length == 2) {
                                    pkLayoutItem.x = Float.parseFloat(position[0]);
                                    pkLayoutItem.y = Float.parseFloat(position[1]);
                                    pkLayoutItem.width = Float.parseFloat(size[0]);
                                    pkLayoutItem.height = Float.parseFloat(size[1]);
                                    layoutItems.add(pkLayoutItem);
                                }
                            }
                        }
                    }
                    cameraRenderer.effectType = code;
                    cameraRenderer.effectParams = layoutItems;
                    layoutApplied = true;
                } else {
                    layoutApplied = false;
                }
                channel = pkInfo.optString("channel");
            } else {
                // onlyYouxi equal to 1 empties the renderer's frame source and joins no channel.
                StreamSession streamSession = cameraRenderer.frameSource;
                streamSession.buffer = null;
                streamSession.ready = false;
                channel = null;
                layoutApplied = false;
            }
            cameraRenderer.getClass();
        } else {
            channel = null;
            layoutApplied = false;
        }
        // A layout applied while already in push type 2 keeps the current mode instead of tearing
        // it down; with no layout, the renderer's effect is cleared.
        if (layoutApplied) {
            if (this.pushType == 2) {
                stopBefore = false;
            }
        } else {
            cameraRenderer.effectType = 0;
            cameraRenderer.effectParams = null;
        }
        // Runs before the pullStarted check, so a repeated call still reconfigures publishing even
        // when the setup below is skipped.
        resetPublish(2, stopBefore);
        PkModeController pkModeController = this.pkRoomJoiner;
        LiveEngineManager streamManager = pkModeController.streamManager;
        PkEventHandler pkEventHandler = new PkEventHandler(pkModeController);
        PullStreamManager pkRoomHelper = streamManager.mixerHelper;
        ZegoExpressEngine engine = pkRoomHelper.engine;
        // The setup below runs only while pullStarted is false, and it sets the flag true first.
        if (pkRoomHelper.pullStarted) {
            return;
        }
        pkRoomHelper.pullStarted = true;
        pkRoomHelper.liveController = pkEventHandler;
        pkRoomHelper.streamIds = new ArrayList<>();
        pkRoomHelper.paused = false;
        pkRoomHelper.mixEnabled = false;
        pkRoomHelper.pkStarted = false;
        // The frame buffer is created once and reused on later starts.
        CustomVideoRenderHandler customVideoRenderHandler = pkRoomHelper.streamCache;
        if (customVideoRenderHandler.frameBuffer == null) {
            customVideoRenderHandler.frameBuffer = new FrameBuffer();
        }
        customVideoRenderHandler.enabled = true;
        engine.setCustomVideoRenderHandler(customVideoRenderHandler);
        engine.startSoundLevelMonitor(pkRoomHelper.pullDelayMs);
        // Captured, playback, mixed and player audio are requested as mono 16 kHz frames and
        // delivered to an AudioDataHandler bound to the helper.
        pkRoomHelper.audioFrameParam = new ZegoAudioFrameParam();
        ZegoAudioFrameParam audioFrameParam = pkRoomHelper.audioFrameParam;
        audioFrameParam.channel = ZegoAudioChannel.MONO;
        audioFrameParam.sampleRate = ZegoAudioSampleRate.ZEGO_AUDIO_SAMPLE_RATE_16K;
        engine.startAudioDataObserver(ZegoAudioDataCallbackBitMask.PLAYER.value() | ZegoAudioDataCallbackBitMask.MIXED.value() | ZegoAudioDataCallbackBitMask.PLAYBACK.value() | ZegoAudioDataCallbackBitMask.CAPTURED.value(), pkRoomHelper.audioFrameParam);
        engine.setAudioDataHandler(new AudioDataHandler(pkRoomHelper));
        // The timer and stream handlers are created only when no timer exists; five 2400-byte
        // direct buffers go to the local handler and none to the remote one here.
        if (pkRoomHelper.pullTimer == null) {
            pkRoomHelper.pullTimer = new Timer("mix-stream-capture-Timer");
            pkRoomHelper.localStream = new CallbackHandler(12);
            pkRoomHelper.localStream.add(ByteBuffer.allocateDirect(2400));
            pkRoomHelper.localStream.add(ByteBuffer.allocateDirect(2400));
            pkRoomHelper.localStream.add(ByteBuffer.allocateDirect(2400));
            pkRoomHelper.localStream.add(ByteBuffer.allocateDirect(2400));
            pkRoomHelper.localStream.add(ByteBuffer.allocateDirect(2400));
            pkRoomHelper.remoteStream = new CallbackHandler(12);
        }
        // A new task is built on each pass through here and runs at once, then every 10 ms on the
        // shared timer.
        pkRoomHelper.streamListener = new DelayedTask(pkRoomHelper, 0);
        pkRoomHelper.pullTimer.scheduleAtFixedRate(pkRoomHelper.streamListener, 0L, 10L);
        AppUtils.logError("开始游戏pk，登录房间");
        // Logs into pkInfo's channel, which is null when none was given, with the app version and
        // a callback holding the helper, channel and event handler.
        pkRoomHelper.roomHelper.loginRoom(channel, app.log2.AppUtils.getFullVersion(), new TaggedHolder(pkRoomHelper, channel, pkEventHandler, 1));
        // Camera, microphone and speaker are switched on right after the login request, without
        // waiting for its callback.
        engine.enableCamera(true);
        engine.muteMicrophone(false);
        engine.muteSpeaker(false);
    }

    /**
     * Enters push type 3 unless already in it. When the app is initialized and cdnPublisher's
     * pageLoaded is false, all arguments are packed into a MediaManager pointing back here and
     * handed to cdnPublisher.startSelfPublish instead of starting now. Otherwise publishing is
     * reset to type 3 and the game grid gets the room, players, stream and both containers.
     */
    public final void startGameStream(String roomId, ArrayList players, String streamId, FrameLayout leftContainer, FrameLayout rightContainer, boolean stopBefore) {
        if (this.pushType == 3) {
            return;
        }
        // Cleared on every call past the type-3 check, whether or not the start is deferred.
        AppGlobals.loading = false;
        MediaManager mediaManager = new MediaManager();
        mediaManager.controller = this;
        mediaManager.stopBefore = stopBefore;
        mediaManager.roomId = roomId;
        mediaManager.players = players;
        mediaManager.streamId = streamId;
        mediaManager.leftContainer = leftContainer;
        mediaManager.rightContainer = rightContainer;
        if (app.log2.AppUtils.initialized && !this.cdnPublisher.pageLoaded) {
            this.cdnPublisher.startSelfPublish(mediaManager);
        } else {
            resetPublish(3, stopBefore);
            this.gamePlayer.updateStreamList(roomId, players, streamId, leftContainer, rightContainer);
        }
    }

    /**
     * Falls back to push type 0 and asks cdnPublisher to start self-publishing with no pending
     * request. Every stop method called with a false skip flag ends here with stopBefore false, so
     * resetPublish does not run another stop.
     */
    public final void stopPublish(boolean stopBefore) {
        resetPublish(0, stopBefore);
        Object streamUrl = AppGlobals.billingClient.streamUrl;
        this.engineWrapper.getClass();
        this.cdnPublisher.startSelfPublish(null);
    }

    /**
     * Always reconfigures for push type 5 and records the view, but the rest runs only when the
     * RTC helper is not already pushing. It then overlays a placeholder image on the remote user
     * view, sized and placed from that view's layout params, takes the push URL from global state
     * and logs into the room.
     */
    public final void startRtc(CameraLivingView cameraLivingView, String roomId, String targetUrl, String channelId, boolean stopBefore) {
        resetPublish(5, stopBefore);
        LiveStreamHelper liveStreamHelper = this.rtcManager;
        liveStreamHelper.getClass();
        AppUtils.logError("SJTuiTaManager,startRTC,roomId=" + roomId + ",targetUrl=" + targetUrl + ",channelId=" + channelId + ",mJoined=" + liveStreamHelper.pushing);
        liveStreamHelper.liveView = cameraLivingView;
        if (liveStreamHelper.pushing) {
            return;
        }
        liveStreamHelper.pushing = true;
        if (cameraLivingView != null) {
            liveStreamHelper.previewView = cameraLivingView.getRemoteUserView();
            // The remote view's layout params must be
            // RelativeLayout.LayoutParams, or this cast throws.
            liveStreamHelper.previewView.setVisibility(View.VISIBLE);
            ImageView imageView = new ImageView(liveStreamHelper.previewView.getContext());
            imageView.setImageResource(R.drawable.drawable_03bf);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) liveStreamHelper.previewView.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
            layoutParams2.leftMargin = layoutParams.leftMargin;
            layoutParams2.topMargin = layoutParams.topMargin;
            ((ViewGroup) liveStreamHelper.previewView.getParent()).addView(imageView, layoutParams2);
            ArrayList addedViews = liveStreamHelper.addedViews;
            // The overlay is recorded only when addedViews is empty, so this path leaves at most
            // one view in it.
            if (addedViews.size() == 0) {
                addedViews.add(imageView);
            }
            liveStreamHelper.applyLayout(false);
        }
        liveStreamHelper.pushUrl = (String) AppGlobals.billingClient.streamUrl;
        // An empty channelId keeps the helper's previous streamName as the room name; stopRtc sets
        // that name to null.
        if (!TextUtils.isEmpty(channelId)) {
            liveStreamHelper.streamName = channelId;
        }
        String roomName = liveStreamHelper.streamName;
        ActionCallback actionCallback = new ActionCallback(liveStreamHelper, 28);
        TuiTaRoomManager tuiTaRoom = liveStreamHelper.streamManager.tuiTaRoom;
        // joined is set before the login request, so a second start while it stays set skips the
        // login; stopRtc clears it.
        if (!tuiTaRoom.joined) {
            AppUtils.logError("startTuiTa，loginRoomName=" + roomName);
            tuiTaRoom.joined = true;
            tuiTaRoom.roomName = roomName;
            tuiTaRoom.callback = actionCallback;
            tuiTaRoom.roomHelper.loginRoom(roomName, app.log2.AppUtils.getFullVersion(), new RoomLoginCallback(tuiTaRoom, 4));
            return;
        }
    }

    /**
     * Enters push type 4 unless already in it. The new ActivityWebDialog only carries values here:
     * callback is this controller, pageLoaded holds stopBefore, and dialog, context and webView
     * hold the room, stream and channel IDs. It is handed to cdnPublisher under the same condition
     * as in startGameStream; otherwise publishing is reset to type 4 and the mix controller starts
     * with the three IDs.
     */
    public final void startCdnPublish(String roomId, String streamId, String channelId, boolean stopBefore) {
        if (this.pushType == 4) {
            return;
        }
        ActivityWebDialog activityWebDialog = new ActivityWebDialog();
        activityWebDialog.callback = this;
        activityWebDialog.pageLoaded = stopBefore;
        activityWebDialog.dialog = roomId;
        activityWebDialog.context = streamId;
        activityWebDialog.webView = channelId;
        if (app.log2.AppUtils.initialized && !this.cdnPublisher.pageLoaded) {
            this.cdnPublisher.startSelfPublish(activityWebDialog);
        } else {
            resetPublish(4, stopBefore);
            this.pkLayoutState.startPkMix(roomId, streamId, channelId);
        }
    }

    /**
     * Clears the mix holder used for push type 7: deactivates it, returns the renderer to preview
     * mode 0 and empties its stream IDs, layout items, view map and views, then falls back to
     * single publishing unless skipSinglePublish is true.
     */
    public final void clearMixState(boolean skipSinglePublish) {
        FateViewHolder fateViewHolder = this.mixState;
        CameraRenderer cameraRenderer = (CameraRenderer) fateViewHolder.liveState;
        if (fateViewHolder.active) {
            fateViewHolder.active = false;
        }
        cameraRenderer.previewMode = 0;
        fateViewHolder.streamIds.clear();
        fateViewHolder.layoutItems.clear();
        fateViewHolder.viewMap.clear();
        fateViewHolder.views.clear();
        if (!skipSinglePublish) {
            stopPublish(false);
        }
    }

    /**
     * Tears down push type 3: resets the player grid and the renderer's preview mode, restores the
     * left container to screen width and wide-width height, and empties and hides the right
     * container. It then stops each stream the mixer config plays, its mixer task and publishing,
     * leaves the room named by taskId and clears outputSink before the optional fall back to
     * single publishing.
     */
    public final void stopGamePk(boolean skipSinglePublish) {
        PlayerGridManager playerGridManager = this.gamePlayer;
        CameraRenderer cameraRenderer = playerGridManager.liveState;
        if (playerGridManager.isPlaying) {
            playerGridManager.isPlaying = false;
        }
        cameraRenderer.previewMode = 0;
        playerGridManager.streamList.clear();
        playerGridManager.playingStreams.clear();
        playerGridManager.handlerQueue.clear();
        View leftContainer = playerGridManager.leftContainer;
        if (leftContainer != null) {
            // The left container's layout params must be RelativeLayout.LayoutParams for this
            // cast.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftContainer.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.width = AppUtils.getScreenWidth();
            layoutParams.height = AppUtils.getWideWidth();
            playerGridManager.leftContainer.setLayoutParams(layoutParams);
        }
        ViewGroup rightContainer = playerGridManager.rightContainer;
        if (rightContainer != null) {
            rightContainer.removeAllViews();
            playerGridManager.rightContainer.setVisibility(View.GONE);
        }
        playerGridManager.playerViews.clear();
        HashMap viewsByStream = playerGridManager.viewsByStream;
        if (viewsByStream != null) {
            viewsByStream.clear();
        }
        AppGlobals.billingClient.getClass();
        MixerConfig mixerConfig = playerGridManager.streamManager.mixTask;
        mixerConfig.mixing = false;
        ZegoExpressEngine engine = mixerConfig.engine;
        CopyOnWriteArrayList streamIds = mixerConfig.streamIds;
        // Streams are stopped one by one only when the list is non-empty and the engine exists.
        if (streamIds != null && streamIds.size() > 0 && engine != null) {
            for (String streamId : (CopyOnWriteArrayList<String>) streamIds) {
                engine.stopPlayingStream(streamId);
            }
        }
        streamIds.clear();
        // The mixer task is stopped with a MixerStopCallback and its reference is then dropped.
        engine.stopMixerTask(mixerConfig.task, new MixerStopCallback(2));
        mixerConfig.task = null;
        engine.stopPublishingStream();
        engine.logoutRoom(mixerConfig.taskId);
        mixerConfig.roomHelper.resetRoomFlag();
        AppUtils.logError("停止pk");
        cameraRenderer.outputSink = null;
        if (!skipSinglePublish) {
            stopPublish(false);
        }
    }

    /**
     * Tears down push type 2 through the PK room controller's stopPk; unless skipped, it also
     * falls back to single publishing and posts a full-screen layout event on the default
     * EventBus.
     */
    public final void stopPublishGame(boolean skipSinglePublish) {
        this.pkRoomJoiner.stopPk();
        Log.i("mZegoApi", "----game-stopPublishGame->>" + skipSinglePublish);
        if (!skipSinglePublish) {
            stopPublish(false);
            EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.CHANGE_LAYOUT_TO_FULL_SCREEN));
        }
    }

    /**
     * Stops push type 0 through the engine manager kept in cdnPublisher.webView: if the engine
     * exists, it turns off direct-to-CDN publishing for the global stream URL, stops publishing
     * and logs out of all rooms. It then resets the room flag and clears the outputSink of the
     * renderer kept in cdnPublisher.dialog, and unlike the other stop methods never calls
     * stopPublish.
     */
    public final void stopSinglePublish() {
        ActivityWebDialog activityWebDialog = this.cdnPublisher;
        activityWebDialog.getClass();
        AppUtils.logError("单主播停止推流");
        LiveEngineManager liveEngineManager = (LiveEngineManager) activityWebDialog.webView;
        liveEngineManager.getClass();
        AppUtils.logError("停止单主播推流");
        if (liveEngineManager.engine != null) {
            AppGlobals.billingClient.getClass();
            ZegoCDNConfig cdnConfig = new ZegoCDNConfig();
            cdnConfig.url = (String) AppGlobals.billingClient.streamUrl;
            liveEngineManager.engine.enablePublishDirectToCDN(false, cdnConfig);
            ZegoExpressEngine engine = liveEngineManager.engine;
            if (engine != null) {
                engine.stopPublishingStream();
            }
            ZegoExpressEngine engine2 = liveEngineManager.engine;
            if (engine2 != null) {
                engine2.logoutRoom();
            }
        }
        liveEngineManager.resetRoomFlag();
        ((CameraRenderer) activityWebDialog.dialog).outputSink = null;
    }

    /**
     * Tears down push type 5 only while the RTC helper is pushing: clears its name, removes its
     * last added view, stops every stream in previewViews, posts a full-screen layout event, hides
     * the preview and reapplies the layout. It then marks the room as not joined, stops publishing
     * and leaves the room by name. The fall back to single publishing runs either way unless
     * skipped.
     */
    public final void stopRtc(boolean skipSinglePublish) {
        LiveStreamHelper liveStreamHelper = this.rtcManager;
        liveStreamHelper.getClass();
        AppUtils.logError("SJTuiTaManager stopRTC");
        if (liveStreamHelper.pushing) {
            liveStreamHelper.pushing = false;
            liveStreamHelper.streamName = null;
            liveStreamHelper.removeLastView();
            liveStreamHelper.liveState.previewMode = 0;
            if (liveStreamHelper.previewViews.size() >= 1) {
                for (String streamId : (CopyOnWriteArrayList<String>) liveStreamHelper.previewViews) {
                    liveStreamHelper.streamManager.stopPlayingStream(streamId);
                }
            }
            liveStreamHelper.previewViews.clear();
            EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.CHANGE_LAYOUT_TO_FULL_SCREEN));
            View view = liveStreamHelper.previewView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            liveStreamHelper.applyLayout(true);
            TuiTaRoomManager tuiTaRoom = liveStreamHelper.streamManager.tuiTaRoom;
            ZegoExpressEngine engine = tuiTaRoom.engine;
            tuiTaRoom.joined = false;
            // Forwarding for the global stream URL is turned off only when a forward stream ID is
            // set, and that ID is then reset.
            if (!TextUtils.isEmpty(tuiTaRoom.forwardStreamId)) {
                tuiTaRoom.setStreamForwarding((String) AppGlobals.billingClient.streamUrl, tuiTaRoom.forwardStreamId, false);
                tuiTaRoom.forwardStreamId = "";
            }
            engine.stopPublishingStream();
            engine.logoutRoom(tuiTaRoom.roomName);
            liveStreamHelper.streamManager.resetRoomFlag();
            liveStreamHelper.liveState.outputSink = null;
        }
        if (!skipSinglePublish) {
            stopPublish(false);
        }
    }

    /**
     * Tears down push type 4 in two layers. The top mix controller loses its connection and stream
     * IDs, its container held in purchase is restored to screen width and wide-width height, and
     * its container held in mixerTask is emptied. The engine manager's own voiceLink controller
     * keeps the engine in purchase, the played stream IDs in activity and the mixer task in
     * mixerTask; each played stream, then the mixer task, is stopped.
     */
    public final void stopVoiceLink(boolean skipSinglePublish) {
        GooglePayMixController googlePayMixController = this.pkLayoutState;
        if (googlePayMixController.isConnected) {
            googlePayMixController.isConnected = false;
            googlePayMixController.mixStreamId = null;
            googlePayMixController.streamId = null;
        }
        View container = (FrameLayout) googlePayMixController.purchase;
        if (container != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.width = AppUtils.getScreenWidth();
            layoutParams.height = AppUtils.getWideWidth();
            ((FrameLayout) googlePayMixController.purchase).setLayoutParams(layoutParams);
        }
        ViewGroup mixerContainer = (FrameLayout) googlePayMixController.mixerTask;
        if (mixerContainer != null) {
            mixerContainer.removeAllViews();
        }
        CameraRenderer cameraRenderer = (CameraRenderer) googlePayMixController.activity;
        cameraRenderer.previewMode = 0;
        cameraRenderer.outputSink = null;
        GooglePayMixController voiceLink = ((LiveEngineManager) googlePayMixController.purchaseCache).voiceLink;
        LiveEngineManager linkEngineManager = (LiveEngineManager) voiceLink.purchaseCache;
        voiceLink.isConnected = false;
        ZegoExpressEngine engine = (ZegoExpressEngine) voiceLink.purchase;
        CopyOnWriteArrayList playingStreams = (CopyOnWriteArrayList) voiceLink.activity;
        if (playingStreams != null && playingStreams.size() > 0 && engine != null) {
            for (String streamId : (CopyOnWriteArrayList<String>) playingStreams) {
                engine.stopPlayingStream(streamId);
                AppUtils.logError("\u4e3b\u64ad\u7528\u6237\u8fde\u9ea6\uff0c\u4e3b\u64ad\u505c\u6b62\u62c9\u6d41\uff0cstreamID="
                        + streamId);
            }
        }
        playingStreams.clear();
        engine.stopMixerTask((ZegoMixerTask) voiceLink.mixerTask, new MixerStopCallback(1));
        voiceLink.mixerTask = null;
        // Publishing stops and the room named by voiceLink's streamId is left through the link
        // manager's engine, each only when it exists, and the room flag is reset either way.
        ZegoExpressEngine publishEngine = linkEngineManager.engine;
        if (publishEngine != null) {
            publishEngine.stopPublishingStream();
        }
        String roomId = voiceLink.streamId;
        ZegoExpressEngine logoutEngine = linkEngineManager.engine;
        if (logoutEngine != null) {
            logoutEngine.logoutRoom(roomId);
        }
        linkEngineManager.resetRoomFlag();
        AppUtils.logError("\u505c\u6b62\u8bed\u97f3\u8fde\u9ea6\uff0c\u5f00\u59cb\u5355\u4e3b\u64ad\u63a8\u6d41");
        if (!skipSinglePublish) {
            stopPublish(false);
        }
    }
}
