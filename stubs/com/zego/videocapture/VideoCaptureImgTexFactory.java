// Stand-in for the old ZEGO LiveRoom SDK (not served, native): external capture factory fed with GL textures; frames are dropped.
package com.zego.videocapture;

import com.zego.zegoavkit2.ZegoVideoCaptureFactory;

public class VideoCaptureImgTexFactory extends ZegoVideoCaptureFactory {
    private int frames;

    /** Accepted and dropped: nothing is encoded or sent. */
    public void onFrameAvailable(int textureId) {
        frames++;
    }
}
