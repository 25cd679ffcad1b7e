// Stand-in for the old ZEGO LiveRoom SDK (not served, native): external video capture registry.
package com.zego.zegoavkit2;

public final class ZegoExternalVideoCapture {
    private static final ZegoVideoCaptureFactory[] factories = new ZegoVideoCaptureFactory[4];

    private ZegoExternalVideoCapture() {
    }

    public static void setVideoCaptureFactory(ZegoVideoCaptureFactory factory, int channelIndex) {
        factories[channelIndex] = factory;
    }
}
