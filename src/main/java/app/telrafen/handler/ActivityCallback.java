/*
 * Adapts three listener interfaces to one TelraFenActivity. A ready signal shows the news popup,
 * and a finished request passes its result, cast to JSONObject, to the activity's openfire error
 * handling. Any user action finishes the activity, whether it was confirmed or not.
 */
package app.telrafen.handler;

import app.telrafen.ui.OnReadyListener;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.utils.UserActionListener;
import com.showself.ui.show.TelraFenActivity;

import org.json.JSONObject;

public final class ActivityCallback implements OnReadyListener, UserActionListener, RequestCallback {

    public final TelraFenActivity activity;

    public ActivityCallback(TelraFenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        this.activity.showNewsPopup();
    }

    @Override
    public void onRequestFinish(BaseHttpRequest request, Object result) {
        JSONObject json = (JSONObject) result;
        this.activity.handleOpenfireError(json);
    }

    @Override
    public void userAction(boolean action) {
        this.activity.finish();
    }
}
