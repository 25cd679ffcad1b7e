/*
 * Runs a live broadcast on the ZegoLiveRoom SDK in two modes. In solo mode the anchor's own stream
 * goes to a CDN target. In joined mode, entered by startRTC, the room's other streams are tracked
 * and either mixed with the anchor's stream into one output at targetUrl or, for channels
 * containing "audio_chat_", played one by one while recorded audio is relayed to an auxiliary
 * publish channel. setPublishConfig must run before startPublishSelf, startRTC or stopRTC, because
 * they use the mixer, config, publishParams and remoteUserView it stores. mJoined selects the
 * mode, room stream updates refill mMixStreamInfos and re-run mixStream, and stopRTC can fall back
 * to solo publishing.
 */
package com.zego.common;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.elbetix.event.JinShanPushEvent;
import com.dorsara.domain.MediaEvent;
import com.elbetix.ui.activity.ShowSelfApp;
import com.showself.utils.Utils;
import com.zego.videocapture.VideoCaptureImgTexFactory;
import com.zego.zegoavkit2.ZegoExternalVideoCapture;
import com.zego.zegoavkit2.audiodevice.ZegoExternalAudioDevice;
import com.zego.zegoavkit2.entities.ZegoAudioFrame;
import com.zego.zegoavkit2.mixstream.IZegoMixStreamExCallback;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamConfig;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamInfo;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamOutput;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamResultEx;
import com.zego.zegoavkit2.mixstream.ZegoStreamMixer;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoAudioRecordCallback;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoAudioRecordConfig;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoutils.LimitQueue;

import d.a.RtcCallBack;
import d.a.IRtcCallback;
import d.h.v.Logger;
import d.i.PublishParams;
import d.i.h.TextureRenderer;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class ZegoRtcManager {
    private final static int BIT_DEATH = 1 << 1;
    /**
     * Number of live-event code 3 reports tolerated in a row: with 5, the sixth report makes the
     * counter 6 > 5 and sends -108.
     */
    private final static int RETRY_MAX_COUNT = 5;
    /**
     * Milliseconds between live-event code 6 and the network check in CheckNetRunnable.
     */
    private final static int CHECK_NET_DELAY = 5000;
    /**
     * True from startRTC until stopRTC. enablePublishParams reads it to pick joined or solo AV
     * values, and onDestroy and changeStreamUrl read it to choose what to tear down.
     */
    private volatile boolean mJoined = false;
    private ZegoLiveRoom mZegoApi;
    private String streamId;
    private String targetUrl;
    private ZegoRoomCallback roomCallback;
    private MyZegoLiveEventCallback liveEventCallback;
    private RtcCallBack callBack;
    private IRtcCallback iRtcCallback;
    private TextureView remoteUserView;
    private VideoCaptureImgTexFactory factory;
    private PublishParams publishParams;
    private ZegoStreamMixer zegoStreamMixer = null;
    private ZegoMixStreamConfig mixStreamConfig = null;
    /**
     * IDs of the other streams in the room, kept without duplicates by addStreamInfos. Index 0 is
     * the remote stream that mixStream places beside the own stream and plays. The copy-on-write
     * list lets deleteStreamInfo remove entries while looping over it.
     */
    private CopyOnWriteArrayList<String> mMixStreamInfos = new CopyOnWriteArrayList<>();
    private String channel;//房间号，语音房时有用
    private static final int CHANNEL_COUNT = 1;
    /**
     * With SAMPLE_RATE / 100 the relay works in 10 ms chunks: 441 samples × 1 channel × 2 bytes =
     * 882 bytes per buffer.
     */
    private static final int SAMPLE_RATE = 44100;
    /**
     * Period in milliseconds of the task that hands one queued frame to the auxiliary channel,
     * matching the 10 ms chunk size.
     */
    private static final int MIX_STREAM_CAPTURE_INTERVAL = 10;
    private static final String PREFIX_MIX_STREAM = "mix-";

    /**
     * Pool of free direct buffers. A buffer moves from here into a frame in mAudioFrameLimitQueue
     * and comes back after the frame is sent.
     */
    private LimitQueue<ByteBuffer> mAudioBufferLimitQueue;
    private LimitQueue<ZegoAudioFrame> mAudioFrameLimitQueue;
    /**
     * Capacity given to both relay queues, matching the five buffers preallocated in
     * initBufferQueue.
     */
    private static final int MIX_STREAM_COUNTS = 5;
    private Timer mMixStreamCaptureTimer;
    private TimerTask mMixStreamCaptureTask;

    /**
     * new Handler() binds to the Looper of the constructing thread, so the manager must be created
     * on a thread that has one, such as the main thread.
     */
    private Handler checkNetHandler = new Handler();
    private CheckNetRunnable checkNetRunnable = new CheckNetRunnable();
    /**
     * While true, live-event code 3 is not counted toward a retry failure. Publishing and URL
     * changes clear it, and reporting -108 sets it again, so later code 3 events are ignored until
     * the next start.
     */
    private boolean isRequestingUrl = true;
    private int zegoRetryCount = 0;
    /**
     * Chooses the side-by-side layout in mixStream and the remote view placement. stopRTC and
     * startPublishSelf reset it to false.
     */
    private boolean split_screen = false;
    /**
     * Used as the prefix of the published stream ID in audio chat channels, such as "88_" +
     * streamId.
     */
    private int anchorLivingRoomId;

    /**
     * Gets the shared SDK instance and installs capture and player hooks at once, before any
     * publish call.
     */
    public ZegoRtcManager() {
        initZego();
    }

    /**
     * Posted 5 s after live-event code 6 and removed on code 4. It reports -107 only if the
     * network is still unavailable when it runs, so callBack must be set by then.
     */
    private class CheckNetRunnable implements Runnable {
        @Override
        public void run() {
            if (!Utils.isNetworkAvailable(ShowSelfApp.getContext())) {
                callBack.onResult(-107);
            }
        }
    }

    /**
     * Prepares the audio relay for audio chat channels and configures the SDK to record mono 44.1
     * kHz audio through the selected-record callback (mask 4), with the camera off on channels 0
     * and 1.
     */
    private void initBufferQueue() {
        Timer oldTimer = mMixStreamCaptureTimer;
        // The new timer is stored before the old one is cancelled, so record callbacks always
        // schedule on a live timer. Cancelling the old timer also drops its fixed-rate relay task
        // from a previous session.
        mMixStreamCaptureTimer = new Timer("mix-stream-capture-Timer");
        if (oldTimer != null) {
            oldTimer.cancel();
        }
        // The queues are rebuilt on every call, which discards frames left from a previous
        // session.
        mAudioBufferLimitQueue = new LimitQueue<>(MIX_STREAM_COUNTS);
        mAudioBufferLimitQueue.offer(ByteBuffer.allocateDirect(SAMPLE_RATE / 100 * CHANNEL_COUNT * 2));
        mAudioBufferLimitQueue.offer(ByteBuffer.allocateDirect(SAMPLE_RATE / 100 * CHANNEL_COUNT * 2));
        mAudioBufferLimitQueue.offer(ByteBuffer.allocateDirect(SAMPLE_RATE / 100 * CHANNEL_COUNT * 2));
        mAudioBufferLimitQueue.offer(ByteBuffer.allocateDirect(SAMPLE_RATE / 100 * CHANNEL_COUNT * 2));
        mAudioBufferLimitQueue.offer(ByteBuffer.allocateDirect(SAMPLE_RATE / 100 * CHANNEL_COUNT * 2));

        mAudioFrameLimitQueue = new LimitQueue<>(MIX_STREAM_COUNTS);

        ZegoExternalAudioDevice.setAudioSrcForAuxiliaryPublishChannel(1);
        ZegoAudioRecordConfig config = new ZegoAudioRecordConfig();
        config.mask = 4;
        config.channels = 1;
        config.sampleRate = SAMPLE_RATE;
        mZegoApi.enableSelectedAudioRecord(config);
        mZegoApi.enableCamera(false);
        mZegoApi.enableCamera(false, 1);

        mZegoApi.setZegoAudioRecordCallback(new IZegoAudioRecordCallback() {
            @Override
            public void onAudioRecordCallback(byte[] dst, int size, int sampleRate, int channel) {
                // Each recorded chunk is handed to the timer with zero delay. A java.util.Timer
                // runs all tasks on one thread, so this copy and the fixed-rate send task never
                // touch the queues at the same time.
                mMixStreamCaptureTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Takes a free buffer. When the pool is empty, the frame at the head of
                        // the queue is dropped and its buffer reused, so the newest audio wins.
                        ByteBuffer buffer = mAudioBufferLimitQueue.poll();
                        if (buffer == null) {
                            buffer = mAudioFrameLimitQueue.poll().buffer;
                        }
                        // Rewinds so the chunk is written from the start. Each chunk must fit in
                        // the 882 bytes allocated above.
                        buffer.position(0);
                        buffer.put(dst);
                        ZegoAudioFrame zegoAudioFrame = new ZegoAudioFrame();
                        zegoAudioFrame.buffer = buffer;
                        // bufLen is the real chunk length, while the fields below fix the format
                        // at 441 samples × 2 bytes, one channel, 44100 Hz.
                        zegoAudioFrame.bufLen = dst.length;
                        zegoAudioFrame.sampleRate = 44100;
                        zegoAudioFrame.channels = 1;
                        zegoAudioFrame.bytesPerSample = 2;
                        zegoAudioFrame.samples = 441;
                        zegoAudioFrame.frameType = 0x1001;
                        mAudioFrameLimitQueue.offer(zegoAudioFrame);
                    }
                }, 0);
            }
        });
    }

    private void initZego() {
        // Fresh callbacks are created here, and each start call registers them with the SDK.
        mJoined = false;
        roomCallback = new ZegoRoomCallback();
        liveEventCallback = new MyZegoLiveEventCallback();
        factory = new VideoCaptureImgTexFactory();
        // Registers the factory as the external video source on channel 0. setupLocalVideo feeds
        // it the rendered textures.
        ZegoExternalVideoCapture.setVideoCaptureFactory(factory, 0);
        mZegoApi = ZGManager.sharedInstance().api();
        mZegoApi.enableMic(true);
        mZegoApi.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int errorCode, String streamId) {
                // Only non-zero play states are logged, with the stream ID. The other player
                // events are ignored.
                if(errorCode!=0){
                    Utils.writeLog("主播端既构拉流失败错误码："+errorCode+",s="+streamId);
                }
            }

            @Override
            public void onInviteJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {

            }

            @Override
            public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomId) {

            }

            @Override
            public void onVideoSizeChangedTo(String streamId, int width, int height) {

            }

            @Override
            public void onPlayQualityUpdate(String streamId, ZegoPlayStreamQuality streamQuality) {

            }
        });
    }

    /**
     * Gives iRtcCallback a listener that forwards each rendered texture ID to the capture factory.
     * Nothing is installed if setIRtcCallback has not run yet.
     */
    private void setupLocalVideo() {
        if (iRtcCallback != null) {
            iRtcCallback.OnFrameAvailableHandler(new TextureRenderer.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(int textureId, float[] transformMatrix) {
                    if (factory != null) {
                        factory.onFrameAvailable(textureId);
                    }
                }
            });
        }
    }

    public void setIRtcCallback(IRtcCallback iRtcCallback) {
        this.iRtcCallback = iRtcCallback;
    }

    public void setPublishConfig(PublishParams publishParams, TextureView remoteUserView) {
        this.publishParams = publishParams;
        this.remoteUserView = remoteUserView;
        // Each call replaces the mixer and its config. mixStream later sets its callback and input
        // list on the current mixer.
        zegoStreamMixer = new ZegoStreamMixer();
        mixStreamConfig = new ZegoMixStreamConfig();
        mixStreamConfig.channels = publishParams.getChannelCount();
        mixStreamConfig.outputBitrate = publishParams.getVideoBitrate();
        mixStreamConfig.outputFps = publishParams.getFps();
        mixStreamConfig.outputAudioBitrate = publishParams.getAudioBitrate();
        mixStreamConfig.outputRateControlMode = 0;
        mixStreamConfig.outputWidth = publishParams.getWidth();
        mixStreamConfig.outputHeight = publishParams.getHeight();
        mixStreamConfig.outputBackgroundColor = 0x2f3353;
        mixStreamConfig.outputAudioConfig = 1;
        mixStreamConfig.withSoundLevel = false;
    }


    public void setCallBack(RtcCallBack callBack) {
        this.callBack = callBack;
    }

    public void setAnchorLivingRoomId(int anchorLivingRoomId) {
        this.anchorLivingRoomId = anchorLivingRoomId;
    }

    /**
     * Called after mJoined is set. In startRTC mJoined is already true, so the joined level and
     * bitrate apply. After stopRTC resets it, startPublishSelf applies the solo values.
     */
    public void enablePublishParams() {
        mZegoApi.setAudioChannelCount(publishParams.getChannelCount());
        mZegoApi.setVideoKeyFrameInterval(publishParams.getVideoKeyFrameInterval());
        ZegoAvConfig config = new ZegoAvConfig(mJoined ? publishParams.getJoinedAvConfigLevel() : publishParams.getAvConfigLevel());
        config.setVideoBitrate(mJoined ? publishParams.getJoinedVideoBitrate() : publishParams.getVideoBitrate());
        mZegoApi.setAVConfig(config);
    }


    /**
     * Solo path. It clears split mode and the remote view, notifies listeners, stores the IDs,
     * applies solo AV settings and the CDN target, then logs in and publishes.
     */
    public void startPublishSelf(String streamId, String targetUrl) {
        isRequestingUrl = false;
        remoteUserView.setVisibility(View.GONE);
        split_screen = false;
        callbackSplit();
        updateSpileScreen();

        this.streamId = streamId;
        this.targetUrl = targetUrl;

        enablePublishParams();

        Map<String, Object> extra = new HashMap<>();
        extra.put("publish_cdn_target", targetUrl);
        mZegoApi.setPublishConfig(extra);

        // Removing the room callback stops stream updates from driving mixStream while in solo
        // mode.
        mZegoApi.setZegoRoomCallback(null);
        mZegoApi.setZegoLiveEventCallback(liveEventCallback);
        mZegoApi.setLatencyMode(2);
        if (Utils.isAecEnabled()) {
            mZegoApi.enableAECWhenHeadsetDetected(true);
            mZegoApi.enableAEC(true);
        } else {
            mZegoApi.enableAECWhenHeadsetDetected(false);
        }
        setupLocalVideo();

        // For streamId "123" the user is "liveanchor_123" and the room is "liveroom_123".
        final String userID = "liveanchor_" + streamId;
        ZegoLiveRoom.setUser(userID, userID);
        String roomId = "liveroom_" + streamId;
        mZegoApi.loginRoom(roomId, roomId, 1, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorcode, ZegoStreamInfo[] zegoStreamInfos) {
                // A failed login reports nothing to callBack. Only a completed login reports 0 or
                // -105.
                if (errorcode == 0) {
                    ZegoLiveRoom api = ZGManager.sharedInstance().api();
                    boolean result = api.startPublishing(userID, userID, 4, "android");
                    callBack.onResult(result ? 0 : -105);
                }
            }
        });
    }

    public void startRTC(String streamId, String targetUrl, String channel,boolean split_screen) {
        // The split flag is stored and announced even on a repeat call. When already joined, this
        // is the only effect.
        this.split_screen=split_screen;
        callbackSplit();
        isRequestingUrl = false;
        if (mJoined) {
            return;
        }
        mJoined = true;
        this.streamId = streamId;
        this.targetUrl = targetUrl;
        // Leaves the solo room and publish before switching rooms. It also clears the frame
        // listener, which setupLocalVideo installs again below.
        stopPublishSelf();
        if(split_screen){
            setRemoteUserViewParams();
        }
        mZegoApi.setLatencyMode(2);
        if (Utils.isAecEnabled()) {
            mZegoApi.enableAECWhenHeadsetDetected(true);
            mZegoApi.enableAEC(true);
        } else {
            mZegoApi.enableAECWhenHeadsetDetected(false);
        }
        mZegoApi.setZegoRoomCallback(roomCallback);
        mZegoApi.setZegoLiveEventCallback(liveEventCallback);
        setupLocalVideo();

        // Joined mode uses the bare streamId as the user, unlike the prefixed solo user.
        ZegoLiveRoom.setUser(streamId, streamId);
        this.channel = channel;
        // Audio chat channels mute video publishing, start the sound level monitor and build the
        // relay. Other channels apply the joined video AV config instead.
        if (!TextUtils.isEmpty(channel)&&this.channel.contains("audio_chat_")) {
            mZegoApi.muteVideoPublish(true);
            ZegoSoundLevelMonitor.getInstance().start();
            initBufferQueue();
        } else {
            enablePublishParams();
        }

        // The channel serves as both room ID and room name.
        mZegoApi.switchRoom(this.channel, this.channel, 1, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorcode, ZegoStreamInfo[] zegoStreamInfos) {
                if (errorcode == 0) {
                    // Reads the field at completion time rather than the method argument.
                    boolean isChat = !TextUtils.isEmpty(ZegoRtcManager.this.channel)&&ZegoRtcManager.this.channel.contains("audio_chat_");
                    String targetStreamId;
                    // For anchorLivingRoomId 88 and streamId "abc", the stream becomes "88_abc".
                    if (isChat) {//进入语音房。用主播自己的直播间id
                        targetStreamId = anchorLivingRoomId + "_" + streamId;
                    } else {
                        targetStreamId = streamId;
                    }
                    ZegoLiveRoom novaZegoApi = ZGManager.sharedInstance().api();
                    boolean result = novaZegoApi.startPublishing(targetStreamId, targetStreamId, 0, "android");

                    // Starts a second publish on channel 1 named "mix-" + streamId, carrying the
                    // relayed audio to the CDN target. The fixed-rate task feeds it one frame
                    // every 10 ms.
                    if (isChat) {
                        ZegoExternalAudioDevice.startCapture(1);
                        HashMap<String, Object> extraInfo = new HashMap<>();
                        extraInfo.put("publish_cdn_target", targetUrl);
                        mZegoApi.setPublishConfig(extraInfo, 1);
                        mZegoApi.startPublishing2(PREFIX_MIX_STREAM + streamId, PREFIX_MIX_STREAM + streamId, 4, 1);

                        mMixStreamCaptureTask = new TimerTask() {
                            @Override
                            public void run() {
                                ZegoAudioFrame frame = mAudioFrameLimitQueue.poll();
                                if (frame == null) {
                                    return;
                                }
                                frame.timeStamp = System.currentTimeMillis();
                                ZegoExternalAudioDevice.onRecordAudioFrame(1, frame);
                                // Returning the buffer to the pool completes the cycle started in
                                // the record callback.
                                mAudioBufferLimitQueue.offer(frame.buffer);
                            }
                        };
                        // The timer exists here because initBufferQueue ran in the same audio chat
                        // branch of startRTC.
                        mMixStreamCaptureTimer.scheduleAtFixedRate(mMixStreamCaptureTask, 0, MIX_STREAM_CAPTURE_INTERVAL);
                    }
                    // The result is reported before mixing. Only on success are the streams
                    // already in the room merged in and the first layout mixed.
                    callBack.onResult(result ? 0 : -105);
                    if (result) {
                        if (zegoStreamInfos.length > 0) addStreamInfos(zegoStreamInfos);
                        mixStream();
                    }
                }
            }
        });
    }

    /**
     * 下麦自己的流
     */
    public void stopPublishSelf() {
        // Also used by startRTC to leave the solo room before switching to the joined one.
        mZegoApi.stopPublishing();
        mZegoApi.logoutRoom();
        if (iRtcCallback != null) {
            iRtcCallback.OnFrameAvailableHandler(null);
        }
    }

    /**
     * 退出连麦操作
     */
    public void stopRTC(boolean isSrsConnectMic) {
        Logger.log("PK_CHECK", "ZegoAPI===>stopRTC(), start time = " + (System.nanoTime() / 1000000L));
        // The audio chat teardown runs only while joined. The fixed-rate task is cancelled, but
        // the timer stays alive until initBufferQueue replaces it or onDestroy cancels it.
        if (mJoined) {
            mJoined = false;
            if (channel != null&&channel.contains("audio_chat_")) {
                ZegoSoundLevelMonitor.getInstance().stop();
                if (mMixStreamCaptureTask != null) {
                    mMixStreamCaptureTask.cancel();
                }
                mZegoApi.stopPublishing(1);
                ZegoExternalAudioDevice.stopCapture(1);
            }
            // Cleared so that mixStream and later checks treat the next session as a video channel
            // unless startRTC sets a new one.
            channel = null;
        }
        split_screen=false;
        callbackSplit();
        updateSpileScreen();
        // Stops only the stream at index 0, the one mixStream plays in the single-remote case,
        // before the list is emptied.
        if(mMixStreamInfos.size()>=1){
            mZegoApi.stopPlayingStream(mMixStreamInfos.get(0));
        }
        mMixStreamInfos.clear();
        remoteUserView.setVisibility(View.GONE);
        EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.CHANGE_LAYOUT_TO_FULL_SCREEN));
        //PK 结束以后更新一下视频流。
        mixStreamConfig.inputStreamList = new ZegoMixStreamInfo[]{};
        // A null target becomes an empty string before it is passed to mixStreamEx and to
        // startPublishSelf.
        if (targetUrl == null) {
            targetUrl = "";
        }
        // Sends a mix with an empty input list to the same target, replacing the joined layout
        // there.
        zegoStreamMixer.mixStreamEx(mixStreamConfig, targetUrl);
        mZegoApi.stopPublishing();
        mZegoApi.logoutRoom();

        if (iRtcCallback != null) {
            iRtcCallback.OnFrameAvailableHandler(null);
        }
        // onDestroy and changeStreamUrl pass true, so they decide what happens next. Passing false
        // restarts solo publishing with the last streamId and target.
        if (!isSrsConnectMic) {
            startPublishSelf(streamId, targetUrl);
        }
        Logger.log("DXD_DEBUG", "ZegoAPI===>stopRTC(), end time = " + (System.nanoTime() / 1000000L));
    }

    /**
     * Stops the session for the current mode, then drops any pending network check, releases the
     * SDK through ZGManager and stops the relay timer last.
     */
    public void onDestroy() {
        if (mJoined) {
            stopRTC(true);
        } else {
            stopPublishSelf();
        }
        checkNetHandler.removeCallbacks(checkNetRunnable);
        ZGManager.sharedInstance().unInitSDK();
        if (mMixStreamCaptureTimer != null) {
            mMixStreamCaptureTimer.cancel();
        }
    }

    /**
     * Does nothing for an unchanged URL, and streamUrl must not be null. In joined mode, channel
     * and split_screen are copied first because stopRTC resets both before startRTC needs them.
     */
    public void changeStreamUrl(String streamUrl) {
        isRequestingUrl = false;
        if (!streamUrl.equals(targetUrl)) {
            if (mJoined) {
                String channel = this.channel;
                boolean split_screen=this.split_screen;
                stopRTC(true);
                startRTC(streamId, streamUrl, channel,split_screen);
            } else {
                stopPublishSelf();
                startPublishSelf(streamId, streamUrl);
            }
        } else {
            Log.d("DXD_DEBUG", "Same stream URL, won't change anything");
        }
    }

    /**
     * Appends each new stream ID in arrival order and skips IDs already listed, so repeated
     * updates keep one entry per stream.
     */
    private void addStreamInfos(ZegoStreamInfo[] infos) {
        for (ZegoStreamInfo info : infos) {
            boolean isExistStreamId = false;
            for (String streamId : mMixStreamInfos) {
                if (streamId.equals(info.streamID)) {
                    isExistStreamId = true;
                    break;
                }
            }
            if (!isExistStreamId) {
                mMixStreamInfos.add(info.streamID);
            }
        }
    }

    /**
     * Removes the first matching entry, stops playing that stream, then moves to the next info.
     * Removing inside the loop works because the list iterates over a snapshot.
     */
    private void deleteStreamInfo(ZegoStreamInfo[] infos) {
        for (ZegoStreamInfo info : infos) {
            for (String streamId : mMixStreamInfos) {
                if (info.streamID.equals(streamId)) {
                    mMixStreamInfos.remove(streamId);
                    mZegoApi.stopPlayingStream(streamId);
                    break;
                }
            }
        }
    }

    public void muteLocalAudioRecord(boolean mute) {
        mZegoApi.enableMic(!mute);
    }

    /**
     * Republishes with the last streamId and targetUrl stored by a start call.
     */
    public void restartPublishSelf() {
        startPublishSelf(streamId, targetUrl);
    }

    public void resumeAudioModule(int errorCode) {
        ZGManager sdkManager = ZGManager.sharedInstance();
        sdkManager.resumeAudioModule();
    }

    public void pauseModule(int errorCode) {
        ZGManager sdkManager = ZGManager.sharedInstance();
        sdkManager.pauseAudioModule();
    }

    /**
     * Registered only in startRTC. Of all room events, only stream updates are acted on.
     */
    private class ZegoRoomCallback implements IZegoRoomCallback {
        @Override
        public void onKickOut(int reason, String roomId, String customReason) {
        }

        @Override
        public void onDisconnect(int errorCode, String roomId) {
        }

        @Override
        public void onReconnect(int errorCode, String roomId) {
        }

        @Override
        public void onTempBroken(int errorCode, String roomId) {
        }

        @Override
        public void onStreamUpdated(int type, ZegoStreamInfo[] streams, String roomId) {
            // Type 2001 adds streams and 2002 removes them. Any other type leaves the list as is,
            // but mixStream still runs after every update.
            if (type == 2001) {
                addStreamInfos(streams);
            } else if (type == 2002) {
                deleteStreamInfo(streams);
            }
            Logger.print("-----startPlay-----onStreamUpdated->>" + type);
            Utils.writeLog("主播流地址数量更新状态=" + type + ",流地址数量=" + mMixStreamInfos.size() + ",roomId=" + roomId);
            mixStream();
        }

        @Override
        public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamInfos, String s) {

        }

        @Override
        public void onRecvCustomCommand(String s, String s1, String s2, String s3) {

        }

        @Override
        public void onRoomInfoUpdated(ZegoRoomInfo zegoRoomInfo, String s) {

        }
    }

    /**
     * Handles publish events. Code 6 schedules a network check, code 4 resets the retry counter
     * and cancels checks, and code 3 counts toward failure.
     */
    private class MyZegoLiveEventCallback implements IZegoLiveEventCallback {
        @Override
        public void onLiveEvent(int errorCode, HashMap<String, String> hashMap) {
            if (hashMap != null) {
                Logger.print("-----startPlay-----onLiveEvent->>既构推流errorCode=" + errorCode + ",StreamID=" + hashMap.get("StreamID"));
                Utils.writeLog("既构推流errorCode=" + errorCode + ",StreamID=" + hashMap.get("StreamID"));
            }
            switch (errorCode) {
                case 6:
                    // Each code 6 posts another check. removeCallbacks on code 4 removes every
                    // pending copy.
                    checkNetHandler.postDelayed(checkNetRunnable, CHECK_NET_DELAY);
                    break;
                case 4:
                    zegoRetryCount = 0;
                    checkNetHandler.removeCallbacks(checkNetRunnable);
                    break;
                case 3:
                    if (!isRequestingUrl) {
                        zegoRetryCount++;
                        // Example: six code 3 events without a code 4 bring the count to 6 > 5, so
                        // -108 is sent once and counting stops until the next start.
                        if (zegoRetryCount > RETRY_MAX_COUNT) {
                            callBack.onResult(-108);
                            isRequestingUrl = true;
                            zegoRetryCount = 0;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * For video channels, builds the mixer input from the own stream plus the listed remote
     * streams and mixes to targetUrl. For audio chat channels, plays each remote stream directly.
     */
    public void mixStream() {
        if (TextUtils.isEmpty(channel)||!channel.contains("audio_chat_")) {
            int size = mMixStreamInfos.size();
            // Slot 0 always holds the own stream and the remote streams follow, so size remote
            // streams need size + 1 slots.
            ZegoMixStreamInfo[] zegoMixStreamInfos = new ZegoMixStreamInfo[size + 1];
            switch (size) {
                case 0://上麦之前
                    ZegoMixStreamInfo soloInfo = new ZegoMixStreamInfo();
                    soloInfo.streamID = streamId;
                    if (split_screen) {
                        // For a 720×1280 output, top = (int)(0.132 × 1280) = 168 and bottom =
                        // (int)(168.96 + 720 / 9 × 8) = 808. The left half spans x 0–360.
                        soloInfo.top = (int) (0.132f * publishParams.getHeight());
                        soloInfo.left = 0;
                        soloInfo.right = publishParams.getWidth() / 2;
                        soloInfo.bottom = (int) (0.132f * publishParams.getHeight() + publishParams.getWidth() / 9d * 8);
                    } else {
                        soloInfo.top = 0;
                        soloInfo.left = 0;
                        soloInfo.right = publishParams.getWidth();
                        soloInfo.bottom = publishParams.getHeight();
                    }
                    zegoMixStreamInfos[0] = soloInfo;
                    break;
                case 1://上麦之后
                    ZegoMixStreamInfo localInfo = new ZegoMixStreamInfo();
                    ZegoMixStreamInfo remoteInfo = new ZegoMixStreamInfo();
                    localInfo.streamID = streamId;
                    remoteInfo.streamID = mMixStreamInfos.get(0);
                    if (split_screen) {
                        localInfo.top = (int) (0.132f * publishParams.getHeight());
                        localInfo.left = 0;
                        localInfo.right = publishParams.getWidth() / 2;
                        localInfo.bottom = (int) (0.132f * publishParams.getHeight() + publishParams.getWidth() / 9d * 8);
                        remoteInfo.top = (int) (0.132f * publishParams.getHeight());
                        // The remote stream takes the right half, 360–720 in the 720-wide example,
                        // with the same top and bottom as the local stream.
                        remoteInfo.left = publishParams.getWidth() / 2;
                        remoteInfo.right = publishParams.getWidth();
                        remoteInfo.bottom = (int) (0.132f * publishParams.getHeight() + publishParams.getWidth() / 9d * 8);
                    } else {
                        // Without split the own stream fills the whole frame, and the remote input
                        // gets no rectangle set here.
                        localInfo.top = 0;
                        localInfo.left = 0;
                        localInfo.right = publishParams.getWidth();
                        localInfo.bottom = publishParams.getHeight();
                    }
                    zegoMixStreamInfos[0] = localInfo;
                    zegoMixStreamInfos[1] = remoteInfo;
                    break;
                default:
                    // Two or more remote streams: the own stream fills the frame and the remote
                    // ones are mixed in without a frame of their own.
                    for (int i = 0; i <= size; i++) {
                        ZegoMixStreamInfo info = new ZegoMixStreamInfo();
                        info.streamID = i == 0 ? streamId : mMixStreamInfos.get(i - 1);
                        zegoMixStreamInfos[i] = info;
                    }
                    zegoMixStreamInfos[0].right = publishParams.getWidth();
                    zegoMixStreamInfos[0].bottom = publishParams.getHeight();
                    break;
            }
            mixStreamConfig.inputStreamList = zegoMixStreamInfos;
            ZegoMixStreamOutput mixStreamOutput = new ZegoMixStreamOutput();
            mixStreamOutput.isUrl = true;
            mixStreamOutput.target = targetUrl;
            mixStreamConfig.outputList = new ZegoMixStreamOutput[]{mixStreamOutput};
            // The background image is set only when split mode is on.
            if(split_screen){
                mixStreamConfig.outputBackgroundImage="preset-id://844558535_live_37984356_xiuse.jpg";
            }
            Logger.print("-----startPlay-----mixStream----1111--->>");
            // The callback is replaced on each call. On success with one remote stream, split mode
            // shows remoteUserView and plays the stream into it with view mode 1, while full
            // screen hides the view and plays with no view.
            zegoStreamMixer.setMixStreamExCallback(new IZegoMixStreamExCallback() {
                @Override
                public void onMixStreamExConfigUpdate(int stateCode, String s, ZegoMixStreamResultEx zegoMixStreamResult) {
                    Logger.print("-----startPlay-----mixStream->>连麦混流返回码="+stateCode+",流地址数量="+mMixStreamInfos.size());
                    Utils.writeLog("连麦混流返回码="+stateCode+",流地址数量="+mMixStreamInfos.size());
                    if (stateCode == 0) {
                        if (mMixStreamInfos.size() == 1) {
                            if (split_screen) {//分屏
                                EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.CHANGE_LAYOUT_TO_PK_MODE,1));
                                remoteUserView.setVisibility(View.VISIBLE);
                                mZegoApi.startPlayingStream(mMixStreamInfos.get(0), remoteUserView);
                                mZegoApi.setViewMode(1, mMixStreamInfos.get(0));
                            } else {//满屏
                                EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.CHANGE_LAYOUT_TO_FULL_SCREEN));
                                remoteUserView.setVisibility(View.GONE);
                                mZegoApi.startPlayingStream(mMixStreamInfos.get(0), null);
                            }
                        } else {
                            // With zero or several remote streams in split mode, the PK layout
                            // event is posted and updateSpileScreen is skipped by the early
                            // return.
                            if (split_screen) {
                                EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.CHANGE_LAYOUT_TO_PK_MODE,1));
                                return;
                            } else {
                                EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.CHANGE_LAYOUT_TO_FULL_SCREEN));
                                remoteUserView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Any non-zero mix result hides the remote view.
                        remoteUserView.setVisibility(View.GONE);
                    }
                    updateSpileScreen();

                }
            });
            zegoStreamMixer.mixStreamEx(mixStreamConfig, targetUrl);
        } else {
            //语音房逐个拉取非混流的流地址
            if(mMixStreamInfos.size()>0){
                for(String s:mMixStreamInfos) {
                    // The "mix-" test skips auxiliary streams named with PREFIX_MIX_STREAM, such
                    // as the relayed audio published in startRTC.
                    if (!TextUtils.isEmpty(s)&&!s.contains("mix-")) {
                        boolean result = mZegoApi.startPlayingStream(s, null);
                        Logger.print(result+"---既构sdk--流地址播放结果----->>" + s);
                        if (!result) {
                            Utils.writeLog("语音房主播拉流失败，流地址："+s);
                        }
                    }
                }
            }
        }
    }

    /**
     * Puts remoteUserView on the right half of the screen, so on a 1080-pixel-wide screen
     * leftMargin and width are both 540. The view must sit in a FrameLayout for the cast to hold.
     */
    public void setRemoteUserViewParams() {
        FrameLayout.LayoutParams  params = (FrameLayout.LayoutParams) remoteUserView.getLayoutParams();
        int screenWidth = app.base.AppUtils.getScreenWidth();
        params.topMargin = Utils.getPkViewTopMargin();
        params.leftMargin = screenWidth / 2;
        params.width = params.leftMargin;
        params.height = Utils.getPkViewHeight();
        remoteUserView.setLayoutParams(params);
    }

    /**
     * Tells the UI the current split_screen value. Callers set the flag first.
     */
    private void callbackSplit() {
        if (iRtcCallback != null) {
            iRtcCallback.onSplitCallback(split_screen);
        }
    }

    /**
     * Asks the UI to refresh its split layout after a layout or mode change.
     */
    private void updateSpileScreen() {
        if (iRtcCallback != null) {
            iRtcCallback.onUpdateSplitScreen();
        }
    }

}
