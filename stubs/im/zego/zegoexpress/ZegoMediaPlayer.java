// Stand-in for the Zego Express SDK (not served): a media player that loads nothing and draws
// nothing, but reports load results, state changes, the first frame and a video size on the main
// looper as the real player does. As it opens nothing it knows no resource's length: the total
// duration is 0, what the SDK answers for a resource without one (a live stream). The position
// advances with the clock while playing, moves on a seek and goes back to 0 on stop. A resource
// zego://<room>/<stream> is that stream of the engine: when it is no longer published, playing
// stops with an error, as a real player's does when its live stream ends.
package im.zego.zegoexpress;

import android.os.Handler;
import android.os.SystemClock;

import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerSeekToCallback;
import im.zego.zegoexpress.constants.ZegoMediaPlayerFirstFrameEvent;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;
import im.zego.zegoexpress.entity.ZegoCanvas;

public final class ZegoMediaPlayer {
    private static final int VIDEO_WIDTH = 720;
    private static final int VIDEO_HEIGHT = 1280;

    private final Handler main;
    private final int index;
    private IZegoMediaPlayerEventHandler eventHandler;
    private ZegoCanvas canvas;
    private String resource;
    private ZegoMediaPlayerState state = ZegoMediaPlayerState.NO_PLAY;
    private boolean released;
    private int volume = 60;
    private long position;
    private long playingSince;

    ZegoMediaPlayer(Handler main, int index) {
        this.main = main;
        this.index = index;
    }

    public void setEventHandler(IZegoMediaPlayerEventHandler handler) {
        this.eventHandler = handler;
    }

    public void setPlayerCanvas(ZegoCanvas canvas) {
        this.canvas = canvas;
    }

    /** Answers 0 for a non-empty path, else an error; the path is not opened. */
    public void loadResource(String path, IZegoMediaPlayerLoadResourceCallback callback) {
        int error = path == null || path.isEmpty() ? ZegoExpressEngine.ERROR_MEDIA_PLAYER_NO_RESOURCE : 0;
        resource = error == 0 ? path : null;
        if (callback != null) {
            main.post(() -> callback.onLoadResourceCallback(error));
        }
    }

    public void start() {
        if (released || resource == null || state == ZegoMediaPlayerState.PLAYING) {
            return;
        }
        setState(ZegoMediaPlayerState.PLAYING);
        fire(h -> h.onMediaPlayerFirstFrameEvent(this, ZegoMediaPlayerFirstFrameEvent.VIDEO_RENDERED));
        fire(h -> h.onMediaPlayerVideoSizeChanged(this, VIDEO_WIDTH, VIDEO_HEIGHT));
    }

    /** A playing resource pauses; resume goes on playing it. */
    public void pause() {
        if (state == ZegoMediaPlayerState.PLAYING) {
            setState(ZegoMediaPlayerState.PAUSING);
        }
    }

    public void resume() {
        if (state == ZegoMediaPlayerState.PAUSING) {
            setState(ZegoMediaPlayerState.PLAYING);
        }
    }

    /** 0 to 200, as the SDK takes it; nothing is heard here. */
    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(200, volume));
    }

    public void stop() {
        if (state != ZegoMediaPlayerState.NO_PLAY) {
            setState(ZegoMediaPlayerState.NO_PLAY);
        }
        position = 0;
    }

    /** Moves the position of a loaded resource; without one the seek fails as the SDK's does. */
    public void seekTo(long millisecond, IZegoMediaPlayerSeekToCallback callback) {
        int error = resource == null ? ZegoExpressEngine.ERROR_MEDIA_PLAYER_NO_RESOURCE : 0;
        if (error == 0) {
            position = millisecond;
            playingSince = SystemClock.uptimeMillis();
        }
        if (callback != null) {
            main.post(() -> callback.onSeekToTimeCallback(error));
        }
    }

    /** In milliseconds. */
    public long getCurrentProgress() {
        if (state == ZegoMediaPlayerState.PLAYING) {
            return position + SystemClock.uptimeMillis() - playingSince;
        }
        return position;
    }

    /** Nothing is opened, so no length is known (see the header). */
    public long getTotalDuration() {
        return 0;
    }

    /** The engine's stream roomID/streamID is no longer published (see the header). */
    void streamEnded(String roomID, String streamID) {
        if (state != ZegoMediaPlayerState.NO_PLAY && ("zego://" + roomID + "/" + streamID).equals(resource)) {
            state = ZegoMediaPlayerState.NO_PLAY;
            position = 0;
            fire(h -> h.onMediaPlayerStateUpdate(this, ZegoMediaPlayerState.NO_PLAY,
                    ZegoExpressEngine.ERROR_MEDIA_PLAYER_STREAM_ENDED));
        }
    }

    void release() {
        stop();
        released = true;
        eventHandler = null;
        canvas = null;
    }

    private void setState(ZegoMediaPlayerState newState) {
        // The time played so far is kept; from here the clock counts only while PLAYING.
        position = getCurrentProgress();
        playingSince = SystemClock.uptimeMillis();
        state = newState;
        fire(h -> h.onMediaPlayerStateUpdate(this, newState, 0));
    }

    private interface Event {
        void fire(IZegoMediaPlayerEventHandler handler);
    }

    private void fire(Event event) {
        main.post(() -> {
            IZegoMediaPlayerEventHandler h = eventHandler;
            if (h != null) {
                event.fire(h);
            }
        });
    }
}
