package app.landavia;

import android.widget.FrameLayout;

import com.example.player.view.SJPlayerView;

import im.zego.zegoexpress.entity.ZegoMixerTask;

import java.util.ArrayList;
import java.util.HashMap;

import app.dispatch.TaskCallback;
import app.stats.Counters;
import live.zego.LiveEngineManager;

/**
 * An anchor's PK in the older mixing flow (PkTask kind 0): the PK channel, the container of the
 * own stream and the one holding the other anchors' players (keyed by room id), the other rooms,
 * the canvas config and its three tile rects, and the engine parts that share that config.
 */
public final class PagedLoader {
    public final HashMap<String, SJPlayerView> playerViews = new HashMap<>();
    public final Engine engine = new Engine();
    /** Set by the first run of the setup; later runs do nothing. */
    public boolean started;
    public String channelId;
    public FrameLayout mainContainer;
    public FrameLayout playerContainer;
    public ArrayList<String> otherRoomIds = new ArrayList<>();
    public final ArrayList<Counters> layoutRects = new ArrayList<>();
    public final VideoConfig videoConfig = new VideoConfig();
    /** 1 and 2 let the tiles fill the canvas height; any other value is the default PK layout. */
    public int pkMode;
    /** The rooms whose players were added, in order. */
    public final ArrayList<String> playingRoomIds = new ArrayList<>();

    /** Canvas size, video bitrate (bps), frame rate and audio bitrate (bps). */
    public static final class VideoConfig {
        public int width = 720;
        public int height = 1280;
        public int videoBitrate = 1500000;
        public int fps = 15;
        public int audioBitrate = 48000;
    }

    /** A player or publisher, which reads the shared canvas config. */
    public static final class Stage {
        public VideoConfig videoConfig;
    }

    /**
     * The mixer: its task, the rooms and streams it mixes, its tile rects and the room it logs
     * into; status is 100 while the login runs, then the mixer's result code.
     */
    public static final class Mixer {
        public VideoConfig videoConfig;
        public String userId;
        public boolean started;
        public int status;
        public final ArrayList<String> mixStreams = new ArrayList<>();
        public final ArrayList<String> roomIds = new ArrayList<>();
        public TaskCallback listener;
        public String taskId;
        public ArrayList<Counters> layoutRects = new ArrayList<>();
        public ZegoMixerTask mixerTask;
        public String roomName;
        public final LiveEngineManager roomService = LiveEngineManager.getInstance();
    }

    public static final class Engine {
        public final Stage streamPlayer = new Stage();
        public final Mixer mixer = new Mixer();
        public final Stage streamPublisher = new Stage();
    }
}
