// Stand-in for the old ZEGO LiveRoom SDK (not served, native): live events (reconnects, retries).
package com.zego.zegoliveroom.callback;

import java.util.HashMap;

public interface IZegoLiveEventCallback {
    void onLiveEvent(int event, HashMap<String, String> info);

    default void onStreamEvent(int event, String streamID, HashMap<String, String> info) {
    }
}
