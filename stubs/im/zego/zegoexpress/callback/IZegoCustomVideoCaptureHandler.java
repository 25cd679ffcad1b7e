// Stand-in for the Zego Express SDK (not served): told when the engine wants custom-captured frames; does nothing unless overridden.
package im.zego.zegoexpress.callback;

import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.entity.ZegoTrafficControlInfo;

public abstract class IZegoCustomVideoCaptureHandler {
    public void onStart(ZegoPublishChannel channel) {
    }

    public void onStop(ZegoPublishChannel channel) {
    }

    public void onEncodedDataTrafficControl(ZegoTrafficControlInfo trafficControlInfo, ZegoPublishChannel channel) {
    }
}
