// Stand-in for the old ZEGO LiveRoom SDK (not served, native): one output of a mix.
package com.zego.zegoavkit2.mixstream;

public class ZegoMixStreamOutput {
    public boolean isUrl;
    public String target;
}
