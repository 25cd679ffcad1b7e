/*
 * Owns one Agora RtcEngine, created in the constructor with this object as its event handler, and
 * turns engine callbacks into KMCAgoraEventListener.onEvent calls tagged with an integer event
 * code. joinChannel sets the channel profile and client role, then doJoinChannel retries the
 * engine join while it returns -5 and the retry budget lasts. Join failures and engine errors both
 * reach listeners as event 5. channelName is non-null only between a join request and
 * leaveChannel, and release uses it to leave before destroying the engine and clearing listeners.
 */
package com.ksyun.mc.agoravrtc;

import android.content.Context;
import android.util.Log;

import com.ksyun.mc.agoravrtc.stats.StatRecord;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class MediaManager extends IRtcEngineEventHandler {

    private final static String TAG = "MediaManager";
    /**
     * The retry budget is restored to this value when the engine reports error 109 or 110.
     */
    private final static int MAX_JOIN_RETRIES =  5;
    private RtcEngine rtcEngine;
    private Context context;
    private String appId;
    private String channelName;
    private List<KMCAgoraEventListener> eventListeners = new ArrayList<>(3);
    /**
     * Overwritten by each joinChannel with the caller's timeout value, so it counts join attempts
     * rather than time.
     */
    private int joinRetriesLeft = MAX_JOIN_RETRIES;
    private boolean videoEnabled = false;
    private int videoProfile = 32;
    private boolean videoProfileFlag = false;

    public MediaManager(Context context, String appId) {
        this.context = context;
        this.appId = appId;
        init();
    }

    private void destroyEngine() {
        // This is the static destroy on the engine class, not a call on the rtcEngine field.
        RtcEngine.destroy();
    }

    private void disableVideo() {
        if (videoEnabled) {
            videoEnabled = false;
        }
    }

    public void enableVideo() {
        if (rtcEngine != null) {
            rtcEngine.enableVideo();
            videoEnabled = true;
        }
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public void init() {

        try {
            // Exceptions are printed and swallowed, leaving rtcEngine null; callers detect the
            // failure through getRtcEngine.
            rtcEngine = RtcEngine.create(context, appId, this);
            Log.e("sdkversion", String.valueOf(RtcEngine.getSdkVersion()) + ", " + RtcEngine.getMediaEngineVersion());
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public void joinChannel(String channelKey, String channel, int uid, int timeout) {
        if (rtcEngine != null) {
            Log.d(TAG, "joinChannel " + channel);
            StatRecord.getInstance().recordJoinChannel(channel, uid);
            channelName = channel;
            // Example: a timeout of 3 allows three attempts. Each -5 return decrements the budget
            // to 2, then 1, then 0, and at 0 error 5 is sent instead of a retry. A timeout of 0 or
            // 1 gives a single attempt.
            joinRetriesLeft = timeout;
            // The channel profile and client role are set on every join, before the engine join
            // call.
            rtcEngine.setChannelProfile(1);
            rtcEngine.setClientRole(1);
            doJoinChannel(channelKey, channelName, uid);
        }
    }

    private void doJoinChannel(String channelKey, String channelName, int uid) {
        if (rtcEngine != null) {
            Log.d(TAG, "call agora joinChannel, channel key " + channelKey
                    + ", channel id " + channelName + ", uid " + uid);
            // Retries recurse immediately with no delay, passing null optional info each time.
            int ret = rtcEngine.joinChannel(channelKey, channelName, null, uid);
            Log.d(TAG, "agora joinChannel return " + ret);
            if (-5 == ret) {
                // retry while attempts remain
                if (--joinRetriesLeft > 0) {
                    doJoinChannel(channelKey, channelName, uid);
                } else {
                    notifyError(5);
                }
            } else if (-3 == ret) {
                // Return codes -3 and -2 become error events 3 and 2. Any other return, including
                // success, sends nothing here; success is reported later through
                // onJoinChannelSuccess.
                notifyError(3);
            } else if (-2 == ret) {
                notifyError(2);
            }
        }
    }

    /**
     * 离开房间
     */
    public void leaveChannel() {
        if (rtcEngine != null) {
            Log.d(TAG, "leaveChannel " + channelName);
            StatRecord.getInstance().recordLeaveChannel();
            rtcEngine.leaveChannel();
            // Clearing the name lets release skip leaving a channel that was already left.
            channelName = null;
        }
    }

    public void muteAllRemoteAudioStreams(boolean muted) {
        if (rtcEngine != null) {
            rtcEngine.muteAllRemoteAudioStreams(muted);
        }
    }

    public void muteLocalAudioStream(boolean muted) {
        if (rtcEngine != null) {
            rtcEngine.muteLocalAudioStream(muted);
        }
    }

    @Override
    public void onError(int err) {
        super.onError(err);
        Log.d(TAG, "onError " + err);
        StatRecord.getInstance().recordError(err);
        // Errors 109 and 110 reset the retry budget, call reinitialize and return without
        // notifying listeners; every other code reaches listeners as event 5 with the raw engine
        // code.
        switch (err) {
            case 110:
            case 109: {
                joinRetriesLeft = MAX_JOIN_RETRIES;
                reinitialize(appId);
                return;
            }
        }

        for (KMCAgoraEventListener listener : eventListeners) {
            listener.onEvent(5, err);
        }
    }

    /**
     * Not annotated as an override; it only logs and notifies no listener.
     */
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        // 本地视频预览出来
        Log.d(TAG, "onFirstLocalVideoFrame "
                + " " + width + " " + height + " " + elapsed);
    }

    // 远端视频解码成功
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        Log.d(TAG, "onFirstRemoteVideoDecoded " + uid
                + " " + width + " " + height + " " + elapsed);
        // Event 2 carries the user id, width, height and elapsed time.
        for (KMCAgoraEventListener listener : eventListeners) {
            listener.onEvent(2, uid, width, height, elapsed);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Log.d(TAG, "onJoinChannelSuccess " + channel + " " + uid + " " + elapsed);
        StatRecord.getInstance().recordJoinChannelSuccess(channel, uid);
        // Event 1 carries a true flag, the channel, uid and elapsed time; the rejoin callback
        // below only logs.
        for (KMCAgoraEventListener listener : eventListeners) {
            listener.onEvent(1, true, channel, uid, elapsed);
        }
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        // Event 6 has no arguments; the stats are not passed on.
        for (KMCAgoraEventListener listener : eventListeners) {
            listener.onEvent(6);
        }
    }

    @Override
    public void onMediaEngineEvent(int err) {
        Log.d(TAG, "onMediaEngineEvent " + err);
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        Log.d(TAG, "onRejoinChannelSuccess " + channel + " " + uid + " " + elapsed);
    }

    @Override
    public void onRtcStats(RtcStats stats) {

    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        for (KMCAgoraEventListener listener : eventListeners) {
            // Event 4 carries the joining user's id.
            listener.onEvent(4, uid);
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (KMCAgoraEventListener listener : eventListeners) {
            // Event 7 carries the user id; the offline reason is not forwarded.
            listener.onEvent(7, uid);
        }
    }

    @Override
    public void onVendorMessage(int uid, byte[] message) {
        Log.d(TAG, "onVendorMessage " + uid + " " + message.toString());
        for (KMCAgoraEventListener listener : eventListeners) {
            // Event 3 passes the sender id with the raw message bytes.
            listener.onEvent(3, uid, message);
        }
    }

    @Override
    public void onWarning(int warn) {
        Log.d(TAG, "onWarning " + warn);
    }

    /**
     * 注册消息回调
     */
    public void registerEventListener(KMCAgoraEventListener eventListener) {
        // Duplicates are ignored, so registering the same listener again does not double its
        // events.
        if (!eventListeners.contains(eventListener)) {
            eventListeners.add(eventListener);
        }
    }

    public void release() {
        // Leaves first only if a channel is current, then destroys the engine. Listeners are
        // cleared last, so engine callbacks after this reach no one.
        if (rtcEngine != null && channelName != null) {
            leaveChannel();
        }
        if (rtcEngine != null) {
            disableVideo();
            destroyEngine();
        }
        if (eventListeners != null) {
            eventListeners.clear();
        }
    }

    private void reinitialize(String appId) {
    }

    private void notifyError(int code) {
        // Uses event 5, the same code as forwarded engine errors, with the local code as its
        // argument.
        for (KMCAgoraEventListener listener : eventListeners) {
            listener.onEvent(5, code);
        }
    }

    public void setLogPath(String logPath) {
        if (rtcEngine != null) {
            rtcEngine.setLogFile(logPath);
        }
    }

    public void setVideoEncoderConfiguration(
            int width,
            int height,
            VideoEncoderConfiguration.FRAME_RATE frameRate,
            int bitrate,
            VideoEncoderConfiguration.ORIENTATION_MODE orientationMode) {
        if (rtcEngine != null) {
            // Each call builds a new configuration from the given size, frame rate, bitrate and
            // orientation mode.
            rtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                    width,
                    height,
                    frameRate,
                    bitrate,
                    orientationMode));
        }
    }

    public void setVideoProfile(int videoProfile, boolean flag) {
        // Only stores the values in this object.
        this.videoProfile = videoProfile;
        this.videoProfileFlag = flag;
    }

    /**
     * 解注册消息回调
     */
    public void unRegisterEventListener(KMCAgoraEventListener eventListener) {
        eventListeners.remove(eventListener);
    }



}
