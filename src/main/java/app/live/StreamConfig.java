package app.live;

import app.state2.AppGlobals;

/**
 * The id of the stream the anchor publishes, from the current push configuration.
 */
public final class StreamConfig {
    private StreamConfig() {
    }

    public static String getStreamId() {
        return "" + (String) AppGlobals.billingClient.streamId;
    }
}
