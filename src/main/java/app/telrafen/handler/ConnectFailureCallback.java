/*
 * Handles the response to a request for a fresh XMPP password after a connection failure, and the
 * user's answer to a reconnect prompt. On success the new password goes into the activity's room
 * info. A reconnect is then scheduled if the activity is in the foreground and has a non-zero user
 * id. On failure, a pushing stream gets the connection-error UI and loses its schedule timer,
 * while other users see a room-closed toast.
 */
package app.telrafen.handler;

import android.view.View;

import app.http.gzip.ResponseParser;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.domain.RoomInfo;
import com.elbetix.net.NetConstants;
import com.elbetix.utils.UserActionListener;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import java.util.HashMap;
import java.util.Timer;

public final class ConnectFailureCallback implements RequestCallback, UserActionListener {

    public final TelraFenActivity activity;

    public ConnectFailureCallback(TelraFenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinish(BaseHttpRequest request, Object result) {
        int i = TelraFenActivity.guideDelayOne;
        if (result == null) return;

        HashMap<String, Object> parsed = ResponseParser.parsePassword((String) result);
        TelraFenActivity ctx = this.activity;
        // The method stops if the activity is finishing or the parsed map has no statuscode, so
        // the casts below only run on a usable response.
        if (ctx.isFinishing() || parsed == null || !parsed.containsKey("statuscode")) return;

        if (((Integer) parsed.get("statuscode")) == NetConstants.SUCCESS) {
            if (parsed.containsKey("ofPwd")) {
                String newPwd = (String) parsed.get("ofPwd");
                RoomInfo roomInfo = ctx.roomInfo;
                if (roomInfo != null) {
                    roomInfo.setXmppPwd(newPwd);
                    if (ctx.isForeground) {
                        if (ctx.loginInfo.getUserId() != 0) {
                            Utils.printLog("of connection failed and get new pswd success");
                            ctx.scheduleReconnect();
                        }
                    }
                }
            }
        } else {
            // 获取新密码失败
            if (ctx.isPushStream) {
                // ShowUiTask has no case for type 11, so this runs its default branch on the UI
                // thread, which reports a connection error.
                ctx.runOnUiThread(new ShowUiTask(ctx, 11));
                Timer timer = ctx.scheduleTimer;
                if (timer != null) {
                    timer.cancel();
                    ctx.scheduleTimer = null;
                }
            } else {
                Utils.showToast(R.string.live_room_closed);
            }
        }
    }

    @Override
    public void userAction(boolean confirmed) {
        int i = TelraFenActivity.guideDelayOne;
        TelraFenActivity ctx = this.activity;
        // Confirming reconnects and also drops any delayed task still posted on the cocos
        // container, so it won't fire after the retry; declining finishes the activity.
        if (confirmed) {
            ctx.scheduleReconnect();
            View view = ctx.cocosContainer;
            if (view != null) {
                ShowUiTask task = ctx.delayedTask;
                if (task != null) {
                    view.removeCallbacks(task);
                    ctx.delayedTask = null;
                }
            }
        } else {
            ctx.finish();
        }
    }
}
