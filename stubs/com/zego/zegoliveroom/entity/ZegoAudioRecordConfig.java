// Stand-in for the old ZEGO LiveRoom SDK (not served, native): which audio to record and its format.
package com.zego.zegoliveroom.entity;

public class ZegoAudioRecordConfig {
    public int mask;
    public int sampleRate;
    public int channels;
}
