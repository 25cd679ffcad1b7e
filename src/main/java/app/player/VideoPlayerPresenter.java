/*
 * Implements PlayerControl over a PlayerController that wraps an IjkVideoView, and handles
 * DelayedShowTask callbacks. Video and audio-only streams both go through openStream and differ
 * only in the audioOnly flag. updateProgress fills the audio bar in the activity's live show
 * fragment and, while that bar is visible, posts message 1 to progressHandler one second later. It
 * also keeps the last positive position in lastPosition. stopPlay releases the player, sets hidden
 * and hides the view. Later, syncPlayback seeks back to a saved position only while hidden is
 * still set.
 */
package app.player;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import controller.DelayedShowTask;
import controller.PlayerController;
import app.show.listener.MagicDropFragment;

import com.elbetix.ijk.IjkVideoView;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.MultiTaskHandler;
import com.showself.ui.show.TelraFenActivity;

import showchat.TelraFenBar;

public final class VideoPlayerPresenter implements PlayerControl, DelayedShowTask {
    public IjkVideoView videoView;
    public PlayerController playerHolder;
    /**
     * When true, the next playWithAudio sets full volume and clears the flag.
     */
    public boolean pendingUnmute;
    public Handler progressHandler;
    /**
     * Set by stopPlay. While it is true, stream errors are dropped and syncPlayback may seek back.
     */
    public boolean hidden;
    public MultiTaskHandler liveController;
    /**
     * Last positive position seen by updateProgress; stopPlay resets it to 0.
     */
    public int lastPosition;
    public TelraFenActivity activity;

    @Override
    public void resume() {
        PlayerController playerController = this.playerHolder;
        if (playerController != null) {
            playerController.player.start();
        }
    }

    @Override
    public void hide() {
        // Acts only after stopPlay has set hidden: the INVISIBLE view becomes GONE and the flag is
        // cleared.
        if (this.hidden) {
            this.hidden = false;
            this.videoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStreamError(int i) {
        // After stopPlay, errors are ignored; otherwise they reach the fragment only when its
        // liveStatus is 1.
        if (this.hidden) {
            return;
        }
        MultiTaskHandler multiTaskHandler = this.liveController;
        MagicDropFragment simpleFragment = (MagicDropFragment) multiTaskHandler.taskTarget;
        if (simpleFragment.liveStatus == 1) {
            simpleFragment.onPlayError(i);
        }
    }

    @Override
    public void pause() {
        PlayerController playerController = this.playerHolder;
        if (playerController != null) {
            playerController.player.pause();
        }
    }

    @Override
    public void destroy() {
        stopPlay();
    }

    @Override
    public void playWithAudio(String streamId) {
        PlayerController playerController = this.playerHolder;
        playerController.audioOnly = true;
        playerController.openStream(streamId);
        // The flag is consumed here, after openStream, so only one audio stream gets the volume
        // raised to 1.0.
        if (this.pendingUnmute) {
            this.pendingUnmute = false;
            IjkVideoView ijkVideoView = this.playerHolder.player;
            if (ijkVideoView != null) {
                ijkVideoView.setVolume(1.0f);
            }
        }
    }

    @Override
    public void syncPlayback() {
        if (this.videoView.getVisibility() != View.VISIBLE) {
            this.videoView.setVisibility(View.VISIBLE);
        }
        MultiTaskHandler multiTaskHandler = this.liveController;
        multiTaskHandler.onFinish();
        if (this.activity.liveShowFragment != null) {
            TelraFenBar audioBar = this.activity.liveShowFragment.audioBar;
            if (audioBar != null && audioBar.bar.getVisibility() == View.VISIBLE) {
                // If lastPosition is 45000 and hidden is true, the player seeks to 45000 and
                // hidden is cleared, so a later call won't seek again.
                int i = this.lastPosition;
                if (i > 0 && this.hidden) {
                    this.playerHolder.seekTo(i);
                    this.hidden = false;
                }
                // Passing 0 makes updateProgress read the position from the player itself.
                updateProgress(0);
            }
        }
    }

    @Override
    public void updateProgress(int progressOverride) {
        PlayerController playerController = this.playerHolder;
        if (playerController != null) {
            // A positive override replaces the player's reading; updateProgress(30000) shows 30000
            // whatever the player reports.
            long currentPosition = progressOverride <= 0 ? playerController.player.getCurrentPosition() : progressOverride;
            long duration = playerController.player.getDuration();
            if (this.activity.liveShowFragment != null) {
                TelraFenBar audioBar = this.activity.liveShowFragment.audioBar;
                if (audioBar != null) {
                    // Caps the shown position at the duration: a position of 125000 with a
                    // duration of 120000 shows 120000.
                    long clamped  = currentPosition >= duration ? duration : currentPosition;
                    audioBar.progressBar.setMax((int) duration);
                    audioBar.progressBar.setProgress((int) clamped);
                    // A negative position still sets the progress bar but leaves the time text
                    // unchanged.
                    if (clamped >= 0) {
                        String string = AppUtils.formatDuration(clamped) + "/" + AppUtils.formatDuration(duration);
                        TextView textView = audioBar.timeText;
                        textView.setText(string);
                    }
                    // Removing earlier what=1 messages before sending keeps a single pending
                    // one-second tick from this path.
                    if (audioBar.bar.getVisibility() == View.VISIBLE) {
                        Message message = new Message();
                        message.what = 1;
                        Handler handler = this.progressHandler;
                        if (handler != null) {
                            handler.removeMessages(1);
                            this.progressHandler.sendMessageDelayed(message, 1000L);
                        }
                    }
                }
            }
            // Only positive readings are kept, so a 0 reading leaves the previous saved position
            // in place.
            if (currentPosition > 0) {
                this.lastPosition = (int) currentPosition;
            }
        }
    }

    @Override
    public void playStream(String streamId) {
        try {
            // Null or empty ids are ignored, and exceptions from opening the stream are caught and
            // discarded.
            if (!TextUtils.isEmpty(streamId)) {
                if (this.videoView.getVisibility() != View.VISIBLE) {
                    this.videoView.setVisibility(View.VISIBLE);
                }
                PlayerController playerController = this.playerHolder;
                playerController.audioOnly = false;
                playerController.openStream(streamId);
            }
        } catch (Exception err) {
            err.getMessage();
        }
    }

    @Override
    public void setVolume(float volume) {
        PlayerController playerController = this.playerHolder;
        if (playerController != null) {
            IjkVideoView ijkVideoView = playerController.player;
            if (ijkVideoView != null) {
                // Zero, negative and NaN volumes all fail this test and are pinned to 0, for
                // example -0.5 becomes 0.
                if (volume > 0.0f) {
                    ijkVideoView.setVolume(volume);
                } else {
                    ijkVideoView.setVolume(0.0f);
                }
            }
        }
    }

    @Override
    public void seekTo(int msec) {
        PlayerController playerController = this.playerHolder;
        if (playerController != null) {
            playerController.seekTo(msec);
        }
    }

    @Override
    public void stopPlay() {
        PlayerController playerController = this.playerHolder;
        if (playerController != null) {
            playerController.release();
            PlayerController playerController2 = this.playerHolder;
            // After release, the path is cleared only for an active controller with a player.
            // resumePosition is reset only for video, so an audio stream keeps its resume point.
            if (playerController2.active && playerController2.player != null) {
                playerController2.player.setVideoPath("");
                if (!playerController2.audioOnly) {
                    playerController2.resumePosition = 0;
                }
            }
            // With lastPosition at 0, syncPlayback won't seek until updateProgress records a new
            // positive position.
            this.lastPosition = 0;
            this.hidden = true;
            this.videoView.setVisibility(View.INVISIBLE);
        }
    }
}
