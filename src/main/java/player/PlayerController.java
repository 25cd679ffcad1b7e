package player;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.elbetix.ijk.IjkVideoView;

import java.util.HashMap;
import java.util.Map;

import app.callback5.PlaybackListener;
import app.runner.DispatchTask;

/**
 * Plays a replay stream in a video view placed at the screen's player slot (rootView: a container
 * receives the view, a plain placeholder is replaced by it). Start and stop of playback are
 * reported to eventReporter, errors and the end to callback.
 */
public final class PlayerController {

    /** Receives the player's information maps (start or stop of a play, with its stream). */
    public interface InfoListener {
        void onPlayerInfo(Map info);
    }

    public final Activity activity;
    /** The view that holds the platform player. */
    public final IjkVideoView mediaView;
    /** Playback controls (start, pause, position, duration) of the same view. */
    public final IjkVideoView mediaPlayer;
    public PlayerCallback callback;
    public PlaybackListener eventReporter;
    public InfoListener infoListener;
    /** Set once the loaded stream is prepared; cleared before each load. */
    public boolean ready;
    public String url;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PlayerController(Activity activity, View rootView) {
        this.activity = activity;
        IjkVideoView view = new IjkVideoView(activity);
        if (rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            int index = parent.indexOfChild(rootView);
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            parent.removeView(rootView);
            view.setId(rootView.getId());
            parent.addView(view, index, params);
        }
        this.mediaView = view;
        this.mediaPlayer = view;
        this.infoListener = new InfoListener() {
            @Override
            public void onPlayerInfo(Map info) {
                PlaybackListener reporter = eventReporter;
                if (reporter == null) {
                    return;
                }
                if ("stop".equals(info.get("event"))) {
                    reporter.reportStop(info);
                } else {
                    reporter.reportStart(info);
                }
            }
        };
        view.onPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                ready = true;
                postInfo("start");
                if (callback != null) {
                    callback.refresh(url);
                }
            }
        };
        view.onCompletionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (callback != null) {
                    callback.onCompletion();
                }
            }
        };
        view.onErrorListener = new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ready = false;
                if (callback != null) {
                    callback.onError(what);
                }
                return true;
            }
        };
    }

    /** Opens the stream and plays it once prepared. */
    public void load(String url) {
        this.url = url;
        ready = false;
        mediaView.setVideoPath(url);
        mediaView.start();
    }

    public void seek(int msec) {
        mediaView.seekTo(msec);
    }

    /** Stops playback and releases the player; a later load starts over. */
    public void stop() {
        if (mediaView.getmMediaPlayer() != null && infoListener != null) {
            infoListener.onPlayerInfo(info("stop"));
        }
        ready = false;
        mediaView.release();
    }

    private Map<String, Object> info(String event) {
        Map<String, Object> info = new HashMap<>();
        info.put("event", event);
        info.put("url", url);
        info.put("position", mediaView.getCurrentPosition());
        info.put("time", System.currentTimeMillis());
        return info;
    }

    /** Delivered on the main thread while the player still exists. */
    private void postInfo(String event) {
        handler.post(new DispatchTask(this, info(event), 2));
    }
}
