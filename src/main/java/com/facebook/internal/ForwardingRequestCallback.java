package com.facebook.internal;

import android.app.Activity;
import android.content.Context;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;

/**
 * An app callback built with two objects and a number, placed by R8 in this package (not Facebook
 * SDK code). As a withdraw message's option listener it only carries the click target (target), the
 * message (payload) and its index (number), which DispatchCallback reads. As the voice room's seat action
 * request callback (target = the room's api, payload = the reply callback, number = the action) the reply goes on to
 * payload while the room's screen is still there.
 */
public final class ForwardingRequestCallback implements RequestCallback {

    public final int number;
    public final Object target;
    public final Object payload;

    public ForwardingRequestCallback(Object first, Object second, int number) {
        this.target = first;
        this.payload = second;
        this.number = number;
    }

    @Override
    public final void onRequestFinish(BaseHttpRequest request, Object result) {
        Context context = request.context;
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        ((RequestCallback) this.payload).onRequestFinish(request, result);
    }
}
