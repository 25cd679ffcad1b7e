/*
 * Handles the reply to a hat-rule request. On statuscode 0 it stores data.success in
 * AppState.hatRuleSuccess and posts an UPDATE_HAT_MAGE_RULE NewsClickEvent carrying that value on
 * the default EventBus. Any other code shows the reply's message as a toast.
 */
package app.pk3;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.event.NewsClickEvent;
import com.showself.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import state.AppState;

public final class HatRuleResponseListener implements RequestCallback {
    @Override // com.elbetix.basehttp.RequestCallback
    public final void onRequestFinish(BaseHttpRequest baseHttpRequest, Object response) {
        // Responses that are not a JSONObject are ignored.
        if (response instanceof JSONObject) {
            JSONObject jSONObject = (JSONObject) response;
            jSONObject.toString();
            // optInt returns 0 when statuscode is missing, so such a reply is handled as success.
            int optInt = jSONObject.optInt("statuscode");
            String optString = jSONObject.optString("message");
            if (optInt == 0) {
                JSONObject optJSONObject = jSONObject.optJSONObject("data");
                // Without a data object, the earlier hatRuleSuccess value is kept and still
                // posted.
                if (optJSONObject != null) {
                    AppState.hatRuleSuccess = optJSONObject.optBoolean("success");
                }
                EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.UPDATE_HAT_MAGE_RULE, new Object[]{Boolean.valueOf(AppState.hatRuleSuccess)}));
                return;
            }
            Utils.showToast(optString);
        }
    }
}
