/*
 * Handles the server's reply to a token request made for TelraFenState. From a successful JSON
 * reply it reads data.entities[0].token and queues a TokenTask of the matching type to
 * authenticate with it. Type 0 reports an empty token through onTokenMissing, while the other type
 * treats it as a failure. Every path that neither queues a task nor calls onTokenMissing clears
 * requesting and calls handleFailure.
 */
package app.live.tasks;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;

import com.elbetix.net.NetConstants;
import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public final class RoomTokenCallback implements RequestCallback {

    public final int callbackType;

    public final TelraFenState owner;

    public RoomTokenCallback(TelraFenState telraFenState, int callbackType) {
        this.callbackType = callbackType;
        this.owner = telraFenState;
    }

    @Override // com.elbetix.basehttp.RequestCallback
    public final void onRequestFinish(BaseHttpRequest baseHttpRequest, Object response) {
        int callbackType = this.callbackType;
        TelraFenState telraFenState = this.owner;
        switch (callbackType) {
            case 0:
                // A response that is not a JSONObject throws ClassCastException; null passes the
                // cast and fails the check below.
                JSONObject jSONObject = (JSONObject) response;
                // statuscode must equal NetConstants.SUCCESS. A missing statuscode reads as 0
                // through optInt.
                if (jSONObject != null && jSONObject.optInt("statuscode") == NetConstants.SUCCESS) {
                    JSONObject optJSONObject = jSONObject.optJSONObject("data");
                    if (optJSONObject != null) {
                        JSONArray optJSONArray = optJSONObject.optJSONArray("entities");
                        if (optJSONArray != null) {
                            try {
                                if (optJSONArray.length() > 0) {
                                    String optString = optJSONArray.getJSONObject(0).optString("token");
                                    if (StringUtils.isEmpty(optString)) {
                                        // This path returns without changing requesting or calling
                                        // handleFailure.
                                        telraFenState.onTokenMissing();
                                    } else {
                                        // Callback type 0 queues TokenTask type 0, and the other
                                        // branch queues type 1.
                                        telraFenState.postTask(new TokenTask(telraFenState, optString, 0));
                                    }
                                    return;
                                }
                            } catch (Exception e2) {
                                e2.getMessage();
                            }
                        }
                    }
                }
                // requesting is cleared before handleFailure runs, so no request is marked as in
                // progress from here on.
                telraFenState.requesting = false;
                telraFenState.handleFailure();
                return;
            default:
                JSONObject jSONObject2 = (JSONObject) response;
                if (jSONObject2 != null && jSONObject2.optInt("statuscode") == NetConstants.SUCCESS) {
                    JSONObject optJSONObject2 = jSONObject2.optJSONObject("data");
                    if (optJSONObject2 != null) {
                        JSONArray optJSONArray2 = optJSONObject2.optJSONArray("entities");
                        if (optJSONArray2 != null) {
                            try {
                                if (optJSONArray2.length() > 0) {
                                    String optString2 = optJSONArray2.getJSONObject(0).optString("token");
                                    // Here an empty token ends in handleFailure, unlike type 0.
                                    if (!StringUtils.isEmpty(optString2)) {
                                        telraFenState.postTask(new TokenTask(telraFenState, optString2, 1));
                                        return;
                                    }
                                }
                            } catch (Exception e3) {
                                e3.getMessage();
                            }
                        }
                    }
                }
                telraFenState.requesting = false;
                telraFenState.handleFailure();
                return;
        }
    }
}
