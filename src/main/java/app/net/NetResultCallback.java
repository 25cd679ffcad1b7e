package app.net;

import callback.ResultCallback;

/**
 * Receives the reply of the live-room state request as JSON text.
 */
public interface NetResultCallback extends ResultCallback {

    void onLiveRoomState(String json);
}
