// Stand-in for the Zego Express SDK (not served): video capture and encoder settings of a publish channel.
package im.zego.zegoexpress.entity;

public class ZegoVideoConfig {
    public int captureWidth = 360;
    public int captureHeight = 640;
    public int encodeWidth = 360;
    public int encodeHeight = 640;
    public int fps = 15;
    /** kbps */
    public int bitrate = 600;
}
