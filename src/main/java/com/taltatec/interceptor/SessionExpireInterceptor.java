/*
 * Wraps every HTTP exchange of the client. It replaces the User-Agent, adds context headers and
 * sends the request, then reads the response body, decrypting it when needed, to find its
 * statuscode. A code of -998 makes it fetch a new access token with the stored login token; on
 * success it replays the original request, with parameters rebuilt from the URL or the decrypted
 * body, and returns that response instead. Codes -100 and -10001 notify the engine that the
 * session expired. Reading the body consumes its stream, so every path returns a response rebuilt
 * around the body string.
 */
package com.taltatec.interceptor;

import android.os.Build;

import com.taltatec.TaltaTecConstant;
import com.taltatec.TaltaTecEngine;
import com.elbetix.domain.SystemInfo;
import com.taltatec.okhttp.JavaPostRequestBody;
import com.taltatec.okhttp.OKHttpManager;
import com.taltatec.request.RequestBuilder;
import com.taltatec.request.RequestParams;
import com.taltatec.request.header.contextdata.TaltaTecContextUtil;
import com.taltatec.resp.BaseResp;
import com.taltatec.resp.Status;
import com.taltatec.utils.CipherUtil;
import com.taltatec.utils.TaltaTecLog;

import okhttp3.Interceptor.Chain;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;


import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SessionExpireInterceptor implements Interceptor {

    /**
     * Set while a token refresh request is in flight, so that concurrent -998 responses do not
     * each start one.
     */
    private volatile boolean isRequestToken = false;

    /**
     * The check and the set happen under one lock. Among threads that see -998 at the same time,
     * only the first gets true; the others skip the refresh and receive their original -998
     * response.
     */
    private synchronized boolean startTokenRequest() {
        if (isRequestToken) {
            return false;
        }
        isRequestToken = true;
        return true;
    }

    /**
     * Rebuilds the original parameters, dropping "sign" (and a form post's old "sessionid"). Any
     * parse or decrypt failure propagates to the catch in intercept.
     */
    private HashMap<String, Object> getParams(boolean isGet, String url, RequestBody body) throws Exception{
        HashMap<String, Object> map = new HashMap<>();
        if (isGet) {
            // GET parameters are taken from "skeyver=" to the end of the URL, so the URL must
            // contain that key. For "...user/info?skeyver=1&a=2&sign=zz" the map becomes
            // {skeyver=1, a=2}, with values left encoded as they appear.
            String params = url.substring(url.indexOf("skeyver="));
            String[] unDecodedParams = params.split("&");
            String[] eveParam;
            for (String unDecodedParam : unDecodedParams) {
                eveParam = unDecodedParam.split("=");
                if (!eveParam[0].equals("sign")) {
                    map.put(eveParam[0], eveParam[1]);
                }
            }
        } else {
            if (url.contains(TaltaTecConstant.BASE_JAVA_URL)) {
                // A Java post carries its parameters as one encrypted JSON object. Its top-level
                // keys, except sign, are copied with their values read as strings.
                String jsonData = ((JavaPostRequestBody) body).getContent();
                String orgData = CipherUtil.decryptData(jsonData, TaltaTecEngine.getInstance().getAesKey());
                JSONObject object = new JSONObject(orgData);
                Iterator<String> keys = object.keys();
                String key;
                while (keys.hasNext()) {
                    key = keys.next();
                    String value = object.getString(key);
                    if (!key.equals("sign")) {
                        map.put(key, value);
                    }
                }
            } else {
                FormBody formBody = (FormBody) body;
                if (formBody.size() > 0) {
                    // Only the first form value is read. It holds the encrypted JSON, and its
                    // "data" object carries the parameters; its old "sessionid" is dropped so that
                    // the rebuilt body carries the renewed one.
                    String data = formBody.encodedValue(0);
                    String orgData = CipherUtil.decryptData(data, TaltaTecEngine.getInstance().getAesKey());
                    JSONObject object = new JSONObject(orgData);
                    JSONObject jsonObject = object.getJSONObject("data");
                    Iterator<String> keys = jsonObject.keys();
                    String key;
                    while (keys.hasNext()) {
                        key = keys.next();
                        String value = jsonObject.getString(key);
                        if (!key.equals("sign") && !key.equals("sessionid")) {
                            map.put(key, value);
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * Copies each parameter into a fresh builder, so that build() produces the final URL and body
     * for the given request type and path.
     */
    private RequestBuilder.Builder getRequestBuilder(RequestBuilder.RequestType type, String host, Map<String, Object> params) {
        RequestBuilder.Builder builder = new RequestBuilder.Builder(type, host);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.setParams(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }


    /**
     * 获取返回的状态对象
     *
     * @param resp 返回格式
     * @return 状态
     * @throws Exception 异常
     */
    private BaseResp getRespInfo(String resp) throws Exception {
        // A body without the text "status" is treated as encrypted and is decrypted with the
        // engine's AES key first.
        if (resp != null) {
            if (!resp.contains("status")) {
                resp = CipherUtil.decryptData(resp, TaltaTecEngine.getInstance().getAesKey());
            }
        }
        JSONObject object = new JSONObject(resp);
        BaseResp result = new BaseResp();
        Status status = new Status();
        /*
          兼容statuscode直接位于json外层的返回
         */
        if (object.optJSONObject("status") == null) {
            // The status may be an object named status or may sit at the top level. A missing
            // field gives 0 or an empty message, through optInt and optString.
            status.statuscode = object.optInt("statuscode");
            status.message = object.optString("message");
        } else {
            status.statuscode = object.getJSONObject("status").optInt("statuscode");
            status.message = object.getJSONObject("status").optString("message");
        }
        result.setStatus(status);
        result.setStatus(status);
        result.originalResp = resp;
        if (object.has("data")) {
            // getJSONObject requires data to be an object, so a string or array there throws to
            // the caller.
            result.setData(object.getJSONObject("data").toString());
        }
        return result;
    }

    private  String getSubUrls(boolean isGet,String url){
        String host ;
        if(isGet){
            host =  url.replace(TaltaTecConstant.BASE_JAVA_URL, "");
        }else {
            host =  url.replace(TaltaTecConstant.BASE_PHP_URL, "");
        }
        // Drops the base URL and everything from the separator before "skeyver=", leaving the API
        // path. For example, BASE_JAVA_URL + "user/info?skeyver=1&a=2" gives "user/info". The URL
        // must contain "skeyver=", or substring throws.
        String apiAddr = host.substring(0, host.indexOf("skeyver=") - 1);
        return apiAddr;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {

        HashMap<String, String> headMap = TaltaTecContextUtil.getHeadMap();
        Chain realChain = chain;
        Request.Builder requestBuilder = realChain.request().newBuilder();
        requestBuilder.removeHeader("User-Agent");
        // Built from the app version, the Android release and the device model. It replaces any
        // User-Agent the request already had.
        String userAgent = "showself_A_" + SystemInfo.getShareSystem().getAppVersion() + "_" + Build.VERSION.RELEASE + "_" + Build.MODEL;
        requestBuilder.addHeader("User-Agent", userAgent);
        if (headMap.size() > 0) {
            for (Map.Entry<String, String> entry : headMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                requestBuilder.addHeader(key, value);
            }
        }

        Request request = requestBuilder.build();
        HttpUrl old = request.url();
        // old keeps the sent URL, because a replay after a token refresh rebuilds both the path
        // and the parameters from it.
        Response response = realChain.proceed(request);
        ResponseBody responseBody = response.body();
        String bodyString = "";
        // type为返回的MIME类型
        MediaType type = null;
        try {
            // Default media type for the rebuilt body when the response has no body. A body's own
            // content type, possibly null, replaces it.
            type = MediaType.get("application/json;charset=UTF-8");
        } catch (IllegalArgumentException e) {
            // 无法解析时type保持为null
        }
        try {
            if (responseBody != null) {
                // string() consumes the body stream, which is why each return below builds a new
                // body from the text read here.
                bodyString = responseBody.string();
                type = responseBody.contentType();
            }
            if (bodyString != null) {
                if (!bodyString.contains("status")) {
                    // If decryption throws, bodyString keeps the raw text, and the catch at the
                    // end returns it unchanged.
                    bodyString = CipherUtil.decryptData(bodyString, TaltaTecEngine.getInstance().getAesKey());
                }
            }

            if (TaltaTecEngine.getInstance().isShowLog) {
                TaltaTecLog.E("   response  " + bodyString);
            }
            // A body that is not a JSON object throws here. The response is then returned with its
            // text as it is, and no status handling takes place.
            JSONObject object = new JSONObject(bodyString);
            int errorCode = 0;
            if (object.optJSONObject("status") == null) {
                errorCode = object.optInt("statuscode");
            } else {
                errorCode = object.getJSONObject("status").optInt("statuscode");
            }
            //token过期，重新获取token，并更新本地缓存的token
            if (errorCode == -998 && startTokenRequest()) {
                Response tokenResponse;
                try {
                    TaltaTecLog.E("出现-998,url=" + old);
                    RequestParams params = new RequestParams();
                    params.addParam("loginToken", TaltaTecEngine.getInstance().getLoginToken());
                    RequestBuilder.Builder builder = getRequestBuilder(RequestBuilder.RequestType.JAVA_POST, TaltaTecEngine.getInstance().getNetEngineInfo().getGetAccessTokenUrl(), params.getParams());
                    // The refresh synchronously posts only the login token to the access-token URL
                    // from the engine's net info. The finally block clears the flag whether this
                    // call returns or throws.
                    tokenResponse = OKHttpManager.sendSyncJavaPostRequest(builder.getFinalRequestUrl(), builder.getOrgDataString());
                } finally {
                    isRequestToken = false;
                }
                if (tokenResponse.isSuccessful()) {
                    String tokenBody = tokenResponse.body().string();
                    BaseResp baseResp = getRespInfo(tokenBody);
                    // Status 0 with an accessToken stores the token and replays the request.
                    // Status 0 whose data lacks accessToken, and any non-zero status, return the
                    // original response carrying the token call's body. Status 0 with no data
                    // falls through to the original body.
                    if (baseResp.getStatus().statuscode == 0) {
                        if (baseResp.getData() != null) {
                            JSONObject jsonObject = new JSONObject(baseResp.data);
                            if (!jsonObject.isNull("accessToken")) {
                                TaltaTecLog.E("重新登录成功");
                                String accessToken = jsonObject.optString("accessToken");
                                //更新token
                                TaltaTecEngine.getInstance().setAccessToken(accessToken);
                                //请求token刷新成功，重新请求该接口
                                Response requestResponse = null;
                                // A GET is always replayed as JAVA_GET, with its parameters
                                // rebuilt without the old sign.
                                if (request.method().equals("GET")) {
                                    String host = getSubUrls(true,old.url().toString());
                                    requestResponse = OKHttpManager.sendSyncGetRequest(getRequestBuilder(RequestBuilder.RequestType.JAVA_GET, host, getParams(true, old.url().toString(),null)).getFinalRequestUrl());
                                } else if (request.method().equals("POST")) {
                                    // A post to the form base URL is replayed as a form post there.
                                    boolean isJava = old.url().toString().contains(TaltaTecConstant.BASE_JAVA_URL);
                                    // A POST to BASE_JAVA_URL becomes JAVA_POST, rebuilt from the
                                    // decrypted JSON body; any other POST becomes PHP_POST,
                                    // rebuilt from the first form field. Methods other than GET
                                    // and POST leave requestResponse null, and the original body
                                    // is returned.
                                    RequestBuilder.Builder postBuilder = getRequestBuilder(isJava ? RequestBuilder.RequestType.JAVA_POST : RequestBuilder.RequestType.PHP_POST, getSubUrls(isJava,old.url().toString()), getParams(false, old.url().toString(),request.body()));
                                    requestResponse = isJava ? OKHttpManager.sendSyncJavaPostRequest(postBuilder.getFinalRequestUrl(), postBuilder.getOrgDataString())
                                            : OKHttpManager.sendSyncPhpPostRequest(postBuilder.getFinalRequestUrl(), postBuilder.getJsonStr());

                                }

                                if (requestResponse != null) {
                                    String responseMessage = requestResponse.body().string();
                                    TaltaTecLog.E("接口重定向成功；requestResponse =" + responseMessage);
                                    Response.Builder responseBuilder = requestResponse.newBuilder();
                                    // The replayed body is read into a string and wrapped again
                                    // with the first response's media type. Callers therefore see
                                    // the replayed status and headers with a body that can still
                                    // be read.
                                    responseBuilder.body(ResponseBody.create(type, responseMessage));
                                    return responseBuilder.build();
                                }
                            } else {
                                Response.Builder responseBuilder = response.newBuilder();
                                responseBuilder.body(ResponseBody.create(type, tokenBody));
                                return responseBuilder.build();
                            }
                        }
                    } else {
                        TaltaTecLog.E("重新登录失败,resp=" + baseResp.originalResp);
                        Response.Builder responseBuilder = response.newBuilder();
                        responseBuilder.body(ResponseBody.create(type, tokenBody));
                        return responseBuilder.build();
                    }
                } else {
                    // An unsuccessful refresh response is closed, and the code after the catch
                    // returns the original -998 body.
                    tokenResponse.close();
                }
            } else if (errorCode == -100 || errorCode == -10001) {
                // The engine is told that the session expired, but the original body is still
                // returned unchanged below.
                TaltaTecEngine.getInstance().sessionExpire();
            }
        } catch (Exception e) {
            // Any failure while parsing, decrypting, refreshing or replaying is swallowed here
            // after its trace is printed, and the first response is returned.
            e.printStackTrace();
        }
        // Reached for every code except a -998 that was handled. The response is rebuilt around
        // bodyString because its original stream has already been read.
        Response.Builder responseBuilder = response.newBuilder();
        responseBuilder.body(ResponseBody.create(type, bodyString));
        return responseBuilder.build();

    }
}
