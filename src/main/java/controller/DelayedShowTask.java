package controller;

/**
 * Player presenter callbacks for a stream error and for syncing the playback state.
 */
public interface DelayedShowTask {
    void onStreamError(int code);

    void syncPlayback();
}
