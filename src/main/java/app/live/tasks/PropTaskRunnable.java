/*
 * Runs jobs for TelraFenState. Type 0 reloads login info and asks the server for a token, with the
 * reply handled by RoomTokenCallback type 0. Any other type, when the network is up, counts a
 * retry and calls cleanup.
 */
package app.live.tasks;

import app.dialog.TaggedHolder;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.utils.AppUtils;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;
import java.util.Locale;

/**
 * Runs one of two jobs against TelraFenState, chosen by taskType.
 */
public final class PropTaskRunnable implements Runnable {

    public final int taskType;

    public final TelraFenState owner;

    public PropTaskRunnable(TelraFenState telraFenState, int taskType) {
        this.taskType = taskType;
        this.owner = telraFenState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int taskType = this.taskType;
        TelraFenState telraFenState = this.owner;
        switch (taskType) {
            case 0:
                TelraFenActivity telraFenActivity = telraFenState.activity;
                // loginInfo is refreshed first. The URL uses its user id, and TokenTask later
                // authenticates with this same object.
                telraFenState.loginInfo = AppUtils.getLoginInfo();
                TaggedHolder taggedHolder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                String apiUrl = BaseHttpRequest.getApiUrl(1, String.format(Locale.ROOT, "users/pcoftoken/%d", Integer.valueOf(telraFenState.loginInfo.getUserId())));
                ResponseParser responseParser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
                new BaseHttpRequest(apiUrl, taggedHolder, responseParser, telraFenActivity).requestPost(new RoomTokenCallback(telraFenState, 0));
                return;
            default:
                // Offline, this job does nothing: retryCount is unchanged and no cleanup runs.
                if (Utils.isNetworkAvailable(telraFenState.activity)) {
                    int count = telraFenState.retryCount;
                    telraFenState.retryCount = count + 1;
                    telraFenState.cleanup();
                    return;
                }
                return;
        }
    }
}
