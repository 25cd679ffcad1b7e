package app.audio;

import im.zego.zegoexpress.entity.ZegoAudioFrameParam;

import java.nio.ByteBuffer;

/**
 * One block of PCM audio queued between the capture callback and the sender, with its format.
 */
public final class AudioFrame {
    public ByteBuffer buffer;
    public int channelCount;
    public ZegoAudioFrameParam params;
}
