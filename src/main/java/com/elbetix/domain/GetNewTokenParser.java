/*
 * Handles the reply to a token refresh. parseResponseToHashMap passes the reply to a private
 * parser that returns statuscode and message. On status 0 that parser writes a non-empty
 * data.accessToken into the stored login info as its session id through AppUtils. Status -91004
 * instead makes skipLoginPage send a session-expired broadcast; both side effects happen during
 * parsing.
 */
package com.elbetix.domain;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class GetNewTokenParser extends ResponseParser {

    public GetNewTokenParser() {
        super(2);
    }

    @Override
    public HashMap<Object, Object> parseResponseToHashMap() {
        HashMap<Object, Object> result;
        if (mResponse != null) {
            result = parseEmoji(mResponse);
        } else {
            result = null;
        }
        return result;
    }

    //获取新SessionId
    private HashMap<Object, Object> parseEmoji(String jstr) {
        // map stays null until statuscode parses, so a missing status or any exception yields
        // null.
        HashMap<Object, Object> map = null;
        // A "fail" reply gets no special case: it fails JSON parsing and, like any exception, is
        // logged and gives null.
        try {
            JSONObject js = new JSONObject(jstr);
            JSONObject response = js.optJSONObject("status");
            if (response == null)
                return null;
            int nStatus = Integer.parseInt(response.optString("statuscode"));
            String strMessage = response.optString("message");
            map = new HashMap<Object, Object>();
            map.put("statuscode", nStatus);
            map.put("message", strMessage);
            // data is read before the status branch but used only when status is 0.
            JSONObject data = js.optJSONObject("data");
            if (nStatus == 0) {
                // isNull is true both for a missing key and for an explicit JSON null, so neither
                // one reaches optString.
                if (data != null && !data.isNull("accessToken")) {
                    String sessionId = data.optString("accessToken");
                    if (sessionId != null && !TextUtils.isEmpty(sessionId)) {
                        ShowSelfApp showSelfApp = ShowSelfApp.getInstance();
                        LoginResultInfo loginResultInfo = AppUtils.getLoginInfo();
                        // The session id is set on the login info loaded through AppUtils and then
                        // saved back through AppUtils.
                        loginResultInfo.setSessionId(sessionId);
                        AppUtils.saveLoginInfo(loginResultInfo);
                    }
                }
            } else if (nStatus == -91004) {
                skipLoginPage(strMessage, ShowSelfApp.getInstance());
            }
        } catch (Exception e) {
            Log.e("GetNewTokenParser", "token refresh parse failed", e);
            map = null;
        }
        return map;
    }

    /**
     * Broadcasts SHOWSELF_SESSION_EXPIRED_ACTION with the server message, skip_to_page 1 and the
     * error_session marker. setPackage limits delivery to receivers in the package that
     * Utils.getAppPackage returns, and a null context sends nothing.
     */
    public void skipLoginPage(String message, Context mContext) {
        if (mContext != null) {
            Intent intent = new Intent();
            intent.setAction("SHOWSELF_SESSION_EXPIRED_ACTION");
            intent.putExtra("message", message);
            intent.setPackage(Utils.getAppPackage());
            intent.putExtra("skip_to_page", 1);
            intent.putExtra("error_session", "error_session");
            // Sending through the application context makes the broadcast independent of whichever
            // Context was passed in.
            mContext.getApplicationContext().sendBroadcast(intent);//回到登录页
        }
    }
}
