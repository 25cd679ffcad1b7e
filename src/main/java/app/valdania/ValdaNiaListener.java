/*
 * Relays a user's choice for one PK action to its PkController and handles the server reply.
 * userAction turns the stored action code and the chosen option into a sendPkAction code, skipping
 * clicks that Utils.isFastClick flags. onRequestFinish reads statuscode and message from the
 * result map. On success for action 2 it sets soonIconShown and hides soonIcon; on any other
 * status it shows the message as a toast.
 */
package app.valdania;

import android.view.View;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.net.NetConstants;
import com.elbetix.utils.UserActionListener;
import com.showself.utils.Utils;

import java.util.HashMap;

public final class ValdaNiaListener implements UserActionListener, RequestCallback {
    public final int action;
    public final PkController controller;

    public ValdaNiaListener(PkController controller, int action) {
        this.controller = controller;
        this.action = action;
    }

    @Override
    public void onRequestFinish(BaseHttpRequest request, Object data) {
        HashMap resultMap = (HashMap) data;
        PkController pkController = this.controller;
        // Replies that arrive after the activity is gone or finishing, or that carry no map, are
        // dropped.
        if (pkController.activity != null && !pkController.activity.isFinishing() && resultMap != null) {
            int statusCode = (Integer) resultMap.get("statuscode");
            String message = (String) resultMap.get("message");
            if (statusCode == NetConstants.SUCCESS) {
                if (this.action == 2) {
                    pkController.soonIconShown = true;
                    pkController.soonIcon.setVisibility(View.GONE);
                }
            } else {
                Utils.showToast(message);
            }
        }
    }

    @Override
    public void userAction(boolean useMainAction) {
        if (!Utils.isFastClick()) {
            int action = this.action;
            PkController pkController = this.controller;
            // Action 1 sends 1 only for the main choice, and action 2 sends 3 or 4; any other
            // combination sends nothing.
            if (useMainAction) {
                if (action == 1) {
                    pkController.sendPkAction(1);
                } else if (action == 2) {
                    pkController.sendPkAction(3);
                }
            } else if (action == 2) {
                pkController.sendPkAction(4);
            }
        }
    }
}
