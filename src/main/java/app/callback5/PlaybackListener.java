package app.callback5;

import java.util.Map;

import callback.ResultCallback;

/**
 * Receives the start and stop of a replay's playback, each with its parameters.
 */
public interface PlaybackListener extends ResultCallback {
    void reportStart(Map params);

    void reportStop(Map params);
}
