/*
 * Builds and sends the app's HTTP requests through one shared AsyncHttpClient and posts each
 * result to a RequestCallback on the main thread. A caller creates an instance with a URL, a
 * TaggedHolder of parameters, a ResponseParser and a Context, then calls one request method. Each
 * request method first checks connectivity. When offline, it runs a locally built -1000 error
 * through the same parse-and-post path a server reply would take. Parameters become either an
 * encrypted "jsonstr" multipart entity plus a JSON string for the URL, or plain multipart form
 * parts for file uploads. handleResponse logs non-success codes and, on -998, attempts an
 * automatic login with the stored login token before delivering.
 */
package com.elbetix.basehttp;

import app.dialog.TaggedHolder;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.api.HolaApiClient;
import app.ui.ViewUtils;
import app.dispatch2.CallbackHandler;
import app.log.file.Settings;

import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.SystemInfo;
import com.elbetix.net.NetConstants;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.XmppManager;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.Coordinates;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;
import com.showself.utils.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

public final class BaseHttpRequest {
    /**
     * One client for the whole process, created lazily by getClient; every request method sends
     * through it.
     */
    public static AsyncHttpClient client;
    public String url;
    /**
     * callback and handler are set by the request methods; results are only posted when both are
     * non-null.
     */
    public RequestCallback callback = null;
    public Handler handler = null;
    public final ResponseParser parser;
    /**
     * Counts automatic-login attempts made for this one request object, so repeated -998 replies
     * stop retrying after the fourth.
     */
    public int retryCount = 0;
    public final TaggedHolder params;
    public final Context context;
    /**
     * Bound to the main looper, so callbacks posted here run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseHttpRequest(String url, TaggedHolder params, ResponseParser parser, Context context) {
        this.url = url;
        this.params = params;

        this.parser = parser;
        this.context = context;
    }

    /**
     * A null result returns at once, so the callback is never posted for it.
     */
    public static void handleResponse(final BaseHttpRequest request, Object result, String method) {
        if (result == null) {
            return;
        }
        // statusCode stays 0 when the result is neither a JSONObject nor a HashMap, or lacks the
        // keys. If getInt succeeds but getString throws, the parsed code is kept and the message
        // becomes empty.
        int statusCode = 0;
        String message;
        if (result instanceof JSONObject) {
            try {
                statusCode = ((JSONObject) result).getInt("statuscode");
                message = ((JSONObject) result).getString("message");
            } catch (JSONException e) {
                e.getMessage();
                message = "";
            }
        } else if (result instanceof HashMap) {
            HashMap map = (HashMap) result;
            if (map.containsKey("statuscode") && map.containsKey("message")) {
                // The map must hold an Integer under "statuscode", otherwise this cast throws.
                statusCode = (Integer) map.get("statuscode");
                message = (String) map.get("message");
            } else {
                message = "";
            }
        } else {
            message = "";
        }
        // Every non-success code is reported, including -998 before the login attempt below.
        if (statusCode != NetConstants.SUCCESS) {
            logError(statusCode, message, request.url);
        }
        // Invalid token: try an automatic login, at most 4 times per request
        if (statusCode == -998 && request.retryCount < 4) {
            // Worked count: retryCount 0, 1, 2 and 3 each lead to a login attempt; at 4 the test
            // fails and the result is delivered as it is.
            request.retryCount++;
            final Context context = request.context;
            Utils.writeLog("token is invalid,requestUrl===" + request.url + ",message===" + message);
            final LoginResultInfo loginResultInfo = AppUtils.getLoginInfo();
            TaggedHolder taggedHolder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
            Context context2 = request.context;
            SystemInfo systemInfo = AppUtils.getSystemInfo();
            taggedHolder.paramMap.put("longitude", Coordinates.longitude);
            taggedHolder.paramMap.put("latitude", Coordinates.latitude);
            taggedHolder.putString("sessionid", AppUtils.getLoginInfo().getSessionId());
            taggedHolder.putString("channelid", app.base.AppUtils.getChannelCode(context2));
            taggedHolder.putString("devicetoken", "");
            taggedHolder.putValue(systemInfo.getTerminal(), "terminal");
            taggedHolder.putString("sysver", systemInfo.getSystemVersion());
            taggedHolder.putString("appver", systemInfo.getA_appver());
            taggedHolder.putString("imei", systemInfo.getImei());
            taggedHolder.putString("imsi", systemInfo.getImsi());
            taggedHolder.putString("idfa", systemInfo.getIdfa());
            taggedHolder.putString("android_appver", systemInfo.getA_appver());
            taggedHolder.putString("android_yujia_appver", systemInfo.getA_appver());
            taggedHolder.putString("macaddr", systemInfo.getMacaddr());
            taggedHolder.putString("rawmacaddr", systemInfo.getMacaddr());
            taggedHolder.putString("baidu_userid", systemInfo.getBaidu_userid());
            taggedHolder.putString("baidu_channelid", systemInfo.getBaidu_channelid());
            taggedHolder.putValue(systemInfo.getsKeyVersion(), "skeyver");
            taggedHolder.putString("md5", AppUtils.getStoredMd5());
            taggedHolder.putString("gd", systemInfo.getSensor());
            // Without a stored login token no login is attempted and the original result goes to
            // the callback; the retry counter has still been incremented.
            if (TextUtils.isEmpty(loginResultInfo.getLoginToken())) {
                if (request.callback != null && request.handler != null) {
                    request.handler.post(new RequestFinishRunnable(request, result, 0));
                }
                return;
            }
            taggedHolder.putString("loginToken", loginResultInfo.getLoginToken());
            // The URL carries the plain JSON string of the same parameters that buildJsonEntity
            // encrypts into the body.
            String autoLoginUrl = AppUtils.buildRequestUrl(HolaApiClient.getInstance().buildServUrl("users/login/auto"), buildJsonString(taggedHolder));
            // A null entity means JSON building, encryption or a file attachment failed, so the
            // caller gets the standard data-error response instead.
            MultipartEntity entity = buildJsonEntity(taggedHolder);
            if (entity == null) {
                request.postResult(request.buildErrorResponse());
                return;
            }
            // The login reply is handed to AccessTokenRefreshHandler together with the original
            // request, the failure message and the method tag.
            getClient().post(request.context, autoLoginUrl, entity, "application/text", new AccessTokenRefreshHandler(request, autoLoginUrl, context, message, method));
            return;
        }
        if (request.callback != null && request.handler != null) {
            request.handler.post(new RequestFinishRunnable(request, result, 0));
        }
    }

    /**
     * Starts from taggedHolder.jsonString when it is set, then overlays every paramMap entry whose
     * key and value are both non-null. The resulting text is encrypted to hex with Utils.getKey()
     * and sent as the "jsonstr" part. Returns null when the JSON fails to build or encryption
     * throws.
     */
    public static MultipartEntity buildJsonEntity(TaggedHolder taggedHolder) {
        new JSONObject();
        MultipartEntity multipartEntity = null;
        String jsonText;
        try {
            // paramMap entries overwrite keys of the same name in the starting JSON.
            JSONObject json = taggedHolder.jsonString != null ? new JSONObject((String) taggedHolder.jsonString) : new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) taggedHolder.paramMap.entrySet()) {
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                if (key != null && value != null) {
                    json.put(key, value);
                }
            }
            jsonText = json.toString();
        } catch (JSONException e) {
            e.getMessage();
            jsonText = null;
        }

        if (jsonText != null) {
            String encrypted;
            try {
                encrypted = ViewUtils.encryptToHex(jsonText, Utils.getKey());
            } catch (Exception e) {
                return multipartEntity;
            }
            MultipartEntity entity = new MultipartEntity();
            try {
                entity.addPart("jsonstr", new StringBody(encrypted, Charset.forName("UTF-8")));
            } catch (UnsupportedEncodingException e) {
                e.getMessage();
            }
            if (taggedHolder != null) {
                // A missing or empty attachment makes the whole entity null
                for (KeyValuePair keyValuePair : (LinkedList<KeyValuePair>) taggedHolder.files) {
                    // Each attachment value is a file path and each key is the multipart part
                    // name.
                    File file = new File(keyValuePair.value);
                    if (file.exists() && file.length() > 0) {
                        FileBody fileBody = new FileBody(file);
                        if (entity != null) {
                            entity.addPart(keyValuePair.key, fileBody);
                        }
                        continue;
                    }
                    entity = null;
                }
                multipartEntity = entity;
            }
        }
        return multipartEntity;
    }

    /**
     * Builds the same merged JSON as buildJsonEntity, but unencrypted. Returns null on a
     * JSONException.
     */
    public static String buildJsonString(TaggedHolder taggedHolder) {
        try {
            JSONObject json = taggedHolder.jsonString != null ? new JSONObject((String) taggedHolder.jsonString) : new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) taggedHolder.paramMap.entrySet()) {
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                if (key != null && value != null) {
                    json.put(key, value);
                }
            }
            return json.toString();
        } catch (JSONException e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Unlike buildJsonEntity, this sends no encryption and no JSON. Each parameter becomes its own
     * UTF-8 text part.
     */
    public static MultipartEntity buildMultipartEntity(TaggedHolder taggedHolder) {
        MultipartEntity multipartEntity = new MultipartEntity();
        for (Map.Entry entry : (Set<Map.Entry>) taggedHolder.paramMap.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (key != null && value != null) {
                try {
                    // Non-null parameter values must be Strings; any other type makes this cast
                    // throw, and only the encoding exception is caught.
                    String text = (String) value;
                    Charset charset = Charset.forName("UTF-8");
                    multipartEntity.addPart(key, new StringBody(text, charset));
                } catch (UnsupportedEncodingException e) {
                    e.getMessage();
                }
            }
        }
        // Missing or empty files are skipped here, and the entity is still returned.
        for (KeyValuePair keyValuePair : (LinkedList<KeyValuePair>) taggedHolder.files) {
            File file = new File(keyValuePair.value);
            if (file.exists() && file.length() > 0) {
                multipartEntity.addPart(keyValuePair.key, new FileBody(file, "application/octet-stream"));
            }
        }
        return multipartEntity;
    }

    /**
     * Delivers with flag 1, where handleResponse posts with flag 0.
     */
    public final void postResult(Object result) {
        if (this.callback != null && this.handler != null) {
            this.handler.post(new RequestFinishRunnable(this, result, 1));
        }
    }

    /**
     * Synchronized so concurrent first calls create only one client.
     */
    public static synchronized AsyncHttpClient getClient() {
        if (client == null) {
            // false, 80, 443: no NoHttpResponse workaround, default ports for http and https.
            client = new AsyncHttpClient(false, 80, 443) {
                // Each request keeps the connection it holds in a context of its own; the client's
                // shared one (cookies, credentials) is only read through it.
                @Override
                protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext shared, HttpUriRequest request, String contentType, ResponseHandlerInterface handler, Context context) {
                    return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(shared), request, contentType, handler, context);
                }
            };
            // The setting is in seconds and the client takes milliseconds, so a setting of 30
            // gives 30000.
            client.setConnectTimeout(SystemInfo.getShareSystem().getDefaultTimeOutSeconds() * 1000);
            client.setResponseTimeout(SystemInfo.getShareSystem().getDefaultTimeOutSeconds() * 1000);
            client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", Boolean.TRUE);
            // The agent reads prefix_release_model, for example "prefix_13_ModelName".
            client.setUserAgent(XmppManager.userPrefix + "_" + Build.VERSION.RELEASE + "_" + Build.MODEL);
            try {
                client.setEnableRedirects(true);
            } catch (Exception e) {
                e.getMessage();
            }
        }
        // This is checked on every call, so a request context set after the client was created is
        // still sent as the "context" header.
        if (!TextUtils.isEmpty(AppUtils.getRequestContext())) {
            AsyncHttpClient httpClient = client;
            String requestContext = AppUtils.getRequestContext();
            httpClient.addHeader("context", requestContext);
        }
        return client;
    }

    /**
     * Returns null when the network is available. Otherwise it returns
     * {"status":{"statuscode":-1000,"message":...}} as text, which callers pass to
     * parseResponseString and postResult.
     */
    public final String checkNetwork() {
        Context context = this.context;
        if (Utils.isNetworkAvailable()) {
            return null;
        }
        JSONObject result = new JSONObject();
        JSONObject status = new JSONObject();
        try {
            status.put("statuscode", -1000);
            status.put("message", context.getResources().getString(R.string.network_request_error));
            result.put("status", status);
        } catch (JSONException e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return result.toString();
    }

    /**
     * Type 1 selects the serv base URL; any other value selects the api base URL.
     */
    public static String getApiUrl(int type, String path) {
        if (type == 1) {
            return HolaApiClient.getInstance().buildServUrl(path);
        }
        return HolaApiClient.getInstance().buildApiUrl(path);
    }

    /**
     * Normalises a parsed result to a status map and passes it to HolaApiClient. Types other than
     * JSONObject and HashMap are passed on as null.
     */
    public final void handleStatus(Object origin) {
        if (origin == null) {
            return;
        }
        HashMap statusMap = null;
        if (origin instanceof JSONObject) {
            statusMap = new HashMap();
            JSONObject json = (JSONObject) origin;
            // A missing "statuscode" gives "" from optString, and parseInt then throws. Inside
            // parseResponseString that exception swaps the result for the error JSON.
            int statusCode = Integer.parseInt(json.optString("statuscode"));
            String message = json.optString("message");
            statusMap.put("statuscode", Integer.valueOf(statusCode));
            statusMap.put("message", message);
        } else if (origin instanceof HashMap) {
            statusMap = (HashMap) origin;
        }
        HolaApiClient.getInstance().handleResponseStatus(statusMap, this.context);
    }

    /**
     * Every report carries the fixed tag "EnBaseHttpRequest" along with the code, message and URL.
     */
    public static void logError(int errorcode, String errorMessage, String requestURL) {
        CallbackHandler callbackHandler = CallbackHandler.create();
        callbackHandler.storeValues(errorcode, errorMessage, requestURL, "EnBaseHttpRequest");
        Utils.reportError((Settings) callbackHandler.target);
    }

    /**
     * Builds the same nested shape as checkNetwork, but with the data-error message. Returns null
     * if the JSON cannot be built.
     */
    public static JSONObject buildErrorJson() {
        JSONObject result = new JSONObject();
        JSONObject status = new JSONObject();
        try {
            status.put("statuscode", -1000);
            status.put("message", ShowSelfApp.getInstance().getResources().getString(R.string.toast_data_error));
            result.put("status", status);
            return result;
        } catch (JSONException e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * The error text goes through the parser, so callers receive the same object type that a real
     * server reply produces.
     */
    public final Object buildErrorResponse() {
        JSONObject errJson = buildErrorJson();
        String errStr = errJson != null ? errJson.toString() : "";
        return parseResponseString(errStr);
    }

    /**
     * Parses with the request's parser, then runs status handling. If either step throws, a
     * JSONObject result is replaced by buildErrorJson(), and a HashMap result by a map holding
     * statuscode -1000 and the data-error message. Any other result, including null when the
     * parser itself threw, is returned unchanged.
     */
    public final Object parseResponseString(String result) {
        Object pObj = null;
        try {
            pObj = parser.parseResponse(result);
            handleStatus(pObj);
        } catch (Exception e) {
            Toast toast = Utils.toast;
            if (pObj instanceof JSONObject) {
                pObj = buildErrorJson();
            } else if (pObj instanceof HashMap) {
                HashMap statusMap = new HashMap();
                pObj = statusMap;
                statusMap.put("statuscode", -1000);
                statusMap.put("message", context.getResources().getString(R.string.toast_data_error));
            }
            e.getMessage();
        }
        return pObj;
    }

    /**
     * Each request method stores the callback and main handler before anything else, so the
     * offline error can be posted through postResult.
     */
    public final void requestGet(RequestCallback cb) {
        this.callback = cb;
        this.handler = this.mainHandler;
        String errorCheck = checkNetwork();
        if (errorCheck != null) {
            postResult(parseResponseString(errorCheck));
        } else {
            getClient().delete(this.context, AppUtils.buildRequestUrl(this.url, null), new TypedResponseHandler(this, 1));
        }
    }

    public final void requestPost(RequestCallback cb) {
        this.callback = cb;
        this.handler = this.mainHandler;
        String errorCheck = checkNetwork();
        if (errorCheck != null) {
            postResult(parseResponseString(errorCheck));
            return;
        }
        String finalUrl = AppUtils.buildRequestUrl(this.url, null);
        getClient().get(this.context, finalUrl, new TypedResponseHandler(this, 0));
    }

    public final void requestJsonPost(RequestCallback cb) {
        this.callback = cb;
        Handler handler = this.mainHandler;
        Handler handler2 = this.mainHandler;
        if (handler != null) {
            this.handler = handler;
        } else {
            this.handler = handler2;
        }
        String errorCheck = checkNetwork();
        if (errorCheck != null) {
            postResult(parseResponseString(errorCheck));
            return;
        }
        // The URL carries the unencrypted JSON and the body carries the encrypted copy built from
        // the same parameters.
        TaggedHolder requestParams = this.params;
        String finalUrl = AppUtils.buildRequestUrl(this.url, buildJsonString(requestParams));
        MultipartEntity jsonEntity = buildJsonEntity(requestParams);
        // Nothing is sent when the entity cannot be built; the callback gets the data-error
        // response instead.
        if (jsonEntity == null) {
            postResult(buildErrorResponse());
        } else {
            getClient().put(this.context, finalUrl, jsonEntity, null, new TypedResponseHandler(this, 2));
        }
    }

    public final void requestMultipartPost(RequestCallback cb) {
        this.callback = cb;
        Handler handler = this.mainHandler;
        Handler handler2 = this.mainHandler;
        if (handler != null) {
            this.handler = handler;
        } else {
            this.handler = handler2;
        }
        String errorCheck = checkNetwork();
        if (errorCheck != null) {
            postResult(parseResponseString(errorCheck));
            return;
        }
        TaggedHolder requestParams = this.params;
        String finalUrl = AppUtils.buildRequestUrl(this.url, buildJsonString(requestParams));
        MultipartEntity jsonEntity = buildJsonEntity(requestParams);
        if (jsonEntity == null) {
            postResult(buildErrorResponse());
        } else {
            getClient().post(this.context, finalUrl, jsonEntity, "application/text", new TypedResponseHandler(this, 3));
        }
    }

    /**
     * Sends plain multipart form data with the type tag 5, and no encrypted body.
     */
    public final void requestFileUpload(RequestCallback cb) {
        this.callback = cb;
        Handler handler = this.mainHandler;
        Handler handler2 = this.mainHandler;
        if (handler != null) {
            this.handler = handler;
        } else {
            this.handler = handler2;
        }
        String errorCheck = checkNetwork();
        if (errorCheck != null) {
            postResult(parseResponseString(errorCheck));
            return;
        }
        TaggedHolder requestParams = this.params;
        buildJsonString(requestParams);
        // The url field is replaced by the built URL, so later reads of request.url, such as in
        // handleResponse logging, see the built form.
        this.url = AppUtils.buildRequestUrl(this.url, null);
        MultipartEntity multipartEntity = buildMultipartEntity(requestParams);
        getClient().post(this.context, this.url, multipartEntity, "multipart/form-data", new TypedResponseHandler(this, 5));
    }
}
