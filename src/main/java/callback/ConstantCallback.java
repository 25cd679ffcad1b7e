package callback;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.net.NetConstants;
import com.showself.utils.Utils;

import org.json.JSONObject;

import app.base.AppUtils;
import app.state2.ProgressListener;

/**
 * Callbacks that capture nothing but their kind.
 * 12: reply of an analytics event upload; a failure is logged, the event is not sent again.
 * 16 and 17: result of a room login of the live engine (16 the user room, 17 the live room of the
 * activity dialog); the code is logged.
 * 27 and 28: reply of a PK request sent without waiting (27 the punish gift, 28 the invite
 * operation); a failed reply shows the server's message.
 */
public final class ConstantCallback implements RequestCallback, ProgressListener {
    public final int kind;

    public ConstantCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onRequestFinish(BaseHttpRequest request, Object response) {
        switch (kind) {
            case 12:
                if (!(response instanceof JSONObject) || ((JSONObject) response).optInt("statuscode", -1) != NetConstants.SUCCESS) {
                    AppUtils.logError("analytics event upload failed: " + response);
                }
                break;
            case 27:
            case 28:
                if (response instanceof JSONObject) {
                    JSONObject json = (JSONObject) response;
                    int statuscode = json.optInt("statuscode");
                    String message = json.optString("message");
                    AppUtils.logError((kind == 27 ? "pk punishGift" : "pk invited operate") + " statuscode=" + statuscode + ",message=" + message);
                    if (statuscode != NetConstants.SUCCESS && message.length() > 0) {
                        Utils.showToast(message);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgress2(int errorCode) {
        switch (kind) {
            case 16:
                AppUtils.logError("-zgexpree--loginZegoRoom result errorCode=" + errorCode);
                break;
            case 17:
                AppUtils.logError("loginRoom liveroom result errorCode=" + errorCode);
                break;
            default:
                break;
        }
    }
}
