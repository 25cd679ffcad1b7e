// Stand-in for the old ZEGO LiveRoom SDK (not served, native): keeps rooms and streams in memory
// and answers logins, publishes and plays through the registered callbacks on the main looper.
// No media is captured, sent or drawn.
package com.zego.zegoliveroom;

import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.callback.IZegoAudioRecordCallback;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.constants.ZegoConstants;
import com.zego.zegoliveroom.entity.ZegoAudioRecordConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ZegoLiveRoom {
    /** Stand-in error code for a call made before initSDK or loginRoom. */
    private static final int ERROR_NOT_READY = -1;

    /** Streams of each room, for everything in this process: room -> stream id -> stream. */
    private static final Map<String, LinkedHashMap<String, ZegoStreamInfo>> ROOMS = new HashMap<>();
    private static final List<ZegoLiveRoom> INSTANCES = new ArrayList<>();
    private static String userID;
    private static String userName;
    private static boolean testEnv;
    private static final List<String> configs = new ArrayList<>();
    private static int audioDeviceMode;

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private String room;
    private final String[] publishing = new String[2];
    private final Map<Integer, Map<String, Object>> publishConfigs = new HashMap<>();
    private final Set<String> playing = new LinkedHashSet<>();
    private final Map<String, Integer> viewModes = new HashMap<>();
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;
    private IZegoRoomCallback roomCallback;
    private IZegoLiveEventCallback liveEventCallback;
    private IZegoAudioRecordCallback audioRecordCallback;
    private ZegoAudioRecordConfig audioRecordConfig;
    private ZegoAvConfig avConfig;
    private final Set<Integer> pausedModules = new LinkedHashSet<>();
    private boolean micOn = true;
    private final boolean[] cameraOn = {true, true};
    private boolean videoMuted;
    private int captureVolume = 100;
    private int playVolume = 100;
    private int audioBitrate;
    private int audioChannelCount = 1;
    private int keyFrameInterval;
    private int latencyMode;
    private boolean aec;
    private int aecMode;
    private boolean aecWhenHeadset;
    private boolean agc;
    private boolean noiseSuppress;
    private boolean transientNoiseSuppress;
    private int noiseSuppressMode;

    public ZegoLiveRoom() {
        INSTANCES.add(this);
    }

    public static boolean setUser(String id, String name) {
        userID = id;
        userName = name;
        return true;
    }

    public static void setTestEnv(boolean test) {
        testEnv = test;
    }

    public static void setConfig(String config) {
        configs.add(config);
    }

    public static void setAudioDeviceMode(int mode) {
        audioDeviceMode = mode;
    }

    /**
     * Success rests only on a non-empty appSign, and appID is never checked, whereas the SDK
     * verifies the app ID and sign with ZEGO's servers before init succeeds.
     */
    public boolean initSDK(long appID, byte[] appSign, IZegoInitSDKCompletionCallback callback) {
        boolean ok = appSign != null && appSign.length > 0;
        initialized = ok;
        if (callback != null) {
            main.post(() -> callback.onInitSDK(ok ? 0 : ERROR_NOT_READY));
        }
        return ok;
    }

    public boolean unInitSDK() {
        logoutRoom();
        initialized = false;
        INSTANCES.remove(this);
        return true;
    }

    // ---- rooms ----

    public boolean loginRoom(String roomID, String roomName, int role, IZegoLoginCompletionCallback callback) {
        // Login answers 0 even when initSDK has not run. The streams it lists come only from other
        // ZegoLiveRoom instances in this process, through ROOMS, whereas the SDK lists what its
        // server holds for the room.
        if (roomID == null) {
            return false;
        }
        if (room != null && !room.equals(roomID)) {
            logoutRoom();
        }
        room = roomID;
        ZegoStreamInfo[] existing = streamsOfOthers(roomID);
        if (callback != null) {
            main.post(() -> callback.onLoginCompletion(0, existing));
        }
        return true;
    }

    /** Leaves the current room, keeping what is published, and logs into roomID. */
    public boolean switchRoom(String roomID, String roomName, int role, IZegoLoginCompletionCallback callback) {
        String[] kept = publishing.clone();
        String old = room;
        for (int i = 0; i < publishing.length; i++) {
            if (publishing[i] != null) {
                removeStream(old, publishing[i]);
            }
        }
        room = null;
        boolean ok = loginRoom(roomID, roomName, role, callback);
        for (int i = 0; i < kept.length; i++) {
            if (kept[i] != null) {
                addStream(roomID, kept[i]);
            }
        }
        return ok;
    }

    public boolean logoutRoom() {
        stopPublishing(0);
        stopPublishing(1);
        for (String streamID : new ArrayList<>(playing)) {
            stopPlayingStream(streamID);
        }
        room = null;
        return true;
    }

    // ---- publishing ----

    public boolean startPublishing(String streamID, String title, int flag) {
        return startPublishing2(streamID, title, flag, 0);
    }

    /**
     * params is ignored, and the stream always goes to channel 0.
     */
    public boolean startPublishing(String streamID, String title, int flag, String params) {
        return startPublishing2(streamID, title, flag, 0);
    }

    /** Publishes on channel 0 (main) or 1 (auxiliary); needs a room. */
    public boolean startPublishing2(String streamID, String title, int flag, int channelIndex) {
        // Once a room is set, publishing is never refused and initSDK is not required. State 0
        // goes to the publisher callback, though nothing is captured or sent.
        if (room == null || streamID == null) {
            return false;
        }
        if (publishing[channelIndex] != null) {
            stopPublishing(channelIndex);
        }
        publishing[channelIndex] = streamID;
        addStream(room, streamID);
        IZegoLivePublisherCallback cb = publisherCallback;
        if (cb != null) {
            HashMap<String, Object> info = new HashMap<>();
            info.put("streamID", streamID);
            main.post(() -> cb.onPublishStateUpdate(0, streamID, info));
        }
        return true;
    }

    public boolean stopPublishing() {
        return stopPublishing(0);
    }

    public boolean stopPublishing(int channelIndex) {
        String streamID = publishing[channelIndex];
        if (streamID == null) {
            return true;
        }
        publishing[channelIndex] = null;
        removeStream(room, streamID);
        return true;
    }

    public void setPublishConfig(Map<String, Object> config) {
        setPublishConfig(config, 0);
    }

    public void setPublishConfig(Map<String, Object> config, int channelIndex) {
        // The config is stored per channel and never read, so publish options have no effect here.
        publishConfigs.put(channelIndex, config);
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        this.avConfig = config;
        return true;
    }

    public boolean muteVideoPublish(boolean mute) {
        this.videoMuted = mute;
        return true;
    }

    // ---- playing ----

    /** Reports a successful play (state 0) through the player callback. */
    public boolean startPlayingStream(String streamID, Object view) {
        // view is ignored. State 0 is reported even for a stream id that no instance publishes,
        // whereas the SDK reports a play failure for a stream it cannot pull.
        if (streamID == null) {
            return false;
        }
        playing.add(streamID);
        IZegoLivePlayerCallback cb = playerCallback;
        if (cb != null) {
            main.post(() -> cb.onPlayStateUpdate(0, streamID));
        }
        return true;
    }

    public boolean stopPlayingStream(String streamID) {
        return playing.remove(streamID);
    }

    public boolean setViewMode(int mode, String streamID) {
        viewModes.put(streamID, mode);
        return true;
    }

    public boolean setPlayVolume(int volume) {
        this.playVolume = volume;
        return true;
    }

    // ---- devices and audio processing ----

    public boolean enableMic(boolean enable) {
        // This setter and the others in this section only store their value. Nothing here reads
        // them, so, unlike in the SDK, they change no capture, encoding or playback.
        this.micOn = enable;
        return true;
    }

    public boolean enableCamera(boolean enable) {
        return enableCamera(enable, 0);
    }

    public boolean enableCamera(boolean enable, int channelIndex) {
        cameraOn[channelIndex] = enable;
        return true;
    }

    public boolean setCaptureVolume(int volume) {
        this.captureVolume = volume;
        return true;
    }

    public boolean setAudioBitrate(int bitrate) {
        this.audioBitrate = bitrate;
        return true;
    }

    public void setAudioChannelCount(int count) {
        this.audioChannelCount = count;
    }

    public boolean setVideoKeyFrameInterval(int seconds) {
        this.keyFrameInterval = seconds;
        return true;
    }

    public void setLatencyMode(int mode) {
        this.latencyMode = mode;
    }

    public boolean enableAEC(boolean enable) {
        this.aec = enable;
        return true;
    }

    public void setAECMode(int mode) {
        this.aecMode = mode;
    }

    public void enableAECWhenHeadsetDetected(boolean enable) {
        this.aecWhenHeadset = enable;
    }

    public boolean enableAGC(boolean enable) {
        this.agc = enable;
        return true;
    }

    public boolean enableNoiseSuppress(boolean enable) {
        this.noiseSuppress = enable;
        return true;
    }

    public boolean enableTransientNoiseSuppress(boolean enable) {
        this.transientNoiseSuppress = enable;
        return true;
    }

    public boolean setNoiseSuppressMode(int mode) {
        this.noiseSuppressMode = mode;
        return true;
    }

    public void pauseModule(int moduleType) {
        pausedModules.add(moduleType);
    }

    public void resumeModule(int moduleType) {
        pausedModules.remove(moduleType);
    }

    /** Kept; no audio follows, since nothing is recorded. */
    public boolean enableSelectedAudioRecord(ZegoAudioRecordConfig config) {
        this.audioRecordConfig = config;
        return true;
    }

    // ---- callbacks ----

    public boolean setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        this.publisherCallback = callback;
        return true;
    }

    public boolean setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        this.playerCallback = callback;
        return true;
    }

    public boolean setZegoRoomCallback(IZegoRoomCallback callback) {
        this.roomCallback = callback;
        return true;
    }

    public void setZegoLiveEventCallback(IZegoLiveEventCallback callback) {
        this.liveEventCallback = callback;
    }

    public void setZegoAudioRecordCallback(IZegoAudioRecordCallback callback) {
        this.audioRecordCallback = callback;
    }

    // ---- helpers ----

    private ZegoStreamInfo[] streamsOfOthers(String roomID) {
        ArrayList<ZegoStreamInfo> others = new ArrayList<>();
        LinkedHashMap<String, ZegoStreamInfo> streams = ROOMS.get(roomID);
        if (streams != null) {
            for (ZegoStreamInfo info : streams.values()) {
                if (!info.streamID.equals(publishing[0]) && !info.streamID.equals(publishing[1])) {
                    others.add(info);
                }
            }
        }
        return others.toArray(new ZegoStreamInfo[0]);
    }

    private static void addStream(String roomID, String streamID) {
        ZegoStreamInfo info = new ZegoStreamInfo();
        info.streamID = streamID;
        info.userID = userID;
        info.userName = userName;
        LinkedHashMap<String, ZegoStreamInfo> streams = ROOMS.get(roomID);
        if (streams == null) {
            streams = new LinkedHashMap<>();
            ROOMS.put(roomID, streams);
        }
        streams.put(streamID, info);
        announce(roomID, ZegoConstants.StreamUpdateType.Added, info);
    }

    private static void removeStream(String roomID, String streamID) {
        LinkedHashMap<String, ZegoStreamInfo> streams = roomID != null ? ROOMS.get(roomID) : null;
        ZegoStreamInfo info = streams != null ? streams.remove(streamID) : null;
        if (info != null) {
            announce(roomID, ZegoConstants.StreamUpdateType.Deleted, info);
        }
    }

    /** Tells every other instance in the room, through its room callback. */
    private static void announce(String roomID, int type, ZegoStreamInfo info) {
        // Only instances in this process hear of a stream, whereas the SDK delivers these updates
        // for streams that other users publish in the room.
        for (ZegoLiveRoom r : INSTANCES) {
            boolean own = info.streamID.equals(r.publishing[0]) || info.streamID.equals(r.publishing[1]);
            IZegoRoomCallback cb = r.roomCallback;
            if (!own && cb != null && roomID.equals(r.room)) {
                ZegoStreamInfo[] list = {info};
                r.main.post(() -> cb.onStreamUpdated(type, list, roomID));
            }
        }
    }
}
