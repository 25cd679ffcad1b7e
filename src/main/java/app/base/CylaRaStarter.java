/*
 * Runs once the live-start permissions are settled. On success it checks the splash flag, probes
 * the camera and posts a room approval request, and when the JSON reply arrives it starts
 * TelraFenActivity with the room details. The same class serves as both the permission listener
 * and the HTTP callback, and a fresh instance is handed to the request. HomeActivity.isLoaded is
 * shared state that blocks a second request until the reply resets it, and each branch of the
 * reply handler ends by dismissing the progress dialog.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.util.Log;

import app.callback.PermissionResultListener;
import app.dialog.TaggedHolder;
import app.view.ActionCallback;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import org.json.JSONObject;

public final class CylaRaStarter implements RequestCallback, PermissionResultListener {
    public final HomeActivity activity;

    public CylaRaStarter(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // app.callback.PermissionResultListener
    public final void onDone() {
        HomeActivity activity = this.activity;
        // When isSplashShown is false the flow stops here with a toast, and no request is made.
        if (!activity.isSplashShown) {
            Utils.showToast(activity.getString(R.string.string_0368));
            return;
        }
        try {
            // Opening the camera and releasing it at once checks that it is available. If open
            // throws, the user sees an error, the progress dialog is closed and no request is
            // made.
            Camera.open().release();
        } catch (Exception e) {
            Utils.log("相机打开失败：" + e.toString());
            Utils.showToastById(R.string.string_0095);
            Utils.dismissProgressDialog();
            return;
        }
        // isLoaded blocks a second request while one is pending; onRequestFinish sets it back to
        // false.
        if (activity.isLoaded) {
            return;
        }
        activity.isLoaded = true;
        TaggedHolder holder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        String url = BaseHttpRequest.getApiUrl(1, "yrooms/approve");
        BaseHttpRequest httpRequest = new BaseHttpRequest(
            url,
            holder,
            new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE),
            activity
        );
        CylaRaStarter newCallback = new CylaRaStarter(activity);
        httpRequest.requestPost(newCallback);
    }

    /**
     * This is the permission failure path: it closes the progress dialog and shows the given
     * description in an error dialog.
     */
    @Override // app.callback.PermissionResultListener
    public final void onResult(String errorDescription) {
        Utils.dismissProgressDialog();
        ActionCallback callback = new ActionCallback(activity, 9);
        callback.showErrorDialog(errorDescription);
    }

    @Override // com.elbetix.basehttp.RequestCallback
    public final void onRequestFinish(BaseHttpRequest basehttprequest, Object response) {
        HomeActivity activity = this.activity;
        activity.isLoaded = false;
        JSONObject jSONObject = (JSONObject) response;
        Log.e(">>>>>>>getRoomIdForLive", jSONObject.toString());
        // Any statuscode other than NetConstants.SUCCESS shows the server's message and skips the
        // launch, though isLoaded has already been cleared above.
        if (jSONObject.optInt("statuscode") != NetConstants.SUCCESS) {
            Utils.showToast(jSONObject.optString("message"));
        } else {
            // isFirstLoad mirrors the location_switch preference, which defaults to false when
            // unset, and it is passed on as the mustXYPlayer extra.
            if (ShowSelfApp.getInstance().getSharedPreferences("lehai_other_switch", Context.MODE_PRIVATE).getBoolean("location_switch", false)) {
                activity.isFirstLoad = true;
            } else {
                activity.isFirstLoad = false;
            }
            JSONObject data = jSONObject.optJSONObject("data");
            if (data != null) {
                int backdropId = data.optInt("backdropId");
                int roomId = data.optInt("roomid");
                String string = data.optString("param_quality");
                String string2 = data.optString("big_avatar");
                int signAnchor = data.optInt("signAnchor");
                String string3 = data.optString("bigAvatarCheckStatus");
                String string4 = data.optString("checkBigAvatar");
                boolean mustXYPlayer = activity.isFirstLoad;
                // The launch happens only when shouldSkipLaunch is false. Missing keys give 0 from
                // optInt and an empty string from optString, and those values still go into the
                // extras.
                if (!Utils.shouldSkipLaunch()) {
                    Intent intent = new Intent(activity, TelraFenActivity.class);
                    intent.putExtra("roomid", roomId);
                    intent.putExtra("quality", string);
                    intent.putExtra("bigAvatar", string2);
                    intent.putExtra("mustXYPlayer", mustXYPlayer);
                    intent.putExtra("signAnchor", signAnchor);
                    intent.putExtra("pushOrpull", true);
                    intent.putExtra("bigAvatarCheckStatus", string3);
                    intent.putExtra("checkBigAvatar", string4);
                    intent.putExtra("backdropId", backdropId);
                    activity.startActivity(intent);
                }
            } else Utils.showToast("data is null");
        }
        Utils.dismissProgressDialog();
    }
}
