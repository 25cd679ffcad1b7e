/*
 * Logs the error code returned when a mixer task starts. Kind 0 labels it as the voice-room mix,
 * and any other kind as the mic-link mix.
 */
package app.priletec;

import app.base.AppUtils;

import im.zego.zegoexpress.callback.IZegoMixerStartCallback;

import org.json.JSONObject;

/**
 * 开始混流回调
 */
public final class MixerStartCallback implements IZegoMixerStartCallback {
    public final int kind;

    public MixerStartCallback(int i) {
        kind = i;
    }

    /**
     * 开始混流方法回调
     */
    @Override
    public final void onMixerStartResult(int errorCode, JSONObject extendedData) {
        switch (kind) {
            default:
                AppUtils.logError("连麦混流结果errorCode=" + errorCode);
                return;
            case 0:
                AppUtils.logError("语音房混流结果errorCode=" + errorCode);
        }

    }

}
