// Stand-in for the old ZEGO LiveRoom SDK (not served, native): result of initSDK.
package com.zego.zegoliveroom.callback;

public interface IZegoInitSDKCompletionCallback {
    void onInitSDK(int errorCode);
}
