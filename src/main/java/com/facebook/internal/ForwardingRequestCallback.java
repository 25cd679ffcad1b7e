package com.facebook.internal;

import android.app.Activity;
import android.content.Context;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;

/**
 * An app callback built with two objects and a number, placed by R8 in this package (not Facebook
 * SDK code). As a withdraw message's option listener it only carries the click target (b), the
 * message (c) and its index (a), which DispatchCallback reads. As the voice room's seat action
 * request callback (b = the room's api, c = the reply callback, a = the action) the reply goes on to
 * c while the room's screen is still there.
 */
public final class ForwardingRequestCallback implements RequestCallback {

    public final int a;
    public final Object b;
    public final Object c;

    public ForwardingRequestCallback(Object first, Object second, int number) {
        this.b = first;
        this.c = second;
        this.a = number;
    }

    @Override
    public final void onRequestFinish(BaseHttpRequest request, Object result) {
        Context context = request.context;
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        ((RequestCallback) this.c).onRequestFinish(request, result);
    }
}
