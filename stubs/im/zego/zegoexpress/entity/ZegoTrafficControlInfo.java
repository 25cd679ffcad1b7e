// Stand-in for the Zego Express SDK (not served): what traffic control asks of a custom encoder.
package im.zego.zegoexpress.entity;

public class ZegoTrafficControlInfo {
    public int fps;
    /** kbps */
    public int bitrate;
    public int width;
    public int height;
}
