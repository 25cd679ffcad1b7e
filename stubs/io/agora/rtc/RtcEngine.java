// Stand-in for the Agora RTC SDK 3.x (not served, native): one engine per process that joins and
// leaves channels in memory and reports that through its event handler on the main looper. No
// media is captured, sent or drawn; pushed frames are accepted and dropped.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.Random;

/**
 * Most settings are stored in fields that nothing here reads back, so those setters change no
 * behaviour. Calls return 0 except where a check is shown, and callbacks are posted to the main
 * looper after the call returns.
 */
public class RtcEngine {
    /** Agora's ERR_INVALID_ARGUMENT / ERR_NOT_READY / ERR_REFUSED. */
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_READY = -3;
    private static final int ERR_REFUSED = -5;

    private static RtcEngine instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler handler;
    private final Random random = new Random();
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean videoEnabled;
    private int channelProfile;
    private int clientRole;
    private boolean remoteAudioMuted;
    private boolean localAudioMuted;
    private String logFile;
    private VideoEncoderConfiguration encoderConfiguration;
    private int playbackVolume = 100;
    private int recordingVolume = 100;
    private boolean externalSource;
    private boolean externalTexture;
    private boolean externalPush;
    private boolean firstFramePushed;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are required");
        }
        if (instance == null) {
            instance = new RtcEngine(handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public static String getSdkVersion() {
        return "3.0.0-standin";
    }

    public static String getMediaEngineVersion() {
        return "3.0.0-standin";
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    /** uid 0 lets the engine pick one. Joining while in a channel is refused. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            return ERR_REFUSED;
        }
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : 1 + random.nextInt(Integer.MAX_VALUE - 1);
        joinedAt = System.currentTimeMillis();
        String c = channel;
        int u = uid;
        main.post(() -> {
            if (handler != null) {
                // elapsed is fixed at 0 here, where Agora reports the milliseconds since
                // joinChannel.
                handler.onJoinChannelSuccess(c, u, 0);
            }
        });
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
        // users is fixed at 1 and txBytes and rxBytes stay 0, unlike Agora, which reports the
        // session's real figures.
        stats.users = 1;
        channel = null;
        firstFramePushed = false;
        main.post(() -> {
            if (handler != null) {
                handler.onLeaveChannel(stats);
            }
        });
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        remoteAudioMuted = muted;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int setLogFile(String filePath) {
        logFile = filePath;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        encoderConfiguration = config;
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return ERR_INVALID_ARGUMENT;
        }
        playbackVolume = volume;
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return ERR_INVALID_ARGUMENT;
        }
        recordingVolume = volume;
        return 0;
    }

    public boolean isTextureEncodeSupported() {
        // Fixed true here; Agora answers for the device.
        return true;
    }

    public void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode) {
        externalSource = enable;
        externalTexture = useTexture;
        externalPush = pushMode;
    }

    /** Accepted while an external source is set and a channel is joined; the first one is reported. */
    public boolean pushExternalVideoFrame(AgoraVideoFrame frame) {
        if (frame == null || !externalSource || channel == null) {
            return false;
        }
        if (!firstFramePushed) {
            firstFramePushed = true;
            int w = frame.stride;
            int h = frame.height;
            main.post(() -> {
                if (handler != null) {
                    handler.onFirstLocalVideoFrame(w, h, 0);
                }
            });
        }
        return true;
    }
}
