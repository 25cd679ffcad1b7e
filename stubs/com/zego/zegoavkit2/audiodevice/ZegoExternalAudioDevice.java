// Stand-in for the old ZEGO LiveRoom SDK (not served, native): external audio input; frames are accepted and dropped.
package com.zego.zegoavkit2.audiodevice;

import com.zego.zegoavkit2.entities.ZegoAudioFrame;

public final class ZegoExternalAudioDevice {
    private static final boolean[] capturing = new boolean[4];
    private static int auxiliarySource;

    private ZegoExternalAudioDevice() {
    }

    public static void setAudioSrcForAuxiliaryPublishChannel(int source) {
        auxiliarySource = source;
    }

    public static boolean startCapture(int channelIndex) {
        capturing[channelIndex] = true;
        return true;
    }

    public static boolean stopCapture(int channelIndex) {
        capturing[channelIndex] = false;
        return true;
    }

    /** Accepted while capture runs on the channel; nothing is sent. */
    public static boolean onRecordAudioFrame(int channelIndex, ZegoAudioFrame frame) {
        return capturing[channelIndex] && frame != null;
    }
}
