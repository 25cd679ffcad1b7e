// Stand-in for the Agora RTC SDK 3.x (not served, native): an externally captured video frame.
package io.agora.rtc.video;

public class AgoraVideoFrame {
    public static final int FORMAT_I420 = 1;
    public static final int FORMAT_TEXTURE_2D = 10;

    public int format;
    public long timeStamp;
    public int stride;
    public int height;
    public int rotation;
    public byte[] buf;
    public int textureID;
    public float[] transform;
}
