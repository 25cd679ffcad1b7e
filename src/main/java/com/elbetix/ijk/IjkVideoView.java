/*
 * Keeps one MediaPlayer at a time and one Surface from the TextureView, and joins them whichever
 * arrives first: setVideoPath attaches the current surface, and onSurfaceTextureAvailable attaches
 * it to the current player. The prepared, playWhenReady and seekWhenPrepared fields record calls
 * made before preparation so that onPrepared can apply them. The volume field is stored so each
 * new player inherits it. Each new player gets its own wrapping callbacks, which read the public
 * listener fields at call time, so those fields may change later. release drops the player but
 * keeps path, which lets start rebuild it.
 */
package com.elbetix.ijk;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Video view over the platform MediaPlayer: a TextureView shows the picture; setVideoPath opens a
 * stream (an empty path only releases the player), playback starts once prepared unless paused
 * before. Listeners of the player can be set before or after the path.
 */
public class IjkVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {

    private final TextureView textureView;
    private MediaPlayer mMediaPlayer;
    private Surface surface;
    private String path;
    private boolean prepared;
    /**
     * setVideoPath does not reset this, so a pause stays in effect for the next path until start
     * is called.
     */
    private boolean playWhenReady = true;
    /**
     * Holds a position in ms from seekTo while no prepared player exists, and 0 means none is
     * pending. onPrepared applies it once and clears it.
     */
    private int seekWhenPrepared;
    private float volume = 1.0f;

    public MediaPlayer.OnPreparedListener onPreparedListener;
    public MediaPlayer.OnCompletionListener onCompletionListener;
    public MediaPlayer.OnErrorListener onErrorListener;
    public MediaPlayer.OnInfoListener onInfoListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public MediaPlayer getmMediaPlayer() {
        return mMediaPlayer;
    }

    public void setVideoPath(String path) {
        // Releasing first stops a player from an earlier path, frees it and clears prepared before
        // the new player is built.
        release();
        // The path is stored even when empty, so a later start with an empty path does nothing.
        this.path = path;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        prepared = false;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set before start and the outside listener run, so their calls to isPlaying,
                // getDuration or seekTo reach the player.
                prepared = true;
                // For example, seekTo(5000) while loading is applied here, then cleared.
                if (seekWhenPrepared > 0) {
                    mp.seekTo(seekWhenPrepared);
                    seekWhenPrepared = 0;
                }
                if (playWhenReady) {
                    mp.start();
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // After an error the player counts as unprepared, so start, pause, seekTo and the
                // position getters leave it alone. Returning false when no listener handles it
                // lets MediaPlayer go on to its completion callback.
                prepared = false;
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
            }
        });
        try {
            player.setDataSource(path);
            // The stored volume is applied, so a setVolume call made before the path still counts.
            player.setVolume(volume, volume);
            // With no surface yet, onSurfaceTextureAvailable attaches it later.
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            if (onErrorListener != null) {
                onErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    public String getVideoPath() {
        return path;
    }

    /** Plays; after a release the last path is opened again. */
    public void start() {
        playWhenReady = true;
        // After release the player is null, so the stored path is opened again and onPrepared
        // starts it, because playWhenReady is now true.
        if (mMediaPlayer == null && !TextUtils.isEmpty(path)) {
            setVideoPath(path);
            return;
        }
        // While the player is still preparing, only the flag is set and onPrepared does the start.
        if (mMediaPlayer != null && prepared) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        playWhenReady = false;
        if (mMediaPlayer != null && prepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && prepared && mMediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (mMediaPlayer != null && prepared) {
            mMediaPlayer.seekTo(msec);
        } else {
            // Before preparation the position is kept, and a later seekTo overwrites it.
            seekWhenPrepared = msec;
        }
    }

    /** Position in ms; 0 before the stream is prepared. */
    public int getCurrentPosition() {
        return mMediaPlayer != null && prepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    /** Length in ms; 0 before the stream is prepared. */
    public int getDuration() {
        return mMediaPlayer != null && prepared ? mMediaPlayer.getDuration() : 0;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    public void release() {
        // The field is cleared before reset and release, so later calls on this view never reach
        // the freed player. path and playWhenReady are kept.
        MediaPlayer player = mMediaPlayer;
        mMediaPlayer = null;
        prepared = false;
        if (player != null) {
            player.reset();
            player.release();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A player that already exists gets this surface now. A player made later gets it in
        // setVideoPath.
        surface = new Surface(texture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player is detached before the Surface is released, so it never draws to a freed one.
        // Returning true lets the TextureView release the SurfaceTexture itself.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
