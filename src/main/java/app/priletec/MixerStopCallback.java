/*
 * Logs the error code returned when a mixer task stops. The message depends on kind: 0 for the
 * voice-room mix, 1 for the mic-link mix, and any other value for the PK mix. Nothing else is done
 * with the result.
 */
package app.priletec;

import app.base.AppUtils;

import im.zego.zegoexpress.callback.IZegoMixerStopCallback;

/**
 * 停止混流回调
 */
public final class MixerStopCallback implements IZegoMixerStopCallback {
    public final int kind;
    public MixerStopCallback(int i) {
        kind = i;
    }

    /**
     * 停止混流结果
     */
    @Override
    public final void onMixerStopResult(int errorCode) {
        switch (kind){
            case 0:
                AppUtils.logError("停止语音房混流结果errorCode=" + errorCode);
                return;
            case 1:
                AppUtils.logError("停止连麦混流结果errorCode=" + errorCode);
                break;
            default:
                AppUtils.logError("停止pk混流结果errorCode=" + errorCode);
                break;
        }
    }
}
