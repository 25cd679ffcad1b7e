/*
 * Logs the engine's custom video capture callbacks for traffic control, start and stop.
 * LiveEngineManager.getEngine registers it on the engine once. Each override first passes the
 * event to the SDK base class, then writes an error-level log line with the publish channel's
 * name. It keeps no state of its own.
 */
package live.zego;

import im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.entity.ZegoTrafficControlInfo;

import app.base.AppUtils;

//自定义采集方式推流
public final class CustomVideoCaptureHandler extends IZegoCustomVideoCaptureHandler {
    /**
     * The control info goes only to the base class; this override reads nothing from it beyond
     * logging the channel.
     */
    @Override
    public final void onEncodedDataTrafficControl(ZegoTrafficControlInfo trafficControlInfo, ZegoPublishChannel channel) {
        super.onEncodedDataTrafficControl(trafficControlInfo,channel);
        AppUtils.logError("setCustomVideoCaptureHandler===>onEncodedDataTrafficControl,channel="+channel.name());
    }
    // Start capturing callback
    @Override
    public final void onStart(ZegoPublishChannel channel) {
        super.onStart(channel);
        AppUtils.logError("setCustomVideoCaptureHandler===>onStart,channel="+channel.name());
    }

    // Stop capturing callback
    @Override
    public final void onStop(ZegoPublishChannel channel) {
        super.onStop(channel);
        AppUtils.logError("setCustomVideoCaptureHandler===>onStop,channel="+channel.name());
    }
}
