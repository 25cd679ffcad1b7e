/*
 * Handles the reply to an access-token refresh made on behalf of another BaseHttpRequest. A body
 * without the word "status" is first hex-decrypted, and the status object then decides the path.
 * Status 0 with a non-empty accessToken saves the token as the session id, rewrites the
 * accessToken query value in the original request's URL and re-sends that request with its own
 * callback. Every other status is reported as an event, and -91004 also broadcasts a
 * session-expired intent within the app package. Transport failures are only logged.
 */
package com.elbetix.basehttp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.elbetix.domain.LoginResultInfo;
import com.elbetix.utils.AppUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import com.showself.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import app.report.FailureReport;
import app.log.file.Settings;
import app.ui.ViewUtils;

public final class AccessTokenRefreshHandler extends TextHttpResponseHandler {
    /**
     * Compared with "post", "get", "put" and "delete" in onSuccess to pick which send method of
     * the request re-issues it; any other value rewrites the URL but sends nothing.
     */
    public final String method;
    public final Context context;
    public final BaseHttpRequest request;


    /**
     * accessToken失效刷新回调
     *
     * @param thiz    刷新accessToken请求
     * @param context 上下文环境
     * @param method  请求方式 get post put delete
     */
    public AccessTokenRefreshHandler(BaseHttpRequest thiz, String url, Context context, String id, String method) {
        this.request = thiz;
        this.context = context;
        this.method = method;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        // Only logs: the original request's callback is not called, so its caller gets no
        // response.
        BaseHttpRequest.logError(statusCode, "接口错误信息：" + error.getMessage(), request.url);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String response) {
        BaseHttpRequest thiz = request;
        String result = response;

        // A decryption failure is logged and ends the handler with no retry and no report.
        if (result != null && !result.contains("status")) {
            try {
                result = ViewUtils.decryptHex(result, Utils.getKey());
            } catch (Exception e) {
                BaseHttpRequest.logError(statusCode, e.getMessage(), thiz.url);
                result = null;
                return;
            }
        }

        try {
            final JSONObject contentObj = new JSONObject(result);
            final JSONObject statusObj = contentObj.optJSONObject("status");
            final int statusCode2 = Integer.parseInt((statusObj.optString("statuscode")));
            JSONObject data = contentObj.optJSONObject("data");
            final String message = statusObj.optString("message");

            if(statusCode2 == 0) {
                // A missing data object, a JSON null accessToken and an empty string all count as
                // invalid: an event is reported and nothing is saved or re-sent.
                String token = data != null && !data.isNull("accessToken") ? data.optString("accessToken") : null;
                if (token == null || TextUtils.isEmpty(token)) {
                    FailureReport settings = FailureReport.createFail();
                    settings.storeValues(statusCode2, "request token is invalid ", thiz.url, "UNKNOWN_PAGE");
                    Utils.reportEvent((Settings) settings.target);
                    return;
                }

                LoginResultInfo resultInfo = AppUtils.getLoginInfo();
                resultInfo.setSessionId(token);
                AppUtils.saveLoginInfo(resultInfo);
                Uri uri = Uri.parse(thiz.url);
                String url = thiz.url;
                // The raw encoded value is used so the replaced text matches the URL exactly. With
                // "?accessToken=abc&x=1" and new token "xyz", "accessToken=abc" becomes
                // "accessToken=xyz". Without that parameter oldToken is null, and the URL stays
                // unchanged unless it literally contains "accessToken=null".
                String oldToken = rawQueryParameter(uri, "accessToken");
                String newToken = "accessToken=" + oldToken;
                String reToken = "accessToken=" + token;
                thiz.url = url.replace(newToken,reToken);
                // The original callback is passed on, so the caller receives the retried request's
                // response.
                if ("post".equals(method)) {
                    thiz.requestMultipartPost(thiz.callback);
                } else if ("get".equals(method)) {
                    thiz.requestPost(thiz.callback);
                } else if ("put".equals(method)) {
                    thiz.requestJsonPost(thiz.callback);
                } else if ("delete".equals(method)) {
                    thiz.requestGet(thiz.callback);
                }
                FailureReport settings = FailureReport.createFail();
                settings.storeValues(statusCode2, "request token is success ", thiz.url, "UNKNOWN_PAGE");
                Utils.reportEvent((Settings) settings.target);
                return;
            }
            FailureReport settings = FailureReport.createFail();
            settings.storeValues(statusCode2, message, thiz.url, "UNKNOWN_PAGE");
            Utils.reportEvent((Settings) settings.target);

            // -91004: the session has expired, notify the app
            if (statusCode2 != -91004) {
                return;
            }
            if (this.context == null) {
                return;
            }
            // setPackage limits delivery to receivers in this app; the extras carry the server
            // message, skip_to_page 1 and an error_session marker.
            Intent intent = new Intent();
            intent.setAction("SHOWSELF_SESSION_EXPIRED_ACTION");
            intent.putExtra("message", message);
            intent.setPackage(Utils.getAppPackageName());
            intent.putExtra("skip_to_page", 1);
            intent.putExtra("error_session", "error_session");
            this.context.getApplicationContext().sendBroadcast(intent);
        } catch (JSONException e) {
            // A JSON error ends handling with no retry, report or broadcast.
            e.getMessage();
        }
    }

    /**
     * Returns the still-encoded value of the first query pair whose key is exactly name, e.g.
     * "ab%2B" from "a=1&accessToken=ab%2B". Requiring "=" after the name keeps keys like
     * "accessTokenX" from matching. Returns null when there is no query or no such pair.
     */
    private static String rawQueryParameter(Uri uri, String name) {
        String query = uri.getEncodedQuery();
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }
}
