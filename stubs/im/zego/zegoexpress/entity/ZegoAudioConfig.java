// Stand-in for the Zego Express SDK (not served): audio encoder settings of a publish channel.
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoAudioChannel;
import im.zego.zegoexpress.constants.ZegoAudioCodecID;
import im.zego.zegoexpress.constants.ZegoAudioConfigPreset;

public class ZegoAudioConfig {
    /** kbps */
    public int bitrate;
    public ZegoAudioChannel channel;
    public ZegoAudioCodecID codecID;

    public ZegoAudioConfig() {
        this(ZegoAudioConfigPreset.STANDARD_QUALITY);
    }

    public ZegoAudioConfig(ZegoAudioConfigPreset preset) {
        codecID = ZegoAudioCodecID.DEFAULT;
        switch (preset) {
            case BASIC_QUALITY:
                bitrate = 16;
                channel = ZegoAudioChannel.MONO;
                break;
            case STANDARD_QUALITY_STEREO:
                bitrate = 56;
                channel = ZegoAudioChannel.STEREO;
                break;
            case HIGH_QUALITY:
                bitrate = 128;
                channel = ZegoAudioChannel.MONO;
                break;
            case HIGH_QUALITY_STEREO:
                bitrate = 192;
                channel = ZegoAudioChannel.STEREO;
                break;
            default:
                bitrate = 48;
                channel = ZegoAudioChannel.MONO;
                break;
        }
    }
}
