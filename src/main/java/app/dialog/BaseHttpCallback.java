package app.dialog;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.event.NewsClickEvent;
import com.elbetix.net.NetConstants;
import com.showself.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Reply to a PK invite request; kind picks the target:
 * 1, the sent-invites dialog (InvitePkDialog) after its operate button withdrew the invite: on
 * success the dialog closes and the room's PK icon goes back to idle, else the server's message
 * shows.
 */
public final class BaseHttpCallback implements RequestCallback {
    public final Object target;
    public final int kind;

    public BaseHttpCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onRequestFinish(BaseHttpRequest request, Object result) {
        if (!(result instanceof JSONObject)) {
            return;
        }
        JSONObject json = (JSONObject) result;
        if (json.optInt("statuscode") != NetConstants.SUCCESS) {
            Utils.showToast(json.optString("message"));
            return;
        }
        ((InvitePkDialog) target).dismiss();
        EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.UPDATE_PK_ICON, false));
    }
}
