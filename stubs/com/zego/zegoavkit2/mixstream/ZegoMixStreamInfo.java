// Stand-in for the old ZEGO LiveRoom SDK (not served, native): one input of a mix and where it goes.
package com.zego.zegoavkit2.mixstream;

public class ZegoMixStreamInfo {
    public String streamID;
    public int top;
    public int left;
    public int bottom;
    public int right;
    public int soundLevelID;
    public int contentControl;
}
