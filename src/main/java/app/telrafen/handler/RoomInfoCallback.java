/*
 * Handles the room-info response that decides how a user enters a room, plus file-pick and exit
 * prompts for TelraFenActivity. A JSON result with status 0 and a data object becomes the
 * activity's RoomInfo; anything else shows the server message or an exit confirmation. Pushing
 * streams, rooms of type 0 and already-ticketed rooms load straight away. The remaining rooms get
 * a centered dialog, a password form for type 1 or a charge form for type 2, with its clicks
 * routed to a RoomSecurityClickListener.
 */
package app.telrafen.handler;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.telrafen.ui.DialogHelper;
import app.callback.file.FileCallback;
import app.callback3.CallbackDispatcher2;
import app.live.tasks.DispatchTask;
import app.live.tasks.RoomSecurityClickListener;
import app.net.MapHolder;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.domain.RoomInfo;
import com.elbetix.show.fragment.YJLiveShowFragment;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.UserActionListener;
import com.elbetix.view.PwdEditText;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public final class RoomInfoCallback implements FileCallback, UserActionListener, RequestCallback {

    public final int type;
    public final TelraFenActivity activity;

    public RoomInfoCallback(TelraFenActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onFile(File file) {
        HashMap<String, Object> params = new HashMap<>();
        if (file.exists()) {
            TelraFenActivity ctx = this.activity;
            ctx.uploadFile = file;
            params.put("imagePath", file.getPath());
            ctx.addTask(new MapHolder(params, TelraFenActivity.CODE_UPLOAD_IMAGE), ctx);
        }
    }

    @Override
    public void onRequestFinish(BaseHttpRequest request, Object result) {
        // Any other result type, null included, is ignored.
        if (!(result instanceof JSONObject)) return;

        TelraFenActivity ctx = this.activity;
        // No dialog or toast is shown once the activity has exited.
        if (ctx.isExited) return;

        JSONObject json = (JSONObject) result;
        int statusCode = json.optInt("statuscode");
        String message = json.optString("message");

        // An empty or null message falls back to the exit confirmation instead of an empty error
        // dialog.
        if (statusCode != 0 || json.optJSONObject("data") == null) {
            if (message != null && !message.isEmpty()) {
                ctx.showErrorDialog(message);
            } else {
                ctx.showExitConfirm();
            }
            return;
        }

        ctx.roomInfo = RoomInfo.jsonToBean(json.optJSONObject("data").toString());
        RoomInfo roomInfo = ctx.roomInfo;

        // A null bean also leads to the exit confirmation.
        if (roomInfo == null) {
            ctx.showExitConfirm();
            return;
        }

        // Example: with isPushStream false, a room of type 2 and a ticket flag of 0 falls through
        // to the dialog. A pushing stream, or any room of type 0, loads room info right away.
        if (!ctx.isPushStream && roomInfo.getRoomType() != 0) {
            if (roomInfo.getHadByTicketFlag() == 1) {
                Utils.showToast(R.string.ticket_already_purchased);
                ctx.loadRoomInfo();
                return;
            }
        } else {
            ctx.loadRoomInfo();
            return;
        }

        // 需要输入密码或付费才能进入的房间，弹出确认框
        int roomId = ctx.roomId;
        // The ActivityCallback becomes the listener's dialogHelper, which gives it the activity's
        // ready, request and finish callbacks.
        ActivityCallback readyListener = new ActivityCallback(ctx);
        RoomSecurityClickListener securityListener = new RoomSecurityClickListener();
        securityListener.activity = ctx;
        securityListener.roomId = roomId;
        securityListener.dialogHelper = readyListener;
        RoomInfo info = ctx.roomInfo;
        securityListener.roomType = info.getRoomType();
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);

        DialogHelper helper = new DialogHelper();
        View dialogView = null;
        int roomType = securityListener.roomType;
        // Type 1 is password entry. Text changes go through CallbackDispatcher2 mode 2, and a
        // DispatchTask carrying the input method manager is posted to the dialog view after 500
        // ms.
        if (roomType == 1) {
            dialogView = LayoutInflater.from(ctx).inflate(R.layout.dialog_room_live, null);
            dialogView.findViewById(R.id.room_live_close).setOnClickListener(securityListener);
            securityListener.statusView = (TextView) dialogView.findViewById(R.id.room_live_status);
            PwdEditText pwdEdit = (PwdEditText) dialogView.findViewById(R.id.room_live_edit);
            securityListener.passwordEdit = pwdEdit;
            pwdEdit.setmTextChangeListener(new CallbackDispatcher2(securityListener, 2));
            View child = dialogView;
            child.postDelayed(new DispatchTask(securityListener, imm, 0), 500L);
        } else if (roomType == 2) {
            dialogView = LayoutInflater.from(ctx).inflate(R.layout.dialog_room_charge, null);
            TextView chargeMoney = (TextView) dialogView.findViewById(R.id.room_charge_money);
            TextView userMoney = (TextView) dialogView.findViewById(R.id.room_charge_consume);
            chargeMoney.setText("" + info.getRoomMoney());
            userMoney.setText("" + info.getMoney());
            dialogView.findViewById(R.id.room_charge_confirm).setOnClickListener(securityListener);
            dialogView.findViewById(R.id.room_charge_cancel).setOnClickListener(securityListener);
        }

        // The helper is kept as the listener's dismissListener. Both cancel flags are cleared
        // before the dialog is shown at full screen width and 275 dp height.
        securityListener.dismissListener = helper;
        helper.cancelable = false;
        helper.cancelOnTouchOutside = false;
        helper.showDialogWithAnimation(ctx, dialogView, Gravity.CENTER, AppUtils.getScreenWidth(), AppUtils.dpToPxDefault(275.0f), R.style.bottomDialog);
    }

    @Override
    public void userAction(boolean confirmed) {
        // Type 1 finishes on any answer. Other types finish only on confirmation, and first stop
        // PK on the live fragment if there is one.
        switch (type) {
            case 1:
                this.activity.finish();
                break;
            default:
                if (confirmed) {
                    TelraFenActivity ctx = this.activity;
                    YJLiveShowFragment fragment = ctx.liveShowFragment;
                    if (fragment != null) {
                        fragment.stopPkIfNeeded();
                    }
                    ctx.finish();
                }
                break;
        }
    }
}
