// Stand-in for the Zego Express SDK (not served): result of ZegoMediaPlayer.seekTo.
package im.zego.zegoexpress.callback;

public interface IZegoMediaPlayerSeekToCallback {
    void onSeekToTimeCallback(int errorCode);
}
