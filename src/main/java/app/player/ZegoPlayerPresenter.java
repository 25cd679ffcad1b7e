package app.player;

import android.view.View;

import im.zego.zegoexpress.ZegoMediaPlayer;

import app.dispatch.TypedDelegate;
import app.media.player.PlayerEventListener;
import app.media.player.StreamPlayer;
import app.show.listener.MagicDropFragment;

import com.android.billingclient.api.StreamStateHolder;
import com.elbetix.show.fragment.YJLiveShowFragment;
import com.elbetix.utils.AppUtils;

import live.zego.ZegoRoomManager;

import showchat.TelraFenBar;

/**
 * Drives the video area's stream player on the Zego path (MagicDropFragment's playMode 0, the
 * SJMediaPlayerView): the room's media URL plays on the engine's media player (StreamPlayer) in
 * the view's texture. The player reports through the room manager's forwarder to a
 * PlayStateListener kept under the URL, the id the player reports with. state is what that
 * listener reads and writes: flag = stopped (errors after stopPlay are not reported), primary = the stream
 * that reported playing, quaternary = the fragment's handler, whose queued retry a playing stream cancels.
 */
public final class ZegoPlayerPresenter implements PlayerControl {
    public final MagicDropFragment fragment;
    public final StreamStateHolder state = new StreamStateHolder();
    public StreamPlayer player;

    public ZegoPlayerPresenter(MagicDropFragment fragment) {
        this.fragment = fragment;
        this.state.quaternary = fragment.handler;
    }

    @Override
    public void resume() {
        if (this.player != null && this.player.mediaPlayer != null) {
            this.player.mediaPlayer.resume();
        }
    }

    @Override
    public void hide() {
        // Only a stopped player's view is collapsed.
        if (this.state.flag) {
            this.fragment.sjPlayerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void pause() {
        if (this.player != null && this.player.mediaPlayer != null) {
            this.player.mediaPlayer.pause();
        }
    }

    @Override
    public void destroy() {
        stopPlay();
    }

    @Override
    public void playWithAudio(String url) {
        playStream(url);
    }

    @Override
    public void updateProgress(int currentPosition) {
        if (this.player != null && this.player.mediaPlayer != null) {
            ZegoMediaPlayer mediaPlayer = this.player.mediaPlayer;
            // Zero or less reads the player's own position.
            long position = currentPosition <= 0 ? mediaPlayer.getCurrentProgress() : currentPosition;
            long duration = mediaPlayer.getTotalDuration();
            YJLiveShowFragment show = this.fragment.activity.liveShowFragment;
            if (show != null && show.audioBar != null) {
                TelraFenBar audioBar = show.audioBar;
                // The shown progress stays within the length.
                long shown = Math.min(position, duration);
                audioBar.progressBar.setMax((int) duration);
                audioBar.progressBar.setProgress((int) shown);
                if (shown >= 0) {
                    audioBar.timeText.setText(AppUtils.formatDuration(shown) + "/" + AppUtils.formatDuration(duration));
                }
                // One what=1 message at a time, a second ahead, while the bar is visible.
                if (audioBar.bar.getVisibility() == View.VISIBLE && this.fragment.handler != null) {
                    this.fragment.handler.removeMessages(1);
                    this.fragment.handler.sendEmptyMessageDelayed(1, 1000L);
                }
            }
        }
    }

    @Override
    public void playStream(String url) {
        ZegoRoomManager room = ZegoRoomManager.getInstance();
        StreamPlayer streamPlayer = this.player;
        if (streamPlayer == null) {
            // One media player serves every URL until stopPlay destroys it; onPlayReady replaces
            // the resource it plays.
            streamPlayer = new StreamPlayer();
            streamPlayer.mediaPlayer = room.engine.getEngine().createMediaPlayer();
            if (streamPlayer.mediaPlayer != null) {
                streamPlayer.mediaPlayer.setEventHandler(new PlayerEventListener(streamPlayer));
            }
            this.player = streamPlayer;
        } else if (streamPlayer.streamId != null) {
            android.support.v4.media.session.AppStaticHelper.playStateListeners.remove(streamPlayer.streamId);
        }
        this.state.flag = false;
        android.support.v4.media.session.AppStaticHelper.playStateListeners.put(url, new PlayStateListener(this.state, new TypedDelegate(this.fragment, 19)));
        streamPlayer.onPlayReady(url, url, this.fragment.sjPlayerView.getTexture_player(), room.streamListener);
    }

    @Override
    public void setVolume(float volume) {
        if (this.player != null && this.player.mediaPlayer != null) {
            // 1.0 is the player's full volume, 100; zero, negative and NaN volumes mute it.
            this.player.mediaPlayer.setVolume(volume > 0.0f ? (int) (volume * 100) : 0);
        }
    }

    @Override
    public void seekTo(int msec) {
        if (this.player != null && this.player.mediaPlayer != null) {
            this.player.mediaPlayer.seekTo(msec, null);
        }
    }

    @Override
    public void stopPlay() {
        this.state.flag = true;
        StreamPlayer streamPlayer = this.player;
        if (streamPlayer != null) {
            this.player = null;
            if (streamPlayer.streamId != null) {
                android.support.v4.media.session.AppStaticHelper.playStateListeners.remove(streamPlayer.streamId);
            }
            streamPlayer.stopPlay();
        }
    }
}
