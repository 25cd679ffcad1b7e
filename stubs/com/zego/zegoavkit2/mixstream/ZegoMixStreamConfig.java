// Stand-in for the old ZEGO LiveRoom SDK (not served, native): a mix request.
package com.zego.zegoavkit2.mixstream;

public class ZegoMixStreamConfig {
    public ZegoMixStreamInfo[] inputStreamList = new ZegoMixStreamInfo[0];
    public ZegoMixStreamOutput[] outputList = new ZegoMixStreamOutput[0];
    public int outputFps;
    public int outputBitrate;
    public int outputAudioBitrate;
    public int outputWidth;
    public int outputHeight;
    public int outputAudioConfig;
    public int outputRateControlMode;
    public int outputBackgroundColor;
    public String outputBackgroundImage;
    public int channels;
    public boolean withSoundLevel;
}
