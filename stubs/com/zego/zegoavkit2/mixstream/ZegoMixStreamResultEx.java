// Stand-in for the old ZEGO LiveRoom SDK (not served, native): result of a mix request.
package com.zego.zegoavkit2.mixstream;

public class ZegoMixStreamResultEx {
    public int uiSeq;
    public int nonExistsStreamCount;
    public String[] nonExistsStreamID = new String[0];
}
