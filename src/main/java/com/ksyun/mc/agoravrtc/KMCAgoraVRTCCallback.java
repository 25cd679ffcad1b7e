/*
 * Receives raw frames: local and remote audio with format and timestamp, and remote video tagged
 * with the sender's user id.
 */
package com.ksyun.mc.agoravrtc;

import java.nio.ByteBuffer;

public interface KMCAgoraVRTCCallback {
    void onReceiveLocalAudioFrame(ByteBuffer buf, AudioFormat format, long ts);

    void onReceiveRemoteAudioFrame(ByteBuffer buf, AudioFormat format, long ts);

    void onReceiveRemoteVideoFrame(int uid, ByteBuffer buf, VideoFormat format, long ts);

}
