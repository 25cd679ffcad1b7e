// Stand-in for the Zego Express SDK (not served): result of startMixerTask.
package im.zego.zegoexpress.callback;

import org.json.JSONObject;

public interface IZegoMixerStartCallback {
    void onMixerStartResult(int errorCode, JSONObject extendedData);
}
