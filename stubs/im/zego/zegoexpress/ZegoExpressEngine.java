// Stand-in for the Zego Express SDK (not served): keeps rooms and streams in memory and fires the
// callbacks the app waits for (room state, stream added/removed, publisher and player state,
// first frames, sound levels, mixer and CDN results) on the main looper. No media is captured,
// sent or drawn.
package im.zego.zegoexpress;

import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.callback.IZegoAudioDataHandler;
import im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler;
import im.zego.zegoexpress.callback.IZegoCustomVideoRenderHandler;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoMixerStartCallback;
import im.zego.zegoexpress.callback.IZegoMixerStopCallback;
import im.zego.zegoexpress.callback.IZegoPublisherUpdateCdnUrlCallback;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.constants.ZegoVideoMirrorMode;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoCDNConfig;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoCustomVideoCaptureConfig;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoMixerTask;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;

import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ZegoExpressEngine {
    /** Stand-in error codes (the real SDK's numbers are not reproduced here). */
    public static final int ERROR_NOT_LOGGED_IN = 1000002;
    public static final int ERROR_MIXER_TASK_INVALID = 1005000;
    public static final int ERROR_MEDIA_PLAYER_NO_RESOURCE = 1008001;
    public static final int ERROR_MEDIA_PLAYER_STREAM_ENDED = 1008002;

    private static final int MAX_MEDIA_PLAYERS = 4;

    /** Streams published in each room, shared by everything in this process: room -> id -> stream. */
    private static final Map<String, LinkedHashMap<String, ZegoStream>> ROOMS = new HashMap<>();
    /** How loud each other user's stream is (talkForTest); a stream not listed is silent. */
    private static final Map<String, Float> LEVELS = new HashMap<>();
    private static final List<ZegoExpressEngine> ENGINES = new ArrayList<>();
    private static ZegoEngineConfig engineConfig = new ZegoEngineConfig();
    private static ZegoExpressEngine instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ZegoEngineProfile profile;
    private IZegoEventHandler eventHandler;
    private ZegoUser user;
    private final LinkedHashSet<String> rooms = new LinkedHashSet<>();
    private final EnumMap<ZegoPublishChannel, String> publishing = new EnumMap<>(ZegoPublishChannel.class);
    private final EnumMap<ZegoPublishChannel, String> publishRooms = new EnumMap<>(ZegoPublishChannel.class);
    private final EnumMap<ZegoPublishChannel, ZegoVideoConfig> videoConfigs = new EnumMap<>(ZegoPublishChannel.class);
    private final EnumMap<ZegoPublishChannel, ZegoAudioConfig> audioConfigs = new EnumMap<>(ZegoPublishChannel.class);
    private final EnumMap<ZegoPublishChannel, ZegoCDNConfig> directCdn = new EnumMap<>(ZegoPublishChannel.class);
    private final EnumSet<ZegoPublishChannel> customCapture = EnumSet.noneOf(ZegoPublishChannel.class);
    private final EnumSet<ZegoPublishChannel> cameraOn = EnumSet.allOf(ZegoPublishChannel.class);
    private final Map<String, Set<String>> cdnUrls = new HashMap<>();
    private final Map<String, ZegoPlayerConfig> playing = new LinkedHashMap<>();
    private final Map<String, int[]> playBufferRanges = new HashMap<>();
    private final Map<String, ZegoMixerTask> mixerTasks = new HashMap<>();
    private final List<ZegoMediaPlayer> mediaPlayers = new ArrayList<>();
    private IZegoCustomVideoCaptureHandler captureHandler;
    private IZegoCustomVideoRenderHandler renderHandler;
    private IZegoAudioDataHandler audioDataHandler;
    private int audioDataBitmask;
    private ZegoAudioFrameParam audioDataParam;
    private boolean micMuted;
    private boolean speakerMuted;
    private int captureVolume = 100;
    private ZegoVideoMirrorMode mirrorMode = ZegoVideoMirrorMode.ONLY_PREVIEW_MIRROR;
    private boolean aec = true;
    private boolean headphoneAec;
    private boolean agc = true;
    private boolean ans = true;
    private int soundLevelInterval;
    private final Runnable soundLevelTick = new Runnable() {
        @Override
        public void run() {
            if (soundLevelInterval <= 0) {
                return;
            }
            // Nothing is captured here, so the own level is silence; a played stream is as loud as
            // its user talks (talkForTest).
            IZegoEventHandler h = eventHandler;
            if (h != null) {
                h.onCapturedSoundLevelUpdate(0f);
                HashMap<String, Float> levels = new HashMap<>();
                for (String streamID : playing.keySet()) {
                    levels.put(streamID, LEVELS.getOrDefault(streamID, 0f));
                }
                h.onRemoteSoundLevelUpdate(levels);
            }
            main.postDelayed(this, soundLevelInterval);
        }
    };

    private ZegoExpressEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        this.profile = profile;
        this.eventHandler = eventHandler;
    }

    /** Config for engines created after this call. */
    public static void setEngineConfig(ZegoEngineConfig config) {
        // The config is kept, but nothing in this stub reads it, so engines made later behave the
        // same, unlike the SDK, which applies it at the next createEngine.
        engineConfig = config != null ? config : new ZegoEngineConfig();
    }

    /** One engine per process: a second call returns the engine already made. */
    public static ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        synchronized (ZegoExpressEngine.class) {
            if (instance == null) {
                instance = new ZegoExpressEngine(profile, eventHandler);
                ENGINES.add(instance);
            } else if (eventHandler != null) {
                instance.eventHandler = eventHandler;
            }
            return instance;
        }
    }

    public static ZegoExpressEngine getEngine() {
        return instance;
    }

    public void setEventHandler(IZegoEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    // ---- rooms ----

    public void loginRoom(String roomID, ZegoUser user) {
        this.user = user;
        if (!rooms.add(roomID)) {
            return;
        }
        post(h -> h.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTING, 0, new JSONObject()));
        post(h -> h.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTED, 0, new JSONObject()));
        ArrayList<ZegoStream> others = new ArrayList<>();
        LinkedHashMap<String, ZegoStream> streams = ROOMS.get(roomID);
        if (streams != null) {
            for (ZegoStream s : streams.values()) {
                if (!ownStream(s.streamID)) {
                    others.add(s);
                }
            }
        }
        if (!others.isEmpty()) {
            post(h -> h.onRoomStreamUpdate(roomID, ZegoUpdateType.ADD, others, new JSONObject()));
        }
    }

    /** Leaves every room and stops every player, as the SDK's logout of all rooms does. */
    public void logoutRoom() {
        for (String roomID : new ArrayList<>(rooms)) {
            logoutRoom(roomID);
        }
        for (String streamID : new ArrayList<>(playing.keySet())) {
            stopPlayingStream(streamID);
        }
    }

    /** A logout that names no room is the logout of all rooms. */
    public void logoutRoom(String roomID) {
        if (roomID == null) {
            logoutRoom();
            return;
        }
        if (!rooms.remove(roomID)) {
            return;
        }
        for (ZegoPublishChannel channel : ZegoPublishChannel.values()) {
            if (roomID.equals(publishRooms.get(channel))) {
                stopPublishingStream(channel);
            }
        }
        post(h -> h.onRoomStateUpdate(roomID, ZegoRoomState.DISCONNECTED, 0, new JSONObject()));
    }

    // ---- publishing ----

    public void startPublishingStream(String streamID) {
        startPublishingStream(streamID, ZegoPublishChannel.MAIN);
    }

    public void startPublishingStream(String streamID, ZegoPublishChannel channel) {
        if (streamID.equals(publishing.get(channel))) {
            return;
        }
        if (publishing.containsKey(channel)) {
            stopPublishingStream(channel);
        }
        if (rooms.isEmpty()) {
            post(h -> h.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH, ERROR_NOT_LOGGED_IN, new JSONObject()));
            return;
        }
        String roomID = rooms.iterator().next();
        publishing.put(channel, streamID);
        publishRooms.put(channel, roomID);
        if (customCapture.contains(channel) && captureHandler != null) {
            IZegoCustomVideoCaptureHandler capture = captureHandler;
            main.post(() -> capture.onStart(channel));
        }
        post(h -> h.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISH_REQUESTING, 0, new JSONObject()));
        post(h -> h.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISHING, 0, new JSONObject()));
        ZegoStream stream = new ZegoStream();
        stream.streamID = streamID;
        stream.user = user;
        LinkedHashMap<String, ZegoStream> streams = ROOMS.get(roomID);
        if (streams == null) {
            streams = new LinkedHashMap<>();
            ROOMS.put(roomID, streams);
        }
        streams.put(streamID, stream);
        announce(this, roomID, ZegoUpdateType.ADD, stream);
    }

    public void stopPublishingStream() {
        stopPublishingStream(ZegoPublishChannel.MAIN);
    }

    public void stopPublishingStream(ZegoPublishChannel channel) {
        String streamID = publishing.remove(channel);
        String roomID = publishRooms.remove(channel);
        if (streamID == null) {
            return;
        }
        if (customCapture.contains(channel) && captureHandler != null) {
            IZegoCustomVideoCaptureHandler capture = captureHandler;
            main.post(() -> capture.onStop(channel));
        }
        cdnUrls.remove(streamID);
        post(h -> h.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH, 0, new JSONObject()));
        LinkedHashMap<String, ZegoStream> streams = ROOMS.get(roomID);
        ZegoStream stream = streams != null ? streams.remove(streamID) : null;
        if (stream != null) {
            announce(this, roomID, ZegoUpdateType.DELETE, stream);
            endPlayers(roomID, streamID);
        }
    }

    /**
     * Only the channel is recorded and the config argument is ignored, whereas the SDK takes the
     * buffer type of the captured frames from it.
     */
    public void enableCustomVideoCapture(boolean enable, ZegoCustomVideoCaptureConfig config, ZegoPublishChannel channel) {
        if (enable) {
            customCapture.add(channel);
        } else {
            customCapture.remove(channel);
        }
    }

    public void setCustomVideoCaptureHandler(IZegoCustomVideoCaptureHandler handler) {
        this.captureHandler = handler;
    }

    /** Accepted and dropped: nothing is encoded or sent. */
    public void sendCustomVideoCaptureTextureData(int textureID, int width, int height, double referenceTimeMillisecond, ZegoPublishChannel channel) {
    }

    /** Accepted and dropped: nothing is encoded or sent. */
    public void sendCustomAudioCapturePCMData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param, ZegoPublishChannel channel) {
    }

    public void setVideoConfig(ZegoVideoConfig config) {
        setVideoConfig(config, ZegoPublishChannel.MAIN);
    }

    public void setVideoConfig(ZegoVideoConfig config, ZegoPublishChannel channel) {
        videoConfigs.put(channel, config);
    }

    public ZegoVideoConfig getVideoConfig(ZegoPublishChannel channel) {
        ZegoVideoConfig config = videoConfigs.get(channel);
        return config != null ? config : new ZegoVideoConfig();
    }

    public void setAudioConfig(ZegoAudioConfig config) {
        setAudioConfig(config, ZegoPublishChannel.MAIN);
    }

    public void setAudioConfig(ZegoAudioConfig config, ZegoPublishChannel channel) {
        audioConfigs.put(channel, config);
    }

    public ZegoAudioConfig getAudioConfig() {
        return getAudioConfig(ZegoPublishChannel.MAIN);
    }

    public ZegoAudioConfig getAudioConfig(ZegoPublishChannel channel) {
        ZegoAudioConfig stored = audioConfigs.get(channel);
        ZegoAudioConfig copy = new ZegoAudioConfig();
        if (stored != null) {
            copy.bitrate = stored.bitrate;
            copy.channel = stored.channel;
            copy.codecID = stored.codecID;
        }
        return copy;
    }

    public void enableCamera(boolean enable) {
        enableCamera(enable, ZegoPublishChannel.MAIN);
    }

    /**
     * Only remembered: cameraOn is read nowhere here, so turning the camera off changes no stream,
     * unlike the SDK, which stops camera capture on that channel.
     */
    public void enableCamera(boolean enable, ZegoPublishChannel channel) {
        if (enable) {
            cameraOn.add(channel);
        } else {
            cameraOn.remove(channel);
        }
    }

    public void setVideoMirrorMode(ZegoVideoMirrorMode mirrorMode) {
        this.mirrorMode = mirrorMode;
    }

    /**
     * The flag is stored and never read, so streams and sound levels ignore it, while in the SDK a
     * muted microphone stops sending its sound.
     */
    public void muteMicrophone(boolean mute) {
        this.micMuted = mute;
    }

    public void muteSpeaker(boolean mute) {
        this.speakerMuted = mute;
    }

    public void setCaptureVolume(int volume) {
        this.captureVolume = volume;
    }

    /**
     * Like the other audio switches below, the flag is stored and never read, whereas the SDK
     * turns that processing on or off.
     */
    public void enableAEC(boolean enable) {
        this.aec = enable;
    }

    public void enableHeadphoneAEC(boolean enable) {
        this.headphoneAec = enable;
    }

    public void enableAGC(boolean enable) {
        this.agc = enable;
    }

    public void enableANS(boolean enable) {
        this.ans = enable;
    }

    public void enablePublishDirectToCDN(boolean enable, ZegoCDNConfig config) {
        enablePublishDirectToCDN(enable, config, ZegoPublishChannel.MAIN);
    }

    /**
     * The CDN config is stored but never read: startPublishingStream works the same with or
     * without it, while the SDK sends the stream straight to that CDN.
     */
    public void enablePublishDirectToCDN(boolean enable, ZegoCDNConfig config, ZegoPublishChannel channel) {
        if (enable) {
            directCdn.put(channel, config);
        } else {
            directCdn.remove(channel);
        }
    }

    public void addPublishCdnUrl(String streamID, String targetURL, IZegoPublisherUpdateCdnUrlCallback callback) {
        Set<String> urls = cdnUrls.get(streamID);
        if (urls == null) {
            urls = new HashSet<>();
            cdnUrls.put(streamID, urls);
        }
        urls.add(targetURL);
        if (callback != null) {
            main.post(() -> callback.onPublisherUpdateCdnUrlResult(0));
        }
    }

    public void removePublishCdnUrl(String streamID, String targetURL, IZegoPublisherUpdateCdnUrlCallback callback) {
        Set<String> urls = cdnUrls.get(streamID);
        if (urls != null) {
            urls.remove(targetURL);
        }
        if (callback != null) {
            main.post(() -> callback.onPublisherUpdateCdnUrlResult(0));
        }
    }

    // ---- playing ----

    public void startPlayingStream(String streamID) {
        startPlayingStream(streamID, null, new ZegoPlayerConfig());
    }

    public void startPlayingStream(String streamID, ZegoCanvas canvas) {
        startPlayingStream(streamID, canvas, new ZegoPlayerConfig());
    }

    /**
     * Reports PLAYING, the first audio and video frames and the publisher's video size; while the
     * engine is in no room the play fails, as the SDK's does.
     */
    public void startPlayingStream(String streamID, ZegoCanvas canvas, ZegoPlayerConfig config) {
        if (rooms.isEmpty()) {
            post(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, ERROR_NOT_LOGGED_IN, new JSONObject()));
            return;
        }
        boolean again = playing.containsKey(streamID);
        playing.put(streamID, config);
        if (again) {
            return;
        }
        // No check is made that anyone publishes streamID, so an unknown stream still reaches
        // PLAYING and gets the default video size, whereas the SDK does not report PLAYING for a
        // stream that does not exist.
        int[] size = videoSizeOf(streamID);
        post(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAY_REQUESTING, 0, new JSONObject()));
        post(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAYING, 0, new JSONObject()));
        post(h -> h.onPlayerRecvAudioFirstFrame(streamID));
        post(h -> h.onPlayerRecvVideoFirstFrame(streamID));
        post(h -> h.onPlayerVideoSizeChanged(streamID, size[0], size[1]));
    }

    public void stopPlayingStream(String streamID) {
        if (playing.remove(streamID) != null) {
            post(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, 0, new JSONObject()));
        }
    }

    /**
     * The range is stored per stream and read nowhere here, whereas the SDK uses it to size the
     * player's buffer.
     */
    public void setPlayStreamBufferIntervalRange(String streamID, int minBufferInterval, int maxBufferInterval) {
        playBufferRanges.put(streamID, new int[]{minBufferInterval, maxBufferInterval});
    }

    /**
     * The handler is stored, but no frame is ever passed to it, unlike the SDK, which hands it the
     * decoded video frames.
     */
    public void setCustomVideoRenderHandler(IZegoCustomVideoRenderHandler handler) {
        this.renderHandler = handler;
    }

    // ---- mixing ----

    public void startMixerTask(ZegoMixerTask task, IZegoMixerStartCallback callback) {
        // Only a missing task or task id counts as an error here, while the SDK also checks the
        // task's inputs and outputs and can fail with other codes.
        int error = task == null || task.taskID == null ? ERROR_MIXER_TASK_INVALID : 0;
        if (error == 0) {
            mixerTasks.put(task.taskID, task);
        }
        if (callback != null) {
            main.post(() -> callback.onMixerStartResult(error, new JSONObject()));
        }
    }

    public void stopMixerTask(ZegoMixerTask task, IZegoMixerStopCallback callback) {
        int error = task == null || task.taskID == null ? ERROR_MIXER_TASK_INVALID : 0;
        if (error == 0) {
            mixerTasks.remove(task.taskID);
        }
        if (callback != null) {
            main.post(() -> callback.onMixerStopResult(error));
        }
    }

    // ---- sound levels and audio data ----

    public void startSoundLevelMonitor() {
        startSoundLevelMonitor(100);
    }

    /** Ticks silence to the event handler every millisecond interval until stopped. */
    public void startSoundLevelMonitor(int millisecond) {
        main.removeCallbacks(soundLevelTick);
        // Intervals under 100 ms become 100 and larger values are used as given, although the SDK
        // accepts at most 3000 ms.
        soundLevelInterval = Math.max(millisecond, 100);
        main.postDelayed(soundLevelTick, soundLevelInterval);
    }

    public void stopSoundLevelMonitor() {
        soundLevelInterval = 0;
        main.removeCallbacks(soundLevelTick);
    }

    /** Kept; no frames follow, since nothing is captured or played. */
    public void startAudioDataObserver(int observerBitMask, ZegoAudioFrameParam param) {
        this.audioDataBitmask = observerBitMask;
        this.audioDataParam = param;
    }

    public void stopAudioDataObserver() {
        this.audioDataBitmask = 0;
        this.audioDataParam = null;
    }

    public void setAudioDataHandler(IZegoAudioDataHandler handler) {
        this.audioDataHandler = handler;
    }

    /** Accepted; answers an empty JSON result. */
    public String callExperimentalAPI(String params) {
        return "{}";
    }

    // ---- media players ----

    /** Up to four players at a time; null after that, as the SDK does. */
    public ZegoMediaPlayer createMediaPlayer() {
        if (mediaPlayers.size() >= MAX_MEDIA_PLAYERS) {
            return null;
        }
        ZegoMediaPlayer player = new ZegoMediaPlayer(main, mediaPlayers.size());
        mediaPlayers.add(player);
        return player;
    }

    public void destroyMediaPlayer(ZegoMediaPlayer player) {
        if (player != null && mediaPlayers.remove(player)) {
            player.release();
        }
    }

    // ---- other users (not SDK API: for a test's own call, since no other device is here) ----

    /** Another user starts publishing streamID in roomID; engines logged into it get ADD. */
    public static void publishRemoteStreamForTest(String roomID, ZegoUser user, String streamID) {
        ZegoStream stream = new ZegoStream();
        stream.streamID = streamID;
        stream.user = user;
        LinkedHashMap<String, ZegoStream> streams = ROOMS.get(roomID);
        if (streams == null) {
            streams = new LinkedHashMap<>();
            ROOMS.put(roomID, streams);
        }
        streams.put(streamID, stream);
        announce(null, roomID, ZegoUpdateType.ADD, stream);
    }

    /** That user stops publishing; engines logged into the room get DELETE. */
    public static void stopRemoteStreamForTest(String roomID, String streamID) {
        LinkedHashMap<String, ZegoStream> streams = ROOMS.get(roomID);
        ZegoStream stream = streams != null ? streams.remove(streamID) : null;
        if (stream != null) {
            announce(null, roomID, ZegoUpdateType.DELETE, stream);
            endPlayers(roomID, streamID);
        }
    }

    /** The ids of the streams published in roomID (not SDK API: for a test's own check). */
    public static Set<String> streamsForTest(String roomID) {
        LinkedHashMap<String, ZegoStream> streams = ROOMS.get(roomID);
        return streams == null ? new HashSet<>() : new HashSet<>(streams.keySet());
    }

    /** The user of streamID talks at that sound level (0: silence) on its own device. */
    public static void talkForTest(String streamID, float level) {
        LEVELS.put(streamID, level);
    }

    /** Whether this engine plays streamID (not SDK API: for a test's own check). */
    public boolean playingForTest(String streamID) {
        return playing.containsKey(streamID);
    }

    /** The running mixer task of that id, or null (not SDK API: for a test's own check). */
    public ZegoMixerTask mixerTaskForTest(String taskID) {
        return mixerTasks.get(taskID);
    }

    /** The microphone's capture volume (not SDK API: for a test's own check). */
    public int captureVolumeForTest() {
        return captureVolume;
    }

    /** The mirror mode of the published video (not SDK API: for a test's own check). */
    public ZegoVideoMirrorMode mirrorModeForTest() {
        return mirrorMode;
    }

    // ---- helpers ----

    private interface Event {
        void fire(IZegoEventHandler handler);
    }

    /** Runs the event on the main looper, later, against the handler set at that time. */
    private void post(Event event) {
        main.post(() -> {
            IZegoEventHandler h = eventHandler;
            if (h != null) {
                event.fire(h);
            }
        });
    }

    private boolean ownStream(String streamID) {
        return publishing.containsValue(streamID);
    }

    private int[] videoSizeOf(String streamID) {
        for (ZegoExpressEngine e : ENGINES) {
            for (Map.Entry<ZegoPublishChannel, String> p : e.publishing.entrySet()) {
                if (p.getValue().equals(streamID)) {
                    ZegoVideoConfig c = e.getVideoConfig(p.getKey());
                    return new int[]{c.encodeWidth, c.encodeHeight};
                }
            }
        }
        ZegoVideoConfig c = new ZegoVideoConfig();
        return new int[]{c.encodeWidth, c.encodeHeight};
    }

    /** The media players that play a stream that went (by its address) report its end. */
    private static void endPlayers(String roomID, String streamID) {
        for (ZegoExpressEngine e : ENGINES) {
            for (ZegoMediaPlayer player : e.mediaPlayers) {
                player.streamEnded(roomID, streamID);
            }
        }
    }

    /** Tells every other engine in the room that a stream came or went. */
    private static void announce(ZegoExpressEngine from, String roomID, ZegoUpdateType type, ZegoStream stream) {
        for (ZegoExpressEngine e : ENGINES) {
            if (e != from && e.rooms.contains(roomID)) {
                ArrayList<ZegoStream> list = new ArrayList<>();
                list.add(stream);
                e.post(h -> h.onRoomStreamUpdate(roomID, type, list, new JSONObject()));
            }
        }
    }
}
