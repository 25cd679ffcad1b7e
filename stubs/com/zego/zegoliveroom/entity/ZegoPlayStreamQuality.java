// Stand-in for the old ZEGO LiveRoom SDK (not served, native): quality figures of a played stream.
package com.zego.zegoliveroom.entity;

public class ZegoPlayStreamQuality {
    public double vnetFps;
    public double vkbps;
    public int quality;
    public int rtt;
    public int pktLostRate;
}
