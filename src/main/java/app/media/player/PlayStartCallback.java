/*
 * Handles the resource-load result for a StreamPlayer's ZEGO media player. It logs the error code
 * and starts playback on the owner's player once loading succeeds.
 */
package app.media.player;

import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;

import app.base.AppUtils;

public final class PlayStartCallback implements IZegoMediaPlayerLoadResourceCallback {
    public final StreamPlayer owner;
    public PlayStartCallback(StreamPlayer owner) {
        this.owner = owner;
    }
    @Override
    public final void onLoadResourceCallback(int errorCode) {
        AppUtils.logInfo("startPlay,onLoadResourceCallback,errorCode=" + errorCode);
        // Zero means the load succeeded. Any other code is only logged, so playback does not start
        // and no listener is notified.
        if (errorCode == 0) {
            this.owner.mediaPlayer.start();
        }
    }
}
