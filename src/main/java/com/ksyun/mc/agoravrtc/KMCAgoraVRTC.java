/*
 * Front end over a MediaManager that wraps the Agora RtcEngine. authorize stores the app id and
 * video choice, then calls initialize. initialize builds a fresh manager, replays settings cached
 * on this object (video enable, video profile, event listeners, log path) and reports the outcome
 * to the auth listener and StatRecord. Most other calls delegate to the manager and do nothing, or
 * return -1 or false, while no manager exists, so authorize or initialize must come first. Frame
 * data flows from RemoteDataObserver into this object, which forwards it to the data callback;
 * joining a channel turns that observer on and leaving turns it off.
 */
package com.ksyun.mc.agoravrtc;

import android.content.Context;
import android.util.Log;

import com.ksyun.mc.agoravrtc.stats.OnLogEventListener;
import com.ksyun.mc.agoravrtc.stats.StatRecord;

import io.agora.rtc.video.AgoraVideoFrame;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the frame callback itself so the observer can hand frames here for forwarding.
 */
public class KMCAgoraVRTC implements KMCAgoraVRTCCallback {

    private static final String logTag = "KMCAgoraVRTC";
    private static final String agoraTag = "AgoraIO";

    private Context              context;
    private MediaManager         mediaManager              = null;
    private KMCAuthResultListener authListener;
    private RemoteDataObserver   remoteDataObserver = null;
    private String               appId;
    private boolean              videoEnabled      = false;
    private KMCAgoraVRTCCallback dataCallback = null;
    private String logPath;
    /**
     * The video profile and its flag are cached even without a manager, so initialize can reapply
     * them to each new one.
     */
    private int    videoProfile     = 32;
    private boolean            videoProfileFlag = false;
    /**
     * Listeners stay here across re-initialization; initialize registers every one of them with
     * each newly created manager.
     */
    private List<KMCAgoraEventListener> eventListeners   = new ArrayList<>();


    public KMCAgoraVRTC(Context context) {
        // Only the application context is kept, so the instance does not hold an activity;
        // statistics are set up with the library version.
        this.context = context.getApplicationContext();
        remoteDataObserver = new RemoteDataObserver();
        StatRecord.getInstance().init(this.context, Constants.VERSION);
    }

    private void enableVideo() {
        if (mediaManager != null) {
            mediaManager.enableVideo();
        }
    }

    /**
     * With a null or empty app id it reports failure 101 and returns the factory-error code.
     * Otherwise it replaces any previous manager and returns 0, even when engine creation fails;
     * in that case the manager is cleared and failure 101 is reported instead of success.
     */
    public int initialize(String appId, String channelID, String mediaOptionInfo) {

        if (appId == null || appId.equals("")) {
            notifyAuthFailure(101);
            Log.e(logTag, "auth faile appid null");
            return Constants.AUTHORIZE_ERROR_FACTORY_ERROR;
        } else {
            if (mediaManager != null) {
                // The old manager is released first, so its engine is destroyed and its listeners
                // cleared before a new one is created.
                mediaManager.release();
            }
            mediaManager = new MediaManager(context, appId);
            // MediaManager.init swallows creation exceptions, so a null engine is the only sign of
            // failure; dropping the manager keeps the null checks in the rest of this class
            // meaningful.
            if (mediaManager.getRtcEngine() == null) {
                mediaManager = null;
                notifyAuthFailure(101);
                return 0;
            }
        }

        if (videoEnabled) {
            enableVideo();
        }

        // Settings made before initialization live in fields here and are pushed into the new
        // manager at this step.
        mediaManager.setVideoProfile(videoProfile, videoProfileFlag);
        for (KMCAgoraEventListener l : eventListeners) {
            mediaManager.registerEventListener(l);
        }
        if (logPath != null) {
            mediaManager.setLogPath(logPath);
        }
        notifyAuthSuccess();
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        // A manager only survives initialize with a non-null engine, so the engine is not checked
        // again; without a manager the result is -1.
        if (mediaManager != null) {
            return mediaManager.getRtcEngine().adjustPlaybackSignalVolume(volume);
        }
        return -1;
    }

    public int adjustRecordingSignalVolume(int volume) {
        if (mediaManager != null) {
            return mediaManager.getRtcEngine().adjustRecordingSignalVolume(volume);
        }
        return -1;
    }

    /**
     * 用户认证，appId有效性判断
     *
     * @param appId        appId
     * @param videoEnabled true if use video
     * @param listener     认证结果监听
     */
    public void authorize(
            String appId,
            boolean videoEnabled,
            KMCAuthResultListener listener
    ) {
        // The attempt is recorded before initialize runs. The fields must be set first because
        // initialize reads videoEnabled and reports to authListener.
        StatRecord.getInstance().recordAuth();
        this.appId = appId;
        this.videoEnabled = videoEnabled;
        this.authListener = listener;
        // The returned code is not passed on; the caller learns the result only through the
        // listener.
        initialize(KMCAgoraVRTC.this.appId, null, null);
    }

    /**
     * 控制是否开启回调观察者
     * @param enabled true开启
     */
    public void enableObserver(boolean enabled) {
        if (this.remoteDataObserver != null) {
            // Enabling points the observer's callback at this object so frames reach dataCallback;
            // disabling also clears that callback.
            this.remoteDataObserver.setEnabled(enabled);
            this.remoteDataObserver.setCallback(enabled ? this : null);
        }
    }

    public void enableStat(boolean enabled){
        StatRecord.getInstance().setEnabled(enabled);
    }

    public MediaManager getMediaManager() {
        return mediaManager;
    }

    /**
     * 判断是否支持纹理编码
     */
    public boolean isTextureEncodeSupported() {
        // sendVideoFrame relies on this check as its guard against a missing manager or engine.
        if (mediaManager == null || mediaManager.getRtcEngine() == null) {
            return false;
        }

        return mediaManager.getRtcEngine().isTextureEncodeSupported();
    }

    /***
     *
     * @param channel 频道号 为自定义，加入频道的标识
     * @param uid     唯一标识，标识用户身份
     */
    public void joinChannel(String channel, int uid) {
        // The observer is switched on even when no join happens because the manager or the channel
        // is null.
        enableObserver(true);
        if (mediaManager != null && channel != null) {
            // This overload passes no channel key and a timeout of 3, which MediaManager uses as
            // the number of join attempts.
            mediaManager.joinChannel(null, channel, uid, 3);
        }
    }

    public void leaveChannel() {
        // Frame delivery is turned off before the channel is left.
        enableObserver(false);
        if (mediaManager != null) {
            mediaManager.leaveChannel();
        }
    }

    public void muteAllRemoteAudioStreams(boolean muted) {
        if (mediaManager != null) {
            mediaManager.muteAllRemoteAudioStreams(muted);
        }
    }

    public void muteLocalAudioStream(boolean muted) {
        if (mediaManager != null) {
            mediaManager.muteLocalAudioStream(muted);
        }
    }

    @Override
    public void onReceiveLocalAudioFrame(ByteBuffer buf, AudioFormat format, long ts) {
        // Frames are dropped when no data callback is set; the other two forwarders below behave
        // the same way.
        if (dataCallback != null) {
            dataCallback.onReceiveLocalAudioFrame(buf, format, ts);
        }
    }

    @Override
    public void onReceiveRemoteAudioFrame(ByteBuffer buf, AudioFormat format, long ts) {
        if (dataCallback != null) {
            dataCallback.onReceiveRemoteAudioFrame(buf, format, ts);
        }
    }

    @Override
    public void onReceiveRemoteVideoFrame(int uid,
                                          ByteBuffer buf, VideoFormat format, long ts) {
        if (dataCallback != null) {
            dataCallback.onReceiveRemoteVideoFrame(uid, buf, format, ts);
        }
    }

    public void registerEventListener(KMCAgoraEventListener listener) {
        // Listeners are kept without duplicates so a later initialize can register them again. An
        // existing manager gets the listener now, and it also ignores duplicates.
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
        if (mediaManager != null) {
            mediaManager.registerEventListener(listener);
        }
    }

    public void release() {
        // The manager is torn down first, leaving any channel and destroying the engine. The
        // observer is then released and dropped, so later receive or observer calls do nothing.
        if (mediaManager != null) {
            mediaManager.release();
        }
        if (remoteDataObserver != null) {
            remoteDataObserver.release();
            remoteDataObserver = null;
        }
        mediaManager = null;
        authListener = null;
        context = null;
        setLogListener(null);
    }

    /**
     * 发送
     */
    public boolean sendVideoFrame(AgoraVideoFrame frame) {
        // Returns false for a null frame or when texture encoding is unsupported, which also
        // covers a missing engine; otherwise it returns the engine's push result.
        if (frame == null || !isTextureEncodeSupported()) {
            return false;
        }

        return mediaManager.getRtcEngine().pushExternalVideoFrame(frame);
    }

    /**
     * 配置log文件路径
     */
    public void setAgoraLogPath(String logPath) {
        // The path is cached so that a manager created later by initialize also receives it.
        this.logPath = logPath;
        if (mediaManager != null) {
            mediaManager.setLogPath(logPath);
        }
    }

    public void setDataCallback(KMCAgoraVRTCCallback cb) {
        dataCallback = cb;
    }

    public void setExternalVideoSource(boolean enabled, boolean useTexture, boolean pushMode) {
        // As with the volume calls, a live manager implies a non-null engine.
        if (mediaManager != null) {
            mediaManager.getRtcEngine().setExternalVideoSource(enabled, useTexture, pushMode);
        }
    }

    public void setLogListener(OnLogEventListener logListener) {
        StatRecord.getInstance().setOnLogEventListener(logListener);
    }

    /**
     * 重新设置videoProfile
     *
     * @param videoProfile     profile标识
     * @param videoProfileFlag profile选项
     */
    public void setVideoProfile(int videoProfile, boolean videoProfileFlag) {
        // The values are cached first, so a later initialize applies the same profile.
        this.videoProfile = videoProfile;
        this.videoProfileFlag = videoProfileFlag;
        if (mediaManager != null) {
            mediaManager.setVideoProfile(videoProfile, videoProfileFlag);
        }
    }

    public void startReceiveRemoteData() {
        if (remoteDataObserver != null) {
            remoteDataObserver.reset();
            remoteDataObserver.startReceive();
        }
    }

    public void stopReceiveRemoteData() {
        if (remoteDataObserver != null) {
            remoteDataObserver.reset();
            remoteDataObserver.stopReceive();
        }
    }

    /**
     * send video frame
     */
    public void sendVideoFrame(byte[] data,
                               int width,
                               int height,
                               int rotation,
                               long ts) {
        if (null == mediaManager) {
            return;
        }
        // Builds a frame from the raw bytes with format 1, using the width as the row stride. The
        // push result is ignored, and nothing happens without a manager.
        AgoraVideoFrame frame = new AgoraVideoFrame();
        frame.format = 1;
        frame.timeStamp = ts;
        frame.stride = width;
        frame.height = height;
        frame.rotation = rotation;

        frame.buf = data;
        mediaManager.getRtcEngine().pushExternalVideoFrame(frame);
    }

    /**
     * 加入房间
     */
    public void joinChannel(String roomId, int userId, int timeout) {
        // Same as the two-argument join, but the caller chooses the number of attempts.
        enableObserver(true);
        if (mediaManager != null && roomId != null) {
            mediaManager.joinChannel(null, roomId, userId, timeout);
        }
    }

    /**
     * This is the only overload that forwards a channel key to the engine.
     */
    public void joinChannel(String channelName, int userId, int timeOutS, String channelKey) {
        enableObserver(true);
        if (mediaManager != null && channelName != null) {
            mediaManager.joinChannel(channelKey, channelName, userId, timeOutS);
        }
    }

    public void notifyAuthSuccess() {
        // Success is recorded as result 0 with error 0. The listener is optional because
        // initialize can be called without authorize.
        StatRecord.getInstance().recordAuthResult(0, 0);
        if (authListener != null) {
            authListener.onSuccess();
        }
    }

    public void notifyAuthFailure(int error) {
        // Failure is recorded as result 1 with the error code before the optional listener hears
        // of it.
        StatRecord.getInstance().recordAuthResult(1, error);
        if (authListener != null) {
            authListener.onFailure(error);
        }
    }
}
