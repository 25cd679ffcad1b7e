// Stand-in for the old ZEGO LiveRoom SDK (not served, native): starts and updates mixes; answers success on the main looper.
package com.zego.zegoavkit2.mixstream;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class ZegoStreamMixer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, ZegoMixStreamConfig> mixes = new HashMap<>();
    private IZegoMixStreamExCallback callback;

    public void setMixStreamExCallback(IZegoMixStreamExCallback callback) {
        this.callback = callback;
    }

    /** An empty input list ends the mix; answers 0. */
    public boolean mixStreamEx(ZegoMixStreamConfig config, String mixStreamID) {
        if (config == null || mixStreamID == null) {
            return false;
        }
        if (config.inputStreamList == null || config.inputStreamList.length == 0) {
            mixes.remove(mixStreamID);
        } else {
            mixes.put(mixStreamID, config);
        }
        ZegoMixStreamResultEx result = new ZegoMixStreamResultEx();
        IZegoMixStreamExCallback cb = callback;
        if (cb != null) {
            main.post(() -> cb.onMixStreamExConfigUpdate(0, mixStreamID, result));
        }
        return true;
    }
}
