/*
 * Plays a CDN stream into a TextureView through a ZEGO media player. onPlayReady stores the stream
 * id and listener, stops current playback, binds the view as canvas and loads the URL.
 * PlayStartCallback then starts playback if loading succeeds, and event handlers holding this
 * object read the stored fields. stopPlay stops the player, destroys it through the shared engine
 * and nulls the field, after which onPlayReady only logs. The other PlayerCallback methods do
 * nothing.
 */
package app.media.player;

import android.view.TextureView;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.entity.ZegoCanvas;

import app.base.AppUtils;
import app.misc.helpers.SpeakingEventForwarder;
import app.player2.PlayerCallback;
import app.player2.PlayStateListener;
import live.zego.LiveEngineManager;

public final class StreamPlayer implements PlayerCallback {
    public String streamId;
    /**
     * This field is never assigned here, so a caller must set it before onPlayReady. It is null
     * after stopPlay.
     */
    public ZegoMediaPlayer mediaPlayer;
    public PlayStateListener listener;

    @Override
    public final void onPlayError(int errorCode, int playStage, String pureUrl) {
    }

    @Override
    public final void onPlayFinish(String pureUrl) {
    }

    @Override
    public final void onPlayProgress(int position, String pureUrl) {
    }

    @Override
    public final void onPlayReady(String streamId, String cdnUrl, TextureView textureView, SpeakingEventForwarder playStateListener) {
        if (this.mediaPlayer != null) {
            AppUtils.logInfo("startPlay,url=" + cdnUrl);
            this.streamId = streamId;
            this.listener = playStateListener;
            // Stopping first ends any earlier stream before the new canvas and resource are
            // applied to the same player.
            this.mediaPlayer.stop();
            this.mediaPlayer.setPlayerCanvas(new ZegoCanvas(textureView));
            this.mediaPlayer.loadResource(cdnUrl, new PlayStartCallback(this));
            return;
        }
        AppUtils.logInfo("player is null");
    }

    @Override
    public final void onPlayStart(String songId) {
    }

    @Override
    public final void stopPlay() {
        AppUtils.logInfo("stopPlay");
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            // Destroying through the engine releases the player, and the field is then cleared so
            // later calls see no player.
            LiveEngineManager.getInstance().getEngine().destroyMediaPlayer(this.mediaPlayer);
            this.mediaPlayer = null;
        }
    }
}
