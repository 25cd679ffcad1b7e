/*
 * Does for ValdaNiaDialog2 what ValdaNiaOperateHandler does for ValdaNiaDialog: a received bean
 * goes into the invites map under position and the slots are redrawn. A successful request reply
 * with position 5 or 4 empties the pending list and invites. Unlike that handler, dismissDialog
 * only closes the dialog and notifies no other listener.
 */
package app.dialog;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.domain.RoomValdaNiaBean;
import com.elbetix.net.NetConstants;
import com.showself.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 当前我 Pk 邀请列表的状态管理（刷新/取消）
 */
public final class ValdaNiaStateHandler implements ValdaNiaListener, RequestCallback {

    public final ValdaNiaDialog2 dialog;
    public final int position;

    public ValdaNiaStateHandler(ValdaNiaDialog2 dialog, int position) {
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void dismissDialog() {
        dialog.dismiss();
    }

    @Override
    public void onInviteBeanReceived(RoomValdaNiaBean bean) {
        dialog.invites.put(position, bean);
        dialog.refreshSlots();
    }

    @Override
    public void onRequestFinish(BaseHttpRequest request, Object result) {
        ValdaNiaDialog2 dialog = this.dialog;
        HashMap map = dialog.invites;
        // Non-JSON results are dropped; a failed statuscode only shows the server message.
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
