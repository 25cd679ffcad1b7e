package app.dialog;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.event.NewsClickEvent;
import com.showself.utils.Utils;

import org.json.JSONObject;

/**
 * Handles the result of InviteCountdownDialog.operateInvite. A response that is not a JSONObject
 * is ignored.
 */
public final class InviteOperateCallback implements RequestCallback {

    public final int operateCode;
    public final InviteCountdownDialog dialog;

    public InviteOperateCallback(InviteCountdownDialog inviteCountdownDialog, int i) {
        dialog = inviteCountdownDialog;
        operateCode = i;
    }

    @Override
    public final void onRequestFinish(BaseHttpRequest baseHttpRequest, Object obj) {
        if (obj instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) obj;
            if (jsonObject.optInt("statuscode") == 0) {
                // Code 2 keeps the dialog open in a waiting state and stops the countdown so it
                // cannot dismiss the dialog.
                if (operateCode == 2) {
                    dialog.waitingText.setVisibility(View.VISIBLE);
                    dialog.confirmText.setVisibility(View.VISIBLE);
                    dialog.buttonsLayout.setVisibility(View.GONE);
                    if (dialog.countdownTimer != null)
                        dialog.countdownTimer.cancel();
                } else if (operateCode == 3) {
                    if (dialog.countdownTimer != null)
                        dialog.countdownTimer.cancel();
                    dialog.dismiss();
                    EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.UPDATE_PK_ICON, false));
                }
            } else
                Utils.showMessage(jsonObject.optString("message"));
        }
    }

}
