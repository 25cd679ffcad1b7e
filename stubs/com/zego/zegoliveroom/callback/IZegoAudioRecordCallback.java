// Stand-in for the old ZEGO LiveRoom SDK (not served, native): receiver of recorded audio; the stand-in records nothing.
package com.zego.zegoliveroom.callback;

public interface IZegoAudioRecordCallback {
    void onAudioRecordCallback(byte[] data, int dataLength, int sampleRate, int numberOfChannels);
}
