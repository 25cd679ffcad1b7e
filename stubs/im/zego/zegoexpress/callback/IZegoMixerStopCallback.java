// Stand-in for the Zego Express SDK (not served): result of stopMixerTask.
package im.zego.zegoexpress.callback;

public interface IZegoMixerStopCallback {
    void onMixerStopResult(int errorCode);
}
