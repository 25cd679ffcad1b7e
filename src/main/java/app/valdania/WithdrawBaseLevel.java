package app.valdania;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.utils.UserActionListener;
import com.showself.utils.Utils;

import org.json.JSONObject;

/**
 * A PK action of the anchor's PK panel (1 close, 2 apply, 3 accept, 4 refuse): as the listener of
 * the confirm dialog it sends the action once confirmed, and as the request callback it shows the
 * server's message when the action was refused. The PK itself changes through the room's pushes.
 */
public final class WithdrawBaseLevel implements RequestCallback, UserActionListener {
    public final PkController controller;
    public final int action;

    public WithdrawBaseLevel(PkController controller, int action) {
        this.controller = controller;
        this.action = action;
    }

    @Override
    public void userAction(boolean cancelClicked) {
        if (!cancelClicked) {
            controller.sendPkAction(action);
        }
    }

    @Override
    public void onRequestFinish(BaseHttpRequest request, Object result) {
        if (!(result instanceof JSONObject)) {
            return;
        }
        JSONObject json = (JSONObject) result;
        if (json.optInt("statuscode") != 0) {
            Utils.showToast(json.optString("message"));
        }
    }
}
