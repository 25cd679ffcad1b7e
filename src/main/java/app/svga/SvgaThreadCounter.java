package app.svga;

import java.util.Map;

/**
 * Receiver of playback tracking: general events and replay playback events, each as a map of
 * parameters, and the end of the session.
 */
public interface SvgaThreadCounter {
    void reportEvent(Map<?, ?> map);

    void reportPlaybackEvent(Map<?, ?> map);

    void onFinish();
}
