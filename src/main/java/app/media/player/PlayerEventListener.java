/*
 * Turns ZEGO media player events into PlayStateListener calls for the owning StreamPlayer. It
 * reads the owner's listener and streamId fields when each event arrives, so it always uses the
 * values set by the latest onPlayReady. The first rendered frame becomes onStateStart, and a video
 * size change becomes onStateChanged. State updates become onStateError, and network events are
 * only logged. Every forward is skipped while the owner has no listener, so events that arrive
 * before a listener is stored are dropped.
 */
package app.media.player;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.constants.ZegoMediaPlayerFirstFrameEvent;
import im.zego.zegoexpress.constants.ZegoMediaPlayerNetworkEvent;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;

import app.base.AppUtils;

public final class PlayerEventListener extends IZegoMediaPlayerEventHandler {
    public final StreamPlayer owner;
    public PlayerEventListener(StreamPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onMediaPlayerFirstFrameEvent(ZegoMediaPlayer zegoExpressMediaplayer, ZegoMediaPlayerFirstFrameEvent networkEvent) {
        if (this.owner.listener != null) {
            AppUtils.logInfo("onRenderRemoteVideoFirstFrame");
            this.owner.listener.onStateStart(this.owner.streamId);
        }
    }

    @Override
    public final void onMediaPlayerNetworkEvent(ZegoMediaPlayer zegoExpressMediaplayer, ZegoMediaPlayerNetworkEvent networkEvent) {
        AppUtils.logInfo("onMediaPlayerNetworkEvent: networkEvent = " + networkEvent.value() + ", zegoExpressMediaplayer = " + zegoExpressMediaplayer);
    }

    @Override
    public final void onMediaPlayerStateUpdate(ZegoMediaPlayer zegoExpressMediaplayer, ZegoMediaPlayerState zegoMediaPlayerState, int errorCode) {
        AppUtils.logInfo("onMediaPlayerStateUpdate: state = " + zegoMediaPlayerState.value() + ", errorCode = " + errorCode + ", zegoExpressMediaplayer = " + zegoExpressMediaplayer);
        // A nonzero code is forwarded as an error whatever the reported state.
        if (errorCode != 0) {
            AppUtils.logInfo("onPlayError");
            if (this.owner.listener != null) {
                this.owner.listener.onStateError(errorCode, this.owner.streamId);
            }
        } else if (zegoMediaPlayerState.value() == ZegoMediaPlayerState.PLAYING.value()) {
            if (this.owner.listener != null) {
                this.owner.listener.onStateError(errorCode, this.owner.streamId);
            }
        }
    }

    @Override
    public final void onMediaPlayerVideoSizeChanged(ZegoMediaPlayer zegoExpressMediaplayer, int width, int height) {
        if (this.owner.listener != null) {
            AppUtils.logInfo("onPlayVideoData,width=" + width + ",height=" + height);
            // Width and height pass through unchanged, and the third argument is always an empty
            // string here.
            this.owner.listener.onStateChanged(width, height, "");
        }
    }
}
