/*
 * Packages a finished request and its response so the hand-off to that request's callback can be
 * run later as a Runnable. The type field selects a switch branch, but both branches make the same
 * onRequestFinish call.
 */
package com.elbetix.basehttp;

public final class RequestFinishRunnable
        implements Runnable {
    public final int type;
    public final BaseHttpRequest request;
    public final Object response;

    /**
     * 请求响应结果Runnable
     *
     * @param prequest  响应请求
     * @param presponse 响应结果
     * @param type      类型
     */
    public RequestFinishRunnable(BaseHttpRequest prequest, Object presponse, int type) {
        this.type = type;
        request = prequest;
        response = presponse;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                BaseHttpRequest thiz = request;
                thiz.callback.onRequestFinish(thiz, response);
                break;
            }
            default: {
                BaseHttpRequest thiz = request;
                thiz.callback.onRequestFinish(thiz, response);
                break;
            }
        }
    }
}
