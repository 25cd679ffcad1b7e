// Stand-in for the Zego Express SDK (not served): format of a raw video frame handed to a custom renderer.
package im.zego.zegoexpress.entity;

public class ZegoVideoFrameParam {
    public int width;
    public int height;
    public int[] strides = new int[4];
}
