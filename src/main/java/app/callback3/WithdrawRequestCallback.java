/*
 * Handles the result of a withdraw submission. The loading indicator is dismissed first. Status 0
 * posts a webview-refresh event on the default EventBus, closes WithdrawActivity and then this
 * screen. Any other status shows the server message.
 */
package app.callback3;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.event.NewsClickEvent;
import com.elbetix.withdraw.WithdrawActivity;
import com.elbetix.withdraw.WithdrawMessageActivity;
import com.showself.utils.Utils;

import app.base.BaseActivity;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public final class WithdrawRequestCallback implements RequestCallback {

    public final WithdrawMessageActivity activity;

    public WithdrawRequestCallback(WithdrawMessageActivity withdrawMessageActivity) {
        this.activity = withdrawMessageActivity;
    }

    @Override
    public final void onRequestFinish(BaseHttpRequest baseHttpRequest, Object response) {
        BaseActivity baseActivity = this.activity;
        Utils.dismissLoading();
        // The cast sits outside the try, so a result that is not JSON is not caught here. A null
        // result throws inside the try, and that exception's message is shown as a toast.
        JSONObject jSONObject = (JSONObject) response;
        try {
            if (jSONObject.optInt("statuscode") == 0) {
                EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.REFERSH_WEBVIEW));
                baseActivity.finishActivity(WithdrawActivity.class);
                baseActivity.finish();
            } else {
                Utils.showToast(jSONObject.optString("message"));
            }
        } catch (Exception e2) {
            Utils.showToast(e2.getMessage());
        }
    }
}
