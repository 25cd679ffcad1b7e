/*
 * Serves several callback roles for TelraFenActivity, and the constructor's type decides how a
 * request result is read. A picked file that exists is kept on the activity and queued as an image
 * upload task. Type 2 passes a JSON result to openfire error handling. Every other type expects a
 * parsed map and stores its entities as the activity's game data.
 */
package app.telrafen.handler;

import app.callback.file.FileCallback;
import app.net.MapHolder;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.net.NetConstants;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.UserActionListener;
import com.showself.ui.show.TelraFenActivity;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public final class EntitiesCallback implements FileCallback, UserActionListener, RequestCallback {

    public final int type;
    public final TelraFenActivity activity;

    public EntitiesCallback(TelraFenActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onFile(File file) {
        HashMap<String, Object> params = new HashMap<>();
        // A file that doesn't exist queues nothing, and the params map is dropped.
        if (file.exists()) {
            TelraFenActivity ctx = this.activity;
            ctx.uploadFile = file;
            params.put("imagePath", file.getPath());
            ctx.addTask(new MapHolder(params, TelraFenActivity.CODE_UPLOAD_IMAGE), ctx);
        }
    }

    @Override
    public void onRequestFinish(BaseHttpRequest request, Object result) {
        switch (type) {
            default: {
                HashMap<String, Object> response = (HashMap<String, Object>) result;
                // A null response or a non-success status leaves the existing game data unchanged.
                if (response == null || ((Integer) response.get("statuscode")) != NetConstants.SUCCESS) return;
                if (response.get("entities") == null) return;
                LinkedHashMap entities = (LinkedHashMap) response.get("entities");
                this.activity.gameDataMap = entities;
                return;
            }
            case 2: {
                JSONObject json = (JSONObject) result;
                this.activity.handleOpenfireError(json);
                return;
            }
        }
    }

    @Override
    public void userAction(boolean confirmed) {
        TelraFenActivity ctx = this.activity;
        // Confirming runs exit preparation first; the activity finishes in both cases.
        if (confirmed) {
            int i = TelraFenActivity.guideDelayOne;
            ctx.prepareExit();
        }
        ctx.finish();
    }
}
