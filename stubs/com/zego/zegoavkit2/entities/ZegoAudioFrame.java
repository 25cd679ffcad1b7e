// Stand-in for the old ZEGO LiveRoom SDK (not served, native): one PCM frame for the external audio device.
package com.zego.zegoavkit2.entities;

import java.nio.ByteBuffer;

public class ZegoAudioFrame {
    public int frameType;
    public int samples;
    public int bytesPerSample;
    public int channels;
    public int sampleRate;
    public double timeStamp;
    public int configLen;
    public ByteBuffer buffer;
    public int bufLen;
}
