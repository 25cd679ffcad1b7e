// Stand-in for the old ZEGO LiveRoom SDK (not served, native): the level of one stream.
package com.zego.zegoavkit2.soundlevel;

public class ZegoSoundLevelInfo {
    public String streamID;
    public float soundLevel;
}
