// Stand-in for the Zego Express SDK (not served): constant of the SDK's API, same names and values.
package im.zego.zegoexpress.constants;

public enum ZegoAudioSampleRate {
    ZEGO_AUDIO_SAMPLE_RATE_UNKNOWN(0),
    ZEGO_AUDIO_SAMPLE_RATE_8K(8000),
    ZEGO_AUDIO_SAMPLE_RATE_16K(16000),
    ZEGO_AUDIO_SAMPLE_RATE_44K(44100),
    ZEGO_AUDIO_SAMPLE_RATE_48K(48000);

    private final int value;

    ZegoAudioSampleRate(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
