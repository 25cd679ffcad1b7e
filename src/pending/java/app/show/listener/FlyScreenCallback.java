package app.show.listener;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;

import org.json.JSONObject;

/**
 * The reply to a fly-screen (bullet) message: on success the balance and input are updated as for
 * any paid message; a balance error asks to recharge.
 */
public final class FlyScreenCallback implements RequestCallback {
    public final GiftPanel panel;

    public FlyScreenCallback(GiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onRequestFinish(BaseHttpRequest request, Object result) {
        if (!(result instanceof JSONObject) || panel.activity == null || panel.activity.isActivityGone()) {
            return;
        }
        new MoneyRequestCallback(panel).onRequestFinish(request, result);
    }
}
