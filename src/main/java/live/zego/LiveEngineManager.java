/*
 * Holds one shared ZegoExpressEngine and the helpers built around it for publishing, playing and
 * mixing live streams. getInstance returns the singleton, and getEngine creates the engine lazily
 * on first use. That first getEngine reads appId, appSign, domainName and application, so they
 * must be set before it. It also registers the event and custom-capture handlers and builds the
 * mixers, CDN relay, link-mic controller and push room. Each of these shares the engine and this
 * manager. loginRoom and startPlayingStream read the engine field directly, so getEngine must have
 * run first. startMixStream turns the PK mixer's stream list into a mix layout.
 */
package live.zego;

import app.dialog.MessageStore;

import app.priletec.PullStreamManager;
import app.priletec.GooglePayMixController;
import app.priletec.MixerConfig;
import app.priletec.CdnPublisher;
import app.priletec.MixerController;
import app.priletec.MixerStartListener;
import app.priletec.TuiTaRoomManager;
import app.valdania.PkStartRunnable;

import app.dispatch2.CallbackHandler;
import app.state2.ProgressListener;
import app.state2.AppGlobals;
import app.stats.Counters;
import app.core.CallbackHub;
import app.account.AppSession;
import stats.Triple;
import app.videoconfig.VideoConfigBuilder;
import app.stats.PlayStats;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.LiveStateHolder;

import com.elbetix.ui.activity.ShowSelfApp;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.constants.ZegoMixerInputContentType;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoStreamResourceMode;
import im.zego.zegoexpress.constants.ZegoVideoBufferType;
import im.zego.zegoexpress.constants.ZegoViewMode;
import im.zego.zegoexpress.entity.ZegoCDNConfig;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoCustomVideoCaptureConfig;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoMixerInput;
import im.zego.zegoexpress.entity.ZegoMixerOutput;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.base.AppUtils;

import app.util.FlagUtils;

//zego 引擎管理类
public final class LiveEngineManager {
    /**
     * Null until the first getEngine; loginRoom would fail and the play/stop methods do nothing
     * while it is null.
     */
    public ZegoExpressEngine engine;
    public static LiveEngineManager instance;
    /**
     * Replaced on every startPlayingStream, so it only refers to the most recently played view.
     */
    public ZegoCanvas canvas;
    public ShowSelfApp application;
    /**
     * appId, appSign and domainName are read once, by the first getEngine; changing them later has
     * no effect on the existing engine.
     */
    public long appId;
    public String appSign;
    public String domainName;
    /**
     * Holds the voice-room MixerController built in createHelpers.
     */
    public MixerController pkRoomInfo;
    /**
     * Created with the singleton and emptied by release.
     */
    public HashMap cache;
    public CallbackHandler pkRoom;
    public CallbackHandler remoteRoom;
    public CallbackHub streamSession;
    public AppSession trafficStats;
    public boolean enabled;
    public PullStreamManager mixerHelper;
    public CdnPublisher streamMonitor;
    public PkStartRunnable rtcListener;
    /**
     * The PK MixerConfig that startMixStream reads its stream list, layout rectangles, canvas size
     * and task from.
     */
    public MixerConfig mixTask;
    /**
     * Stored by loginRoom and cleared by release; nothing in this class calls it.
     */
    public ProgressListener loginCallback;
    public GooglePayMixController pkController;
    public MessageStore publishInfo;
    /** The same host-side link-mic controller as pkController, under the name the PK code uses. */
    public GooglePayMixController voiceLink;
    public TuiTaRoomManager tuiTaRoom;
    /** Streams of the voice room in play, and whether the voice room is streaming. */
    public final CopyOnWriteArrayList activeStreams = new CopyOnWriteArrayList();
    public boolean streaming;

    /**
     * Locks on the class on every call, not only the first, so concurrent first calls cannot build
     * two instances.
     */
    public static LiveEngineManager getInstance() {
        synchronized (LiveEngineManager.class) {
            if (instance == null){
                instance = new LiveEngineManager();
                instance.enabled = false;
                instance.cache = new HashMap();
            }

        }
        return instance;
    }
//设置配置 引擎
    public final ZegoExpressEngine getEngine() {
        if (engine == null) {
            // A null or empty domainName skips the isolation-domain setting; it is applied before
            // createEngine so the new engine starts with it.
            if (!TextUtils.isEmpty(domainName)){
                ZegoEngineConfig engineConfig = new ZegoEngineConfig();
                engineConfig.advancedConfig.put("init_domain_name", domainName);
                ZegoExpressEngine.setEngineConfig(engineConfig);
                AppUtils.logInfo("设置隔离域名,DOMAIN_NAME_KEY=init_domain_name,domainName="+domainName+",appID="+appId);
            }
            ZegoEngineProfile engineProfile = new ZegoEngineProfile();
            engineProfile.appID = appId;//传入zego
            // The log shows appId plus 1234 rather than the raw id, and never includes appSign.
            AppUtils.logError("initLiveRoom,zgexpree=appSignStr==***--id--"+(appId+1234));
            engineProfile.appSign = appSign;
            engineProfile.scenario = ZegoScenario.BROADCAST;
            engineProfile.application = application;
            // The event handler gets this manager, so engine events can reach the helpers and
            // callbacks stored here.
            this.engine = ZegoExpressEngine.createEngine(engineProfile, new ZegoEventHandler(this));
            this.engine.setCustomVideoCaptureHandler(new CustomVideoCaptureHandler());
            // Helpers are built only after the engine exists because each one keeps a reference to
            // it.
            createHelpers(this.engine);
            // the engine's session is up: a PK that starts before the own stream is published
            // publishes it first (PkStreamController.startGameStream, startCdnPublish)
            app.log2.AppUtils.initialized = true;
        }

        return this.engine;
    }
    /**
     * The parts the engine's event handler drives, made once with the engine: the game-stream
     * puller, the CDN relay, the voice-room mixer, the PK mixer, the host-side link-mic
     * controller and the push room. Sizes are the defaults until a start call sets its own.
     */
    private void createHelpers(ZegoExpressEngine engine) {
        this.mixerHelper = new PullStreamManager(engine, this);

        CdnPublisher publisher = new CdnPublisher();
        publisher.engine = engine;
        publisher.roomHelper = this;
        this.streamMonitor = publisher;

        MixerController voiceMixer = new MixerController();
        voiceMixer.mixerInfo = this;
        voiceMixer.engine = engine;
        voiceMixer.inputStreams = new CopyOnWriteArrayList();
        // In startMixStream endTime serves as the canvas width and durationSec as the height, so
        // 720 by 1280; this voice mixer differs from the PK mixer below only in lastSeq.
        PlayStats voiceSize = new PlayStats();
        voiceSize.endTime = 720;
        voiceSize.durationSec = 1280;
        voiceSize.lastSeq = 500000;
        voiceSize.frameCount = 15;
        voiceMixer.mixerSize = voiceSize;
        this.pkRoomInfo = voiceMixer;

        MixerConfig pkMixer = new MixerConfig();
        pkMixer.engine = engine;
        pkMixer.roomHelper = this;
        pkMixer.inputs = new ArrayList();
        pkMixer.streamIds = new CopyOnWriteArrayList();
        pkMixer.volumeMap = new HashMap();
        // Volume given to inputs that have no entry of their own in volumeMap.
        pkMixer.defaultVolume = 100;
        PlayStats pkSize = new PlayStats();
        pkSize.endTime = 720;
        pkSize.durationSec = 1280;
        pkSize.lastSeq = 1200000;
        pkSize.frameCount = 15;
        pkMixer.videoConfig = pkSize;
        this.mixTask = pkMixer;

        GooglePayMixController hostLink = new GooglePayMixController();
        hostLink.isConnected = false;
        hostLink.activity = new CopyOnWriteArrayList();
        // Only lastSeq, frameCount and startTime are set for link-mic; its width and height fields
        // are left unset here.
        PlayStats linkSize = new PlayStats();
        linkSize.lastSeq = 1200000;
        linkSize.frameCount = 15;
        linkSize.startTime = 48000;
        hostLink.dataHolder = linkSize;
        hostLink.purchaseCache = this;
        hostLink.purchase = engine;
        this.pkController = hostLink;
        this.voiceLink = hostLink;

        this.tuiTaRoom = new TuiTaRoomManager(engine, this);
    }

//创建推流config
    public final MessageStore createPublishInfo(int chnlType) {
        MessageStore result = new MessageStore(7);
        // chnlType goes through FlagUtils.toChannelIndex before the SDK lookup, the same mapping
        // setVideoConfig2 uses, so both address the same channel for a given chnlType.
        ZegoPublishChannel publishChnl = ZegoPublishChannel.getZegoPublishChannel(FlagUtils.toChannelIndex(chnlType));
        result.holder = publishChnl;

        Triple tri = new Triple();
        tri.secondValue = 720;
        tri.thirdValue = 1280;
        result.owner = tri;
        //自定义视频采集，多通道，首先需要调用这个方法，使能自定义视频采集
        ZegoCustomVideoCaptureConfig captureConfig = new ZegoCustomVideoCaptureConfig();
        //获取引擎实例，使能自定义视频采集
        captureConfig.bufferType = ZegoVideoBufferType.GL_TEXTURE_2D;
        getInstance().getEngine().enableCustomVideoCapture(true, captureConfig, publishChnl);
        return result;
    }

    /**
     * The callback is stored before login so events arriving during login find it. Logging out
     * first leaves the engine in at most one room. The user id is the PK stream id.
     */
    public final void loginRoom(String roomNo, String pkStreamId, ProgressListener cb) {
        this.loginCallback = cb;
        ZegoUser user = new ZegoUser(pkStreamId);
        this.engine.logoutRoom();
        this.engine.loginRoom(roomNo, user);
    }
//重置rtc房间标示
    public final void resetRoomFlag() {
        // Clears the flag on the RtcRoomState singleton; release calls this as its last step.
        RtcRoomState.getInstance().roomFlag = false;
    }
//设置视频的编码分辨率、帧率、码率等
    public final void setVideoConfig2(VideoConfigBuilder config, int chnlType) {
        ZegoVideoConfig zgConfig = new ZegoVideoConfig();
        zgConfig.captureHeight = config.height;
        zgConfig.captureWidth = config.width;
        zgConfig.encodeHeight = config.outputHeight;
        zgConfig.encodeWidth = config.outputWidth;
        zgConfig.fps = config.fps;
        // Integer division: 1200000 becomes 1200 kbps, and anything under 1000 becomes 0.
        zgConfig.bitrate = config.bitrate / 1000;
        //注意，码率单位为kbps
        getEngine().setVideoConfig(zgConfig, ZegoPublishChannel.getZegoPublishChannel(FlagUtils.toChannelIndex(chnlType)));
    }

    /**
     * Does nothing unless mixTask.mixing is true. The layout is chosen by the number of remote
     * streams in streamIds; the local stream is mixConfig.outputUrl. The canvas is
     * videoConfig.endTime wide by durationSec high, 720 by 1280 as createHelpers sets them. The
     * input list is replaced on every call, so calling again after the stream list changes
     * rebuilds the whole layout.
     */
    public final void startMixStream() {
        MixerConfig mixConfig = this.mixTask;
        CopyOnWriteArrayList<String> streamsList = mixConfig.streamIds;
        if (!mixConfig.mixing){
            return;
        } else {
            int anchorCount = streamsList.size();
            // Throws NullPointerException when billingClient is null, before any input is built.
            AppGlobals.billingClient.getClass();
            ArrayList<ZegoMixerInput> mixInputs = new ArrayList<ZegoMixerInput>();
            //total人数
            int total = anchorCount + 1;
            switch (anchorCount) {
                case 0: {
                    // No remote stream: the local stream fills the whole canvas, 0,0 to 720,1280.
                    Rect rect = new Rect(0, 0, mixConfig.videoConfig.endTime, mixConfig.videoConfig.durationSec);
                    mixInputs.add(new ZegoMixerInput(mixConfig.outputUrl, ZegoMixerInputContentType.VIDEO, rect));
                    break;
                }
                case 1: {
                    // While AppGlobals.loading is set, the rectangles come from the Counters in
                    // mixConfig.inputs, indices 0 and 1, so that list must hold at least two
                    // entries.
                    if (AppGlobals.loading) {
                        Counters counters = (Counters) mixConfig.inputs.get(0);
                        Rect rect = new Rect(counters.left, counters.top, counters.right, counters.bottom);
                        ZegoMixerInput input = new ZegoMixerInput(null, ZegoMixerInputContentType.VIDEO, rect);
                        mixConfig.applyInputVolume(input);
                        mixInputs.add(input);
                        counters = (Counters) mixConfig.inputs.get(1);
                        rect = new Rect(counters.left, counters.top, counters.right, counters.bottom);
                        input = new ZegoMixerInput(null, ZegoMixerInputContentType.VIDEO, rect);
                        mixInputs.add(input);
                    }else {
                        // Side by side at full height: with a 720 width the local stream takes x 0
                        // to 360 and the remote stream x 360 to 720.
                        Rect rect = new Rect(0, 0, mixConfig.videoConfig.endTime/2, mixConfig.videoConfig.durationSec);
                        mixInputs.add(new ZegoMixerInput(mixConfig.outputUrl, ZegoMixerInputContentType.VIDEO, rect));
                        //图层2
                        rect = new Rect(mixConfig.videoConfig.endTime/2, 0, mixConfig.videoConfig.endTime, mixConfig.videoConfig.durationSec);
                        ZegoMixerInput input = new ZegoMixerInput(streamsList.get(0), ZegoMixerInputContentType.VIDEO, rect);
                        // Remote inputs go through applyInputVolume before being added, so their
                        // volume comes from the mixer's settings.
                        mixConfig.applyInputVolume(input);
                        mixInputs.add(input);
                    }

                    break;
                }
                case 2: {
                    // Same as the one-stream loading case but with three rectangles, indices 0 to
                    // 2 of mixConfig.inputs.
                    if (AppGlobals.loading) {
                        Counters counters = (Counters) mixConfig.inputs.get(0);
                        Rect rect = new Rect(counters.left, counters.top, counters.right, counters.bottom);
                        ZegoMixerInput input = new ZegoMixerInput(null, ZegoMixerInputContentType.VIDEO, rect);
                        mixConfig.applyInputVolume(input);
                        mixInputs.add(input);
                        counters = (Counters) mixConfig.inputs.get(1);
                        rect = new Rect(counters.left, counters.top, counters.right, counters.bottom);
                        input = new ZegoMixerInput(null, ZegoMixerInputContentType.VIDEO, rect);
                        mixConfig.applyInputVolume(input);
                        mixInputs.add(input);
                        counters = (Counters) mixConfig.inputs.get(2);
                        rect = new Rect(counters.left, counters.top, counters.right, counters.bottom);
                        input = new ZegoMixerInput(null, ZegoMixerInputContentType.VIDEO, rect);
                        mixConfig.applyInputVolume(input);
                        mixInputs.add(input);
                        break;
                    }

                    // Outside loading, two remote streams also use the precomputed rectangles:
                    // index 0 for the local stream, 1 and 2 for streamIds 0 and 1, so inputs must
                    // hold three entries.
                    Counters counters = (Counters) mixConfig.inputs.get(0);
                    Rect rect = new Rect(counters.left, counters.top, counters.right, counters.bottom);
                    ZegoMixerInput input = new ZegoMixerInput(mixConfig.outputUrl, ZegoMixerInputContentType.VIDEO, rect);
                    mixInputs.add(input);

                    counters = (Counters) mixConfig.inputs.get(1);
                    rect = new Rect(counters.left, counters.top, counters.right, counters.bottom);
                    input = new ZegoMixerInput(streamsList.get(0), ZegoMixerInputContentType.VIDEO, rect);
                    mixConfig.applyInputVolume(input);
                    mixInputs.add(input);
                    counters = (Counters) mixConfig.inputs.get(2);
                    rect = new Rect(counters.left, counters.top, counters.right, counters.bottom);
                    input = new ZegoMixerInput(streamsList.get(1), ZegoMixerInputContentType.VIDEO, rect);
                    mixConfig.applyInputVolume(input);
                    mixInputs.add(input);
                    break;
                }
                case 3: {
                    //图层1
                    Rect rect = new Rect(0, 0, mixConfig.videoConfig.endTime/2, mixConfig.videoConfig.durationSec/2);
                    mixInputs.add(new ZegoMixerInput(mixConfig.outputUrl, ZegoMixerInputContentType.VIDEO, rect));
                    //图层2
                    rect = new Rect(mixConfig.videoConfig.endTime/2, 0, mixConfig.videoConfig.endTime, mixConfig.videoConfig.durationSec/2);
                    ZegoMixerInput input = new ZegoMixerInput(streamsList.get(0), ZegoMixerInputContentType.VIDEO, rect);
                    mixConfig.applyInputVolume(input);
                    mixInputs.add(input);
                    //图层3
                    rect = new Rect(0, mixConfig.videoConfig.durationSec /2, mixConfig.videoConfig.endTime/2, mixConfig.videoConfig.durationSec);
                    input = new ZegoMixerInput(streamsList.get(1), ZegoMixerInputContentType.VIDEO, rect);
                    mixConfig.applyInputVolume(input);
                    mixInputs.add(input);
                    //图层4
                    rect = new Rect(mixConfig.videoConfig.endTime/2, mixConfig.videoConfig.durationSec/2, mixConfig.videoConfig.endTime, mixConfig.videoConfig.durationSec);
                    input = new ZegoMixerInput(streamsList.get(2), ZegoMixerInputContentType.VIDEO, rect);
                    mixConfig.applyInputVolume(input);
                    mixInputs.add(input);
                    break;
                }
                default: {
                    break;
                }
            }
            // The task object already lives on the MixerConfig; only its input and output lists
            // are set here.
            mixConfig.task.setInputList(mixInputs);

            //生成output对象
            String mixTaskId = (String) AppGlobals.billingClient.mixOutputTarget;
            ZegoMixerOutput output = new ZegoMixerOutput(mixTaskId);
            //创建List对象，添加output
            ArrayList<ZegoMixerOutput> outputList = new ArrayList<>();
            outputList.add(output);
            mixConfig.task.setOutputList(outputList);

            //启动混流
            mixConfig.engine.startMixerTask(mixConfig.task, new MixerStartListener(mixConfig));
            // total counts the local stream too, so two remote streams log 3.
            AppUtils.logError("开始pk混流,mixStreamId=" + mixConfig.roomName+",混流条数 pkAnchorCount="+total );


        }
    }


    /**
     * Does nothing while the engine is null; it does not create one. A non-empty cdnUrl plays
     * through a player config carrying that URL, while null or empty plays the stream directly.
     * Each call makes a new aspect-fill canvas over renderView.
     */
    public final void startPlayingStream(String streamId, String cdnUrl, View renderView) {
        if (this.engine != null) {
            this.canvas = new ZegoCanvas(renderView);
            this.canvas.viewMode = ZegoViewMode.ASPECT_FILL;
            ZegoCDNConfig cdnConfig = new ZegoCDNConfig();
            cdnConfig.url = cdnUrl;
            ZegoPlayerConfig playerConfig = new ZegoPlayerConfig();
            playerConfig.cdnConfig = cdnConfig;
            LiveStateHolder helper = AppGlobals.helper;
            playerConfig.resourceMode = ZegoStreamResourceMode.DEFAULT;
            if (!TextUtils.isEmpty(cdnUrl)) {
                this.engine.startPlayingStream(streamId, this.canvas,playerConfig);
            } else {
                this.engine.startPlayingStream(streamId, this.canvas);
            }
        }

    }


    /**
     * Stops only the given stream id; a null engine makes this a no-op.
     */
    public final void stopPlayingStream(String streamId) {
        ZegoExpressEngine engine = this.engine;
        if (engine != null) {
            engine.stopPlayingStream(streamId);
        }

    }



    /** Starts the PK mix once the PK push is up (the PK grid's push result). */
    public final void start() {
        // Whether the mix starts is still decided by mixTask.mixing inside startMixStream.
        startMixStream();
    }

    /** Starts the PK mix once the link-mic push is up. */
    public final void startStream() {
        startMixStream();
    }

    /** Plays streamId without a view: its audio only. Does nothing while the engine is null. */
    public final void playStream(String streamId) {
        // The empty cdnUrl takes the direct-play branch of startPlayingStream, and the canvas
        // wraps a null view.
        startPlayingStream(streamId, "", null);
    }

    /**
     * Forgets the room state once the room is left: the login callback, the speaking states of
     * the streams and the RTC room flag.
     */
    public final void release() {
        this.loginCallback = null;
        this.enabled = false;
        this.cache.clear();
        resetRoomFlag();
    }

}
