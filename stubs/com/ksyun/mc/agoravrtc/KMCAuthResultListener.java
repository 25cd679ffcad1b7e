// Stand-in for KSYun's KMC Agora wrapper (vendor SDK glue, not served): told whether
// KMCAgoraVRTC.authorize succeeded.
package com.ksyun.mc.agoravrtc;

public interface KMCAuthResultListener {
    void onSuccess();

    void onFailure(int error);
}
