/*
 * Applies the server's reply to an invite operate request to the UI, chosen by kind and operate
 * code. Kind 1 drives an InviteCountdownDialog: a successful code 2 keeps it open in a waiting
 * state, and a successful code 3 closes it. Other kinds only show the server message on failure,
 * except that kind 0 also closes a team invite dialog on success. Replies that are not a
 * JSONObject are ignored.
 */
package app.dialog;

import android.view.View;

import com.elbetix.net.NetConstants;
import org.greenrobot.eventbus.EventBus;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.event.NewsClickEvent;
import com.showself.utils.Utils;

import org.json.JSONObject;

public final class InviteOperateCallback implements RequestCallback {

    public final int operateCode;
    public final InviteCountdownDialog dialog;
    /** 0: a team PK invite (ValdaNiaTeamInviteDialog) was cancelled or refused; 1: InviteCountdownDialog; 2: a seat action. */
    public final int kind;
    public final Object target;

    /**
     * Kind 1 constructor: dialog and target both point at the countdown dialog.
     */
    public InviteOperateCallback(InviteCountdownDialog inviteCountdownDialog, int i) {
        dialog = inviteCountdownDialog;
        operateCode = i;
        kind = 1;
        target = inviteCountdownDialog;
    }

    /**
     * For kinds 0 and 2. dialog stays null here; only kind 1 reads it.
     */
    public InviteOperateCallback(int operateCode, int kind, Object target) {
        this.operateCode = operateCode;
        this.kind = kind;
        this.target = target;
        this.dialog = null;
    }

    @Override
    public final void onRequestFinish(BaseHttpRequest baseHttpRequest, Object response) {
        if (kind != 1) {
            // Kinds 0 and 2 show the server's message on a refusal. A team PK invite dialog closes
            // once its cancel or refuse went through, and the PK icon goes back to idle.
            if (response instanceof JSONObject) {
                JSONObject reply = (JSONObject) response;
                if (reply.optInt("statuscode") != NetConstants.SUCCESS) {
                    Utils.showMessage(reply.optString("message"));
                } else if (kind == 0) {
                    ((ValdaNiaTeamInviteDialog) target).dismiss();
                    EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.UPDATE_PK_ICON, false));
                }
            }
            return;
        }
        if (response instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) response;
            if (jsonObject.optInt("statuscode") == NetConstants.SUCCESS) {
                // Code 2 switches the dialog to its waiting state: the two texts appear, the
                // buttons hide and the countdown stops, but the dialog stays open.
                if (operateCode == 2) {
                    dialog.waitingText.setVisibility(View.VISIBLE);
                    dialog.confirmText.setVisibility(View.VISIBLE);
                    dialog.buttonsLayout.setVisibility(View.GONE);
                    // The timer is already null if onDismiss ran.
                    if (dialog.countdownTimer != null)
                        dialog.countdownTimer.cancel();
                } else if (operateCode == 3) {
                    if (dialog.countdownTimer != null)
                        dialog.countdownTimer.cancel();
                    // Code 3 stops the timer, closes the dialog and resets the PK icon. Any other
                    // code does nothing on success.
                    dialog.dismiss();
                    EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.UPDATE_PK_ICON, false));
                }
            } else
                Utils.showMessage(jsonObject.optString("message"));
        }
    }

}
