// Stand-in for the old ZEGO LiveRoom SDK (not served, native): the factory type of external video capture.
package com.zego.zegoavkit2;

public abstract class ZegoVideoCaptureFactory {
}
