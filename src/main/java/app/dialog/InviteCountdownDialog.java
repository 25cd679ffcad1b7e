/*
 * Shows a PK invite prompt whose buttons answer the invite through one server call. onClick maps
 * the views to operate codes, operateInvite posts the code with pkType, and InviteOperateCallback
 * applies the reply to this dialog's fields. The timer, pkType and view fields are not assigned in
 * this class, so they must be set before a click or reply reaches them. onDismiss stops and drops
 * the timer.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;

public final class InviteCountdownDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    public InviteCountdownTimer countdownTimer;
    /**
     * Sent as pkTypeCode; it is 0 until set.
     */
    public int pkType;
    public LinearLayout buttonsLayout;
    public TextView waitingText;
    public TextView confirmText;

    public InviteCountdownDialog(Context context, int i) {
        super(context, i);
    }

    public final void operateInvite(int i) {
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        params.putIntParam(i, "operateCode");
        params.putIntParam(pkType, "pkTypeCode");
        BaseHttpRequest request = new BaseHttpRequest(
                BaseHttpRequest.getApiUrl(1, "gamew/pk/invited/operate"), params, new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE), getContext());
        // The callback gets the same operate code, which decides how a success changes this
        // dialog.
        request.requestMultipartPost(new InviteOperateCallback(this, i));
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            // The confirm button sends 2; the other two views both send 3.
            case R.id.tvConfirmButton:
                operateInvite(2);
                break;

            case R.id.tvConfirmInvite:
            case R.id.tvWaitingResponseTime:
                operateInvite(3);
                break;
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            // Nulling the timer makes a repeated dismiss do nothing, and InviteOperateCallback's
            // null checks then skip the cancel.
            countdownTimer = null;
        }
    }

}
