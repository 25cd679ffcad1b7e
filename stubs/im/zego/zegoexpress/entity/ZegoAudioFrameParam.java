// Stand-in for the Zego Express SDK (not served): format of raw audio frames.
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoAudioChannel;
import im.zego.zegoexpress.constants.ZegoAudioSampleRate;

public class ZegoAudioFrameParam {
    public ZegoAudioSampleRate sampleRate = ZegoAudioSampleRate.ZEGO_AUDIO_SAMPLE_RATE_UNKNOWN;
    public ZegoAudioChannel channel = ZegoAudioChannel.UNKNOWN;
}
