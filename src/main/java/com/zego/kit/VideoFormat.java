package com.zego.kit;

/** The format of a raw remote video frame handed to IZegoVideoCallback.onReceiveRemoteVideoFrame. */
public final class VideoFormat {
}
