// Stand-in for the Agora RTC SDK 3.x (not served, native): engine events; every method does
// nothing unless overridden.
package io.agora.rtc;

/**
 * Engine callbacks with empty default bodies; RtcStats here carries only duration, byte counts and
 * user count, where Agora's carries many more figures such as CPU use and packet loss.
 */
public abstract class IRtcEngineEventHandler {
    public static class RtcStats {
        public int totalDuration;
        public int txBytes;
        public int rxBytes;
        public int users;
    }

    public void onError(int err) {
    }

    public void onWarning(int warn) {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onRtcStats(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onMediaEngineEvent(int code) {
    }

    public void onVendorMessage(int uid, byte[] data) {
    }
}
