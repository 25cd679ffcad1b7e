// Stand-in for the old ZEGO LiveRoom SDK (not served, native): sound level updates.
package com.zego.zegoavkit2.soundlevel;

public interface IZegoSoundLevelCallback {
    void onSoundLevelUpdate(ZegoSoundLevelInfo[] soundLevelInfos);

    void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo captureSoundLevel);
}
