package controller;

import com.elbetix.ijk.IjkVideoView;

/**
 * Holds the video view of the live audio/video stream player. openStream plays a stream from the
 * kept position; release stops it, keeping the position for an audio session to resume from.
 */
public final class PlayerController {
    public final IjkVideoView player;
    /** Set while a stream is open. */
    public boolean active;
    public boolean audioOnly;
    /** Position (ms) a reopened stream starts from. */
    public int resumePosition;

    public PlayerController(IjkVideoView player) {
        this.player = player;
    }

    public void openStream(String url) {
        active = true;
        player.setVideoPath(url);
        if (resumePosition > 0) {
            player.seekTo(resumePosition);
        }
        player.start();
    }

    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    public void release() {
        if (active) {
            int position = player.getCurrentPosition();
            if (position > 0) {
                resumePosition = position;
            }
        }
        player.release();
    }
}
