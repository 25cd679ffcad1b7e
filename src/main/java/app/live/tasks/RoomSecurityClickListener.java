/*
 * Handles the buttons of a protected-room dialog. The confirm button posts a multipart request
 * that either checks the typed password (roomType 1) or buys a ticket (any other type), and
 * CallbackDispatcher handles the response. Either close button dismisses the dialog and finishes
 * the activity. Taps that come too quickly after the previous one are ignored.
 */
package app.live.tasks;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import app.telrafen.handler.ActivityCallback;
import app.telrafen.ui.DialogHelper;
import app.callback3.CallbackDispatcher;
import app.dialog.TaggedHolder;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.view.PwdEditText;
import com.showself.utils.Utils;


public final class RoomSecurityClickListener implements View.OnClickListener {

    public PwdEditText passwordEdit;
    public TextView statusView;
    /**
     * 1 selects the password check; every other value goes down the ticket-purchase path.
     */
    public int roomType;
    public int roomId;
    public Activity activity;
    public ActivityCallback dialogHelper;
    public DialogHelper dismissListener;

    public final void requestSecurityRoom() {
        TaggedHolder holder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        holder.putIntParam(roomId, "roomId");
        holder.putIntParam(roomType, "roomType");
        String url = null;
        Editable password = null;
        // passwordEdit must be non-null when roomType is 1; other types never read it.
        if (roomType == 1) {
            password = passwordEdit.getText();
            holder.params.put("roomPass", password);
            url = BaseHttpRequest.getApiUrl(1, "yrooms/check/security/room/password");
        } else {
            url = BaseHttpRequest.getApiUrl(1, "yrooms/buy/security/room/ticket");
        }
        BaseHttpRequest request = new BaseHttpRequest(
                url,
                holder,
                new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE),
                activity);
        // The request always carries roomId and roomType, and carries roomPass only for password
        // rooms.
        request.requestMultipartPost(new CallbackDispatcher(this, 3));
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        // A fast double click is dropped before any branch runs, so a quick second tap sends no
        // second request.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.room_charge_confirm:
                requestSecurityRoom();
                break;
            // Both close ids share one path. dismissListener may be null, and the activity is
            // finished only if it is not already finishing.
            case R.id.text_view3:
            case R.id.id_079d:
                DialogHelper dialogHelper = dismissListener;
                if (dialogHelper != null) {
                    dialogHelper.dismiss();
                }
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
                break;
        }
    }
}
