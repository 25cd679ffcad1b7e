// Stand-in for KSYun's KMC Agora wrapper (vendor SDK glue, not served): the observer of the Agora
// engine's raw audio/video data. It keeps its switches and callback; with no native engine here no
// frame ever arrives, so the callback (the KMCAgoraVRTCCallback frames would go to) is never called.
package com.ksyun.mc.agoravrtc;

public final class RemoteDataObserver {
    private boolean enabled;
    private boolean receiving;
    private Object callback;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCallback(Object callback) {
        this.callback = callback;
    }

    public void startReceive() {
        this.receiving = true;
    }

    public void stopReceive() {
        this.receiving = false;
    }

    public void reset() {
        this.receiving = false;
    }

    public void release() {
        this.enabled = false;
        this.receiving = false;
        this.callback = null;
    }
}
