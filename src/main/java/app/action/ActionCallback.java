package app.action;

import callback.ResultCallback;

/**
 * Role of the dispatcher that the living view hands its stream mix requests; the live room state
 * reply comes back as JSON text.
 */
public interface ActionCallback extends ResultCallback {
    void onLiveRoomState(String json);
}
