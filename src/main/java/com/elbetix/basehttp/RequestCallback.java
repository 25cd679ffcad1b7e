/*
 * Callback through which BaseHttpRequest hands back a finished request and its result.
 */
package com.elbetix.basehttp;

public interface RequestCallback {

    void onRequestFinish(BaseHttpRequest request, Object text);
}
