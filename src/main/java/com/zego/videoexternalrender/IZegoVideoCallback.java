/*
 * Callback interface receiving a remote video frame's data as a ByteBuffer, with its stream ID,
 * format and timestamp.
 */
package com.zego.videoexternalrender;

import com.zego.kit.VideoFormat;

import java.nio.ByteBuffer;

public interface IZegoVideoCallback {
    void onReceiveRemoteVideoFrame(String streamID, ByteBuffer ByteBuffer, VideoFormat videoFormat, long timeStamp);
}
