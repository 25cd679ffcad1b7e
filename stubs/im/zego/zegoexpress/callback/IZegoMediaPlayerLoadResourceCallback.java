// Stand-in for the Zego Express SDK (not served): result of ZegoMediaPlayer.loadResource.
package im.zego.zegoexpress.callback;

public interface IZegoMediaPlayerLoadResourceCallback {
    void onLoadResourceCallback(int errorCode);
}
