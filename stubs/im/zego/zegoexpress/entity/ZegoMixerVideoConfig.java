// Stand-in for the Zego Express SDK (not served): video output settings of a mixer task.
package im.zego.zegoexpress.entity;

public class ZegoMixerVideoConfig {
    public int width = 360;
    public int height = 640;
    public int fps = 15;
    /** kbps */
    public int bitrate = 600;
}
