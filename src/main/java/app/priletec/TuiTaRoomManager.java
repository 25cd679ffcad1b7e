package app.priletec;

import android.text.TextUtils;

import app.base.AppUtils;
import im.zego.zegoexpress.ZegoExpressEngine;
import live.zego.LiveEngineManager;

/**
 * The push ("tuita") room of the RTC mode: joined and roomName describe the room the anchor
 * publishes into, callback is told about the room's streams, and forwardStreamId is the stream
 * currently relayed to the CDN address by setStreamForwarding.
 */
public final class TuiTaRoomManager {
    public final ZegoExpressEngine engine;
    public final LiveEngineManager roomHelper;
    public boolean joined;
    public String roomName;
    public Object callback;
    public String forwardStreamId = "";

    public TuiTaRoomManager(ZegoExpressEngine engine, LiveEngineManager roomHelper) {
        this.engine = engine;
        this.roomHelper = roomHelper;
    }

    /**
     * Starts (enable) or stops relaying streamId to cdnUrl. An empty address or id does nothing.
     */
    public final void setStreamForwarding(String cdnUrl, String streamId, boolean enable) {
        if (TextUtils.isEmpty(cdnUrl) || TextUtils.isEmpty(streamId)) {
            return;
        }
        if (enable) {
            forwardStreamId = streamId;
            engine.addPublishCdnUrl(streamId, cdnUrl, errorCode ->
                    AppUtils.logError("tuita add cdn relay, streamID=" + streamId + ",errorCode=" + errorCode));
        } else {
            engine.removePublishCdnUrl(streamId, cdnUrl, errorCode ->
                    AppUtils.logError("tuita remove cdn relay, streamID=" + streamId + ",errorCode=" + errorCode));
        }
    }
}
