package uploader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import app.dialog.TaggedHolder;

import org.json.JSONObject;

/**
 * Uploads network diagnosis logs: the log goes to handler as a message (what 1, obj the log
 * text), and context is the screen the upload was started from. The log is posted as "data" to
 * the server's network test route under the signed-in user's id.
 */
public final class NetworkLogUploader {

    public Object context;
    public Object handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && context != null) {
                upload((Context) context, (String) msg.obj);
            }
        }
    };

    private static void upload(Context context, String log) {
        Utils.showProgressDialog(context);
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        params.putStringParam("data", log);
        String url = com.elbetix.net.NetConstants.getApiBaseUrl() + "networktest/data/" + AppUtils.getLoginInfo().getUserId();
        new BaseHttpRequest(url, params, new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE), context).requestMultipartPost(new RequestCallback() {
            @Override
            public void onRequestFinish(BaseHttpRequest request, Object result) {
                Utils.dismissProgressDialog();
                JSONObject reply = (JSONObject) result;
                Utils.showToast(reply != null && reply.optInt("statuscode", -1) == NetConstants.SUCCESS ? R.string.string_0647 : R.string.string_0644);
            }
        });
    }
}
