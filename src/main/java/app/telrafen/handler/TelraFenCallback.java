/*
 * One object serves four callback interfaces for the activity. A finish callback hides the mini
 * game, and a true user action calls handleUserAction with false. A finished request with a
 * JSONObject result is checked only while the activity has not exited. A non-zero statuscode or a
 * missing data object shows the server message in an error dialog, or the exit confirmation when
 * the message is empty; a successful response changes nothing.
 */
package app.telrafen.handler;

import app.chat.ActionCallback;
import app.live.tasks.OnFinishCallback;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.utils.UserActionListener;
import com.showself.ui.show.TelraFenActivity;

import org.json.JSONObject;

public final class TelraFenCallback implements OnFinishCallback, UserActionListener , ActionCallback, RequestCallback{

    public final TelraFenActivity activity;

    public TelraFenCallback(TelraFenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback() {
        activity.hideMiniGame();
    }

    @Override
    public void userAction(boolean isOnMic) {
        if (isOnMic) {
            TelraFenActivity.handleUserAction(activity, false);
        }
    }

    @Override
    public void onRequestFinish(BaseHttpRequest request, Object result) {
        if(null != result && result instanceof JSONObject) {
            if(!activity.isExited) {
                JSONObject json = (JSONObject)result;
                int code = json.optInt("statuscode");
                String message = json.optString("message");
                // optInt gives 0 for a missing statuscode, so in that case only the presence of
                // the data object decides the outcome.
                if(code != 0 || json.optJSONObject("data") == null) {
                    if(message != null && !message.isEmpty()) {
                        activity.showErrorDialog(message);
                    } else {
                        activity.showExitConfirm();
                    }
                    return;
                }
                return;
            }
        }
    }
}
