// Stand-in for the old ZEGO LiveRoom SDK (not served, native): result of mixStreamEx.
package com.zego.zegoavkit2.mixstream;

public interface IZegoMixStreamExCallback {
    void onMixStreamExConfigUpdate(int errorCode, String mixStreamID, ZegoMixStreamResultEx result);
}
