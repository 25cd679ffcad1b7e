// Stand-in for the phone vendor's karaoke (KTV) audio device service (a device SDK, not served):
// no such device is present here, so making the helper fails as it does on a phone without it, and
// every device call reports that it is not supported.
package com.zenrotro.opensdk.mediaunit;

import android.content.Context;

public class KaraokeMediaHelper {
    public KaraokeMediaHelper(Context context) {
        throw new UnsupportedOperationException("no karaoke device");
    }

    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("no karaoke device");
    }

    public int getVersion() {
        throw unsupported();
    }

    public boolean isDeviceSupportKaraoke() {
        throw unsupported();
    }

    public boolean isAppSupportKaraoke(String packageName) {
        throw unsupported();
    }

    public String getKaraokeSupportParameters() {
        throw unsupported();
    }

    public void openKTVDevice() {
        throw unsupported();
    }

    public void closeKTVDevice() {
        throw unsupported();
    }

    public int[] getExtEqualizerType() {
        throw unsupported();
    }

    public void setEqualizerType(int type) {
        throw unsupported();
    }

    public int[] getExtMixerSoundType() {
        throw unsupported();
    }

    public void setMixerSoundType(int type) {
        throw unsupported();
    }

    public int getExtSpeakerParam() {
        throw unsupported();
    }

    public void setExtSpeakerParam(int param) {
        throw unsupported();
    }

    public int getListenRecordSame() {
        throw unsupported();
    }

    public void setListenRecordSame(int param) {
        throw unsupported();
    }

    public int getMicVolParam() {
        throw unsupported();
    }

    public void setMicVolParam(int param) {
        throw unsupported();
    }

    public int getPlayFeedbackParam() {
        throw unsupported();
    }

    public void setPlayFeedbackParam(int param) {
        throw unsupported();
    }

    public void setToneMode(int type) {
        throw unsupported();
    }
}
