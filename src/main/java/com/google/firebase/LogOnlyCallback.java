package com.google.firebase;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.net.NetConstants;
import com.showself.utils.Utils;

import org.json.JSONObject;

import app.base.AppUtils;
import app.telrafen.ui.DismissCallback;
import app.telrafen.ui.OnReadyListener;

/**
 * The app's fire-and-forget callbacks, merged by R8 into one class in this package (not Firebase
 * code). Kinds 5 and 6 answer the room decoration requests (5 removes, 6 adds): the result is
 * logged and a refusal's message shown. Kind 7 is the close callback handed to the voice room's
 * hat web page (DismissListener kind 5 calls onReady when that page closes); it carries no object,
 * so closing is only logged.
 */
public final class LogOnlyCallback implements RequestCallback, DismissCallback, OnReadyListener {

    public final int kind;

    public LogOnlyCallback(int kind) {
        this.kind = kind;
    }

    public final void onDismiss() {
        onReady();
    }

    @Override
    public final void onReady() {
        if (this.kind == 7) {
            AppUtils.logError("hat web page closed");
        }
    }

    @Override
    public final void onRequestFinish(BaseHttpRequest request, Object response) {
        switch (this.kind) {
            case 5:
            case 6:
                if (response instanceof JSONObject) {
                    JSONObject json = (JSONObject) response;
                    int statuscode = json.optInt("statuscode");
                    String message = json.optString("message");
                    AppUtils.logError((this.kind == 5 ? "cancel decoration" : "add decoration") + " statuscode=" + statuscode + ",message=" + message);
                    if (statuscode != NetConstants.SUCCESS && message.length() > 0) {
                        Utils.showToast(message);
                    }
                }
                return;
            default:
                return;
        }
    }
}
