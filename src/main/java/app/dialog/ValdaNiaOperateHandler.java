/*
 * Callback object for ValdaNiaDialog whose role depends on position. As the picker's listener,
 * position is a slot index, and a received bean is stored under it before the slots are redrawn.
 * As a request callback, position is the operate code that was sent, and a successful send (5) or
 * cancel (4) clears the dialog's lists and redraws the empty slots.
 */
package app.dialog;

import app.view.ActionCallback;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.domain.RoomValdaNiaBean;
import com.elbetix.net.NetConstants;
import com.showself.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public final class ValdaNiaOperateHandler extends Object implements ValdaNiaListener, RequestCallback {

    public final ValdaNiaDialog dialog;
    public final int position;


    public ValdaNiaOperateHandler(ValdaNiaDialog dialog, int position) {
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void dismissDialog() {
        ValdaNiaDialog dialog = this.dialog;
        dialog.dismiss();
        // Notified after the dismissal; a null closeListener is skipped.
        ActionCallback listener = dialog.closeListener;
        if (listener != null) {
            listener.dismissDialog();
        }
    }

    @Override
    public void onInviteBeanReceived(RoomValdaNiaBean bean) {
        ValdaNiaDialog dialog = this.dialog;
        dialog.inviteMap.put(position, bean);
        dialog.refreshSlots();
    }

    @Override
    public void onRequestFinish(BaseHttpRequest request, Object result) {
        ValdaNiaDialog dialog = this.dialog;
        HashMap map = dialog.inviteMap;
        // Non-JSON results are ignored; a non-success statuscode shows the server message and
        // leaves the slots unchanged.
        if (!(result instanceof JSONObject)) {
            return;
        } else if (((JSONObject) result).optInt("statuscode") != NetConstants.SUCCESS) {
            Utils.showToast(((JSONObject) result).optString("message"));
        } else if (position == 5) {
            dialog.pendingList.clear();
            map.clear();
            dialog.refreshSlots();

        } else if (position == 4) {
            dialog.pendingList.clear();
            map.clear();
            dialog.refreshSlots();
        }

    }
}
