// Stand-in for the old ZEGO LiveRoom SDK (not served, native): quality figures of a published stream.
package com.zego.zegoliveroom.entity;

public class ZegoPublishStreamQuality {
    public double vnetFps;
    public double vkbps;
    public int quality;
    public int rtt;
    public int pktLostRate;
}
