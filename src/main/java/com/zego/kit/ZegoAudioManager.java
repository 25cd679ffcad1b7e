/*
 * Runs an audio-only live room on the Zego SDK: it joins a room, publishes the local stream, and
 * mixes it with every remote stream in that room into one output pushed to a target URL.
 * setPublishConfig builds the mixer and its config and must run before startRTC, which logs in
 * and, on success, publishes, records the remote streams and mixes them; room callbacks then add
 * or drop streams and re-mix. Live-event callbacks count interruptions and schedule network
 * checks, and report failures through the ZegoCallBack, which must be set before login completes.
 * Static methods separately turn sound-level updates into speaking and silent events on EventBus,
 * using static flags shared by all instances.
 */
package com.zego.kit;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.elbetix.event.NewsClickEvent;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.LogUtils;
import com.showself.utils.Utils;
import com.zego.zegoavkit2.mixstream.IZegoMixStreamExCallback;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamConfig;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamInfo;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamOutput;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamResultEx;
import com.zego.zegoavkit2.mixstream.ZegoStreamMixer;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoAudioRecordConfig;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import com.zego.common.ZGManager;

import events.SettingVolumeEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import d.i.PublishParams;

/**
 * mix stream
 */
public class ZegoAudioManager {

    private static final String TAG = "ZegoAudioManager";

    /**
     * Wait of 5000 ms between a reconnecting live event and the network check it schedules.
     */
    private static final int CHECK_NET_DELAY = 5 * 1000;
    /**
     * Sound-level monitor cycle in milliseconds.
     */
    private static int SOUND_RATE = 500;

    private String roomId;
    private String mUserID;

    /**
     * Speaking threshold; comparisons are strict, so a level of exactly 1.0 leaves the speaking
     * state unchanged.
     */
    private static float soundLevel = 1f;
    /**
     * Static flags shared by every instance: this one covers all remote streams together,
     * current_anchor_speaking covers the local capture.
     */
    private static boolean isSpeaking = false;
    private static boolean current_anchor_speaking = false;


    /**
     * Remote stream ids with no duplicates and never the local stream, which mixStream adds
     * itself; copy-on-write lets deleteStreamInfo remove entries while iterating without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<String> mMixStreamInfos;
    private String mRemoteStreamId;   //拉流的 streamId

    private ZegoLiveRoom mZegoApi;

    private ZegoStreamMixer zegoStreamMixer = null;
    private ZegoMixStreamConfig mixStreamConfig = null;

    private String uid;
    private String channel;
    private PublishParams publishParams;

    private MyZegoLiveEventCallback liveEventCallback;

    private int reChangeStream=0;

    /**
     * Registers with EventBus, so each instance stays referenced by the bus until onDestroy
     * unregisters it.
     */
    public ZegoAudioManager() {
        mMixStreamInfos = new CopyOnWriteArrayList<>();
        EventBus.getDefault().register(this);
        init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSettingVolune(SettingVolumeEvent volumeEvent) {
    }


    /**
     * 添加 streamInfo
     */
    private void addStreamInfos(ZegoStreamInfo[] streamList) {
        // Appends only ids not already present, so an update that repeats a known stream leaves
        // the list unchanged and mixStream gets each remote once.
        for (ZegoStreamInfo streamInfo : streamList) {
            boolean isExist = false;
            for (String streamID : mMixStreamInfos) {
                if (streamID.equals(streamInfo.streamID)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                mMixStreamInfos.add(streamInfo.streamID);
            }
        }
    }

    /**
     * 删除 streamInfo
     */
    private void deleteStreamInfo(ZegoStreamInfo[] streamList) {
        // Removes at most one entry per incoming stream; the break is enough because
        // addStreamInfos never stores duplicates.
        int streamLen = streamList.length;
        for (int index = 0; index < streamLen; index++) {
            ZegoStreamInfo streamInfo = streamList[index];
            for (String streamID : mMixStreamInfos) {
                if (streamInfo.streamID.equals(streamID)) {
                    mMixStreamInfos.remove(streamID);
                    break;
                }
            }
        }
    }

    /**
     * 开启原始音频录制
     */
    private void enableAudioRecord() {
        // Runs only after a successful login, so mZegoApi is already set by init.
        if (mZegoApi != null) {
            ZegoAudioRecordConfig config = new ZegoAudioRecordConfig();
            //开启原始音频
            config.mask = 4;
            //使用 44100 采样率
            config.sampleRate = 44100;
            //设置单声道
            config.channels = 1;
            //启动 api
            mZegoApi.enableSelectedAudioRecord(config);
        }
    }

    /**
     * init zego callback，sdk config
     */
    private void init() {
        // The same callback object is reused on every startRTC, so its retry state survives stream
        // changes.
        this.liveEventCallback = new MyZegoLiveEventCallback();
        mZegoApi = ZGManager.sharedInstance().api();
        mZegoApi.enableMic(true);
        mZegoApi.enableCamera(false);
    }

    /**
     * Resets both flags so the first update above the threshold posts a speaking event even if a
     * previous session ended mid-speech.
     */
    public static void registerZegoSoundLevelMonitorCallback() {
        LogUtils.log(TAG, "registerZegoSoundLevelMonitorCallback");
        isSpeaking = false;
        current_anchor_speaking = false;
        // 设置回调函数之前，必须先调用"start"启动监控
        ZegoSoundLevelMonitor.getInstance().start();
        // 设为500毫秒
        ZegoSoundLevelMonitor.getInstance().setCycle(SOUND_RATE);
        // 设置音浪回调函数
        ZegoSoundLevelMonitor.getInstance().setCallback(new IZegoSoundLevelCallback() {
            @Override
            public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo info) {
                // Edge-triggered: an event is posted only when the level crosses the threshold,
                // e.g. levels 0.5, 3, 4, 0.2 post speaking once at 3 and silent once at 0.2.
                if (info.soundLevel >soundLevel && !current_anchor_speaking) {
                    current_anchor_speaking=true;
                    EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.MICRO_SPEAKING, info.streamID));
                } else if (info.soundLevel < soundLevel && current_anchor_speaking) {
                    current_anchor_speaking=false;
                    EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.MICRO_SILENT, info.streamID));

                }
            }

            @Override
            public void onSoundLevelUpdate(ZegoSoundLevelInfo[] soundLevelInfos) {
                //其他人说话
                for (ZegoSoundLevelInfo info : soundLevelInfos) {
                    // One flag serves all remote streams, so while any stream has set it, another
                    // stream rising above the threshold posts nothing until a level below the
                    // threshold clears the flag.
                    if (info.soundLevel > soundLevel && !isSpeaking) {
                        isSpeaking = true;
                        EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.MICRO_SPEAKING, info.streamID));

                    } else if (info.soundLevel < soundLevel && isSpeaking) {
                        isSpeaking = false;
                        EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.MICRO_SILENT, info.streamID));
                    }
                }
            }

        });
    }

    private class MyZegoLiveEventCallback implements IZegoLiveEventCallback {
        @Override
        public void onLiveEvent(int error, HashMap<String, String> extendedData) {
            // Codes 3, 4 and 6 are handled; any other live event is ignored.
            switch (error) {
                case 3:   //直播中断
                    // Interruptions are counted only while a URL is in use; once a new URL has
                    // been requested, further interruptions are ignored until startRTC or
                    // changeStreamUrl clears the flag.
                    if (!isRequestingUrl) {
                        zegoRetryCount++;
                        //重连失败，走重新获取流地址逻辑
                        if (zegoRetryCount > RETRY_MAX_COUNT) {
                            callBack.publishStart(ERROR_CODE_REQUEST_STREAM);
                            isRequestingUrl = true;
                            zegoRetryCount=0;
                        }
                    }
                    break;
                case 4:  //重新连接直播成功
                    zegoRetryCount = 0;
                    // Cancels a network check scheduled by code 6 that has not run yet.
                    checkNetHandler.removeCallbacks(checkNetRunnable);
                    break;
                case 6:  //重新连接直播
                    // Each code 6 queues another check; code 4 removes all pending ones.
                    checkNetHandler.postDelayed(checkNetRunnable, CHECK_NET_DELAY);
                    break;
            }
        }

        @Override
        public void onStreamEvent(int i, String s, HashMap<String, String> hashMap) {

        }
    }

    private int zegoRetryCount = 0;
    private static final int RETRY_MAX_COUNT = 5;
    /**
     * Starts true so interruptions before the first startRTC are not counted.
     */
    private boolean isRequestingUrl = true;

    public void setMute(boolean isMute) {
        // Changes capture volume only; startRTC sets it back to 100, so a mute does not outlast a
        // restart.
        mZegoApi.setCaptureVolume(isMute ? 0 : 100);
    }

    private String targetUrl;

    /**
     * 切换流
     */
    public void changeStreamUrl(String streamUrl) {

        isRequestingUrl = false;
        // A different URL tears the session down and restarts it with the stored uid and roomId;
        // an equal URL only resumes interruption counting via the flag above.
        if (!streamUrl.equals(this.targetUrl)) {
            stopPublishSelf();
            startRTC(uid, roomId, streamUrl);
        }else {
            Log.d("DEV_DEBUG","Same stream URL, won't change anything");
        }

    }

    /**
     * 初始化
     * 音频码率
     * 声道数
     * 关键帧距
     */
    public void enablePublishParams() {
        // Reads publishParams, so setPublishConfig must have run first.
        mZegoApi.setAudioBitrate(publishParams.getAudioBitrate());
        mZegoApi.setAudioChannelCount(publishParams.getChannelCount());
        mZegoApi.setVideoKeyFrameInterval(publishParams.getVideoKeyFrameInterval());
        ZegoAvConfig zegoAvConfig = new ZegoAvConfig(publishParams.getAvConfigLevel());
        // Video bitrate is fixed at 300000 whatever the level chosen by getAvConfigLevel.
        zegoAvConfig.setVideoBitrate(300000);
        mZegoApi.setAVConfig(zegoAvConfig);

    }


    /**
     * Codes passed to publishStart: -108 asks the caller for a new stream URL, -107 covers login
     * failure and lost network, -105 a publish that did not start.
     */
    private static final int ERROR_CODE_REQUEST_STREAM = -108;
    private static final int ERROR_CODE_LOGIN_ROOM_FAIL = -107;
    private static final int ERROR_CODE_PUBLISH_FAIL = -105;
    /**
     * A Handler built with no arguments binds to the Looper of the thread constructing this
     * manager, which therefore needs one.
     */
    private Handler checkNetHandler = new Handler();
    private CheckNetRunnable checkNetRunnable = new CheckNetRunnable();

    private class CheckNetRunnable implements Runnable {

        @Override
        public void run() {
            Context context = ShowSelfApp.getContext();
            boolean isNetAvailable = Utils.isNetworkAvailable(context);
            // Only a missing network is reported; if the network is up the run does nothing and
            // reconnection is left to the SDK.
            if (!isNetAvailable) {
                callBack.publishStart(ERROR_CODE_LOGIN_ROOM_FAIL);
            }


        }
    }


    private class ZegoRoomCallback implements IZegoRoomCallback {

        @Override
        public void onKickOut(int error, String roomId, String customReason) {

        }

        @Override
        public void onDisconnect(int error, String roomId) {

        }

        @Override
        public void onReconnect(int error, String roomId) {

        }

        @Override
        public void onTempBroken(int error, String roomId) {

        }

        @Override
        public void onStreamUpdated(int type, ZegoStreamInfo[] list, String roomId) {
            // Type 2001 adds streams and re-mixes; the SDK starts playing them only after the
            // mixer reports success.
            if (type == 2001) {  //新增流
                addStreamInfos(list);
                mixStream();
            } else if (type == 2002) {  //删除流
                // Playback of each removed stream is stopped before the ids are dropped from the
                // list and the mix is rebuilt without them.
                if (list != null && list.length > 0) {
                    for (ZegoStreamInfo zegoStreamInfo : list) {
                        mZegoApi.stopPlayingStream(zegoStreamInfo.streamID);
                    }
                }
                deleteStreamInfo(list);
                mixStream();
                mRemoteStreamId = null;
            }
        }

        @Override
        public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {

        }

        @Override
        public void onRecvCustomCommand(String userId, String userName, String content, String roomId) {

        }

        @Override
        public void onNetworkQuality(String userId, int tx, int rx) {

        }

        @Override
        public void onTokenWillExpired(String roomID, int remainTimeInSecond) {

        }

        @Override
        public void onFatalError(int errorCode) {

        }

        @Override
        public void onRoomInfoUpdated(ZegoRoomInfo zegoRoomInfo, String roomId) {

        }
    }


    private void mixStream() {
        int count = mMixStreamInfos.size();
        // Slot 0 is always the local stream and remotes follow in list order, e.g. remotes "a" and
        // "b" give [mUserID, "a", "b"].
        ZegoMixStreamInfo[] mixStreamInfos = new ZegoMixStreamInfo[count + 1];
        ZegoMixStreamInfo info = new ZegoMixStreamInfo();
        info.streamID = mUserID;
        mixStreamInfos[0] = info;
        for (int index = 0; index < mMixStreamInfos.size(); index++) {
            ZegoMixStreamInfo remoteInfo = new ZegoMixStreamInfo();
            remoteInfo.streamID = mMixStreamInfos.get(index);
            mixStreamInfos[index + 1] = remoteInfo;
        }
        mixStreamConfig.inputStreamList = mixStreamInfos;
        ZegoMixStreamOutput output = new ZegoMixStreamOutput();
        output.isUrl = true;
        output.target = targetUrl;
        mixStreamConfig.outputList = new ZegoMixStreamOutput[]{output};
        // Replaces the mixer callback on every call, so only the latest mix request's result
        // starts playback.
        zegoStreamMixer.setMixStreamExCallback(new IZegoMixStreamExCallback() {
            @Override
            public void onMixStreamExConfigUpdate(int errorCode, String mixStreamID, ZegoMixStreamResultEx result) {
                // On success every remote stream in the list is played, including ones already
                // playing from an earlier mix.
                if (errorCode == 0) {  //混流成功
                    //播放其他各路流
                    for (String streamID : mMixStreamInfos) {
                        mZegoApi.startPlayingStream(streamID, null);
                    }
                }
            }
        });
        // The target URL doubles as the mix id, so later calls with the same URL update this mix
        // rather than start another.
        zegoStreamMixer.mixStreamEx(mixStreamConfig, targetUrl);
    }


    /**
     * 推流回调
     */
    public interface ZegoCallBack {
        /**
         * Receives 0 on a successful publish or one of the negative error codes.
         */
        void publishStart(int errorCode);
    }

    private ZegoCallBack callBack;

    public void setCallBack(ZegoCallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * 设置混流的基本信息
     */
    public void setPublishConfig(PublishParams params) {
        // Must run before startRTC, changeStreamUrl or onDestroy, which all use publishParams, the
        // mixer or its config.
        this.publishParams = params;
        this.zegoStreamMixer = new ZegoStreamMixer();
        mixStreamConfig = new ZegoMixStreamConfig();
        mixStreamConfig.channels = params.getChannelCount();
        // Mixer output bitrate is fixed at 300000 like the published video bitrate.
        mixStreamConfig.outputBitrate = 300000;
        mixStreamConfig.outputFps = params.getFps();
        mixStreamConfig.outputAudioBitrate = params.getAudioBitrate();
        mixStreamConfig.outputRateControlMode = 0;
        mixStreamConfig.outputWidth = params.getWidth();
        mixStreamConfig.outputHeight = params.getHeight();
        mixStreamConfig.outputBackgroundImage = "preset-id://4286427962_live_showself_audio_mai_bg.jpg";
        mixStreamConfig.outputAudioConfig = 1;
        mixStreamConfig.withSoundLevel = false;

    }


    /**
     * 开始推流
     */
    public void startRTC(String uid, String roomId, String targetUrl) {
        isRequestingUrl = false;
        this.uid = uid;
        // Stream and user id combine room and user, e.g. roomId "88" and uid "7" give "88_7", and
        // the room joined becomes "audio_chat_88".
        this.mUserID = roomId + "_" + uid;
        this.roomId = roomId;
        this.targetUrl = targetUrl;

        enablePublishParams();

        // Asks the SDK to relay the published stream to targetUrl as well as feeding the mixer.
        final Map<String, Object> publishTarget = new HashMap<String, Object>();
        publishTarget.put("publish_cdn_target", targetUrl);
        mZegoApi.setPublishConfig(publishTarget);
        mZegoApi.setZegoRoomCallback(new ZegoRoomCallback());
        mZegoApi.setZegoLiveEventCallback(this.liveEventCallback);
        mZegoApi.setCaptureVolume(100);
        mZegoApi.setLatencyMode(2);
        // Echo cancellation is switched on only when a headset is detected at start; it is not
        // re-evaluated later.
        if(Utils.isHeadsetOn()){//带耳机打开回声消除功能
            mZegoApi.enableAECWhenHeadsetDetected(true);
            mZegoApi.enableAEC(true);
        }else{
            mZegoApi.enableAECWhenHeadsetDetected(false);
        }
        // Copied into a final local so the login callback uses the id from this call even if a
        // later startRTC changes mUserID.
        final String userID = mUserID;
        ZegoLiveRoom.setUser(userID, userID);
        String roomID = "audio_chat_" + roomId;
        // The room id is also used as the room name.
        mZegoApi.loginRoom(roomID, roomID, 1, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
                if (errorCode == 0) { //登陆成功
                    //进入原始音频录制
                    enableAudioRecord();
                    // The local stream is published under the same id used as slot 0 of the mix.
                    boolean isSuccess = ZGManager.sharedInstance().api().startPublishing(userID, userID, 0, "android");
                    // Streams already in the room at login are added and mixed right away; later
                    // ones arrive through onStreamUpdated.
                    addStreamInfos(zegoStreamInfos);
                    mixStream();
                    // callBack must be set before login completes. A failed login reports -107.
                    // A successful login reports 0, or -105 if startPublishing returned
                    // false.
                    callBack.publishStart(isSuccess ? 0 : ERROR_CODE_PUBLISH_FAIL);
                } else {
                    // Nothing is published or mixed on failed login; the caller decides whether to
                    // retry.
                    callBack.publishStart(ERROR_CODE_LOGIN_ROOM_FAIL);
                }
            }
        });
    }

    public void pauseModule(int flag) {
        mZegoApi.pauseModule(flag);
    }

    public void resumeModule(int flag) {
        mZegoApi.resumeModule(flag);
    }

    public void onDestroy() {
        // Stops the session first, then detaches callbacks so no late room or live event reaches
        // this instance.
        stopPublishSelf();
        mZegoApi.setZegoRoomCallback(null);
        mZegoApi.setZegoLiveEventCallback(null);
        checkNetHandler.removeCallbacks(checkNetRunnable);
        EventBus.getDefault().unregister(this);
    }


    /**
     * 停止推流
     */
    private void stopPublishSelf() {
        // Remote playback is stopped before the list is cleared, since the clear removes the ids
        // this loop needs.
        if (mMixStreamInfos.size() > 0) {
            for (String streamID : mMixStreamInfos) {
                mZegoApi.stopPlayingStream(streamID);
            }
        }
        // Re-sending the mix with no inputs under the same id ends the mix at targetUrl.
        mixStreamConfig.inputStreamList = new ZegoMixStreamInfo[]{};
        // A null URL becomes empty so the mix call always gets a non-null id, e.g. when no session
        // has started.
        if (targetUrl == null) {
            targetUrl = "";
        }
        zegoStreamMixer.mixStreamEx(mixStreamConfig, targetUrl);
        mMixStreamInfos.clear();
        // Publishing stops and the room is left after the mix is emptied, so the mixer is not left
        // waiting on inputs that are gone.
        mZegoApi.stopPublishing();
        mZegoApi.stopPlayingStream(mRemoteStreamId);
        mZegoApi.logoutRoom();
    }

    /**
     * Clears the callback before stopping so no update arrives mid-teardown, then resets both
     * flags so the next registration starts from silent.
     */
    public static void unregisterZegoSoundLevelMonitorCallback() {
        LogUtils.log(TAG, "unregisterZegoSoundLevelMonitorCallback: ");
        // 停止监控之前，先置空回调函数
        ZegoSoundLevelMonitor.getInstance().setCallback(null);
        // 停止音浪监控
        ZegoSoundLevelMonitor.getInstance().stop();
        isSpeaking = false;
        current_anchor_speaking = false;
    }
}
