/*
 * Receives the result of adding or removing a CDN relay URL for the published stream and records
 * it in the session's audioMixing flag. Kind 0 handles an add and sets the flag only when the
 * error code is 0. Any other kind handles a removal and clears the flag whatever the code.
 */
package app.priletec;

import app.base.AppUtils;
import app.state2.AppGlobals;

import im.zego.zegoexpress.callback.IZegoPublisherUpdateCdnUrlCallback;

/**
 * cdn转推回调
 */
public final class CdnUrlUpdateCallback implements IZegoPublisherUpdateCdnUrlCallback {
    public final int kind;
    public final PullStreamManager session;

    @Override
    public final void onPublisherUpdateCdnUrlResult(int errorCode) {
        switch (this.kind) {
            case 0:
                AppUtils.logError("添加推流转推cdn返回值：" + errorCode + ",pushurl=" + (String) AppGlobals.billingClient.pushUrl);
                if (errorCode == 0) {
                    session.audioMixing = true;
                }
                break;
            default:
                AppUtils.logError("移除推流转推cdn返回值：" + errorCode);
                session.audioMixing = false;
        }
    }

    public CdnUrlUpdateCallback(PullStreamManager session, int kind) {
        super();
        this.kind = kind;
        this.session = session;
    }
}
