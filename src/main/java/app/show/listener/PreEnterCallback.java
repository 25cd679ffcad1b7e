/*
 * Handles the preEnter reply for MagicDropFragment. A failing status, missing data or empty stream
 * URL goes to onPlayError. Otherwise the stream URL and live status are stored and a task is
 * posted to the fragment's handler 50 ms later. userAction finishes the host activity whatever the
 * choice; playUrl uses it as the action of its error dialog.
 */
package app.show.listener;

import android.text.TextUtils;

import app.tasks.TaskRunnable;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.net.NetConstants;
import com.elbetix.utils.UserActionListener;

import org.json.JSONObject;

public final class PreEnterCallback implements UserActionListener, RequestCallback {
    public final MagicDropFragment owner;

    public PreEnterCallback(MagicDropFragment magicDropFragment) {
        this.owner = magicDropFragment;
    }

    @Override
    public final void onRequestFinish(BaseHttpRequest request, Object result) {
        if (result instanceof JSONObject) {
            JSONObject json = (JSONObject) result;
            int statusCode = json.optInt("statuscode");
            JSONObject data = json.optJSONObject("data");
            MagicDropFragment magicDropFragment = this.owner;
            // The server status code doubles as the error code passed to onPlayError.
            if (statusCode != NetConstants.SUCCESS || data == null) {
                magicDropFragment.onPlayError(statusCode);
                return;
            }
            String mediaUrl = data.optString("media_url_app");
            // Live status is stored before the URL check. So with an empty URL and a status other
            // than 1, onPlayError ignores the error and no retry follows.
            magicDropFragment.liveStatus = data.optInt("live_status");
            if (TextUtils.isEmpty(mediaUrl)) {
                // -100 is the code used when the stream URL is empty.
                magicDropFragment.onPlayError(-100);
                return;
            }
            magicDropFragment.mediaUrl = mediaUrl;
            // Before initView the handler is null, and the stored URL is then left unused until
            // the next playUrl call.
            if (magicDropFragment.handler != null) {
                magicDropFragment.handler.postDelayed(new TaskRunnable(magicDropFragment, 21), 50);
            }
        }
    }

    @Override
    public final void userAction(boolean confirmed) {
        this.owner.activity.finish();
    }
}
