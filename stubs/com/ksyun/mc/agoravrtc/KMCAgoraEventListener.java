// Stand-in for KSYun's KMC Agora wrapper (vendor SDK glue, not served): the engine event listener
// MediaManager fires (event id, then that event's values).
package com.ksyun.mc.agoravrtc;

public interface KMCAgoraEventListener {
    void onEvent(int event, Object... args);
}
