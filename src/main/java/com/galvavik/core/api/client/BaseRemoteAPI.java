/*
 * Turns a path, a parameter map and an API name into a full request URL that carries common
 * parameters and an optional signature. It then asks the configured RequestFactory for an
 * asynchronous, synchronous or upload request. init must run before any build method, because
 * buildHttpUrl needs the factory and base path and reads the APIContext for the app id, the
 * per-thread token and request id, and the signing keys. Callback overloads wrap APICallback in an
 * AbstractResponseListener.
 */
package com.galvavik.core.api.client;

import com.galvavik.core.api.result.ResultData;
import com.galvavik.core.api.security.RequestUtil;
import com.galvavik.services.api.factory.RequestFactory;
import com.galvavik.services.api.http.HttpRequest;
import com.galvavik.services.api.http.HttpSyncRequest;
import com.galvavik.services.api.util.Assert;
import com.galvavik.services.api.util.URLUtils;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 远程接口基类
 */
public abstract class BaseRemoteAPI {

    private static final Logger log = LoggerFactory.getLogger(BaseRemoteAPI.class);

    private RequestFactory requestFactory;
    private String mBaseAPIPath;
    // 上下文
    private APIContext apiContext;

    /**
     * 建立请求 Url
     * 
     * @param path
     *            接口路径
     * @param params
     *            请求参数
     * @param apiName
     *            接口名称
     * @return
     */

    public String buildHttpUrl(String path, Map<String, String> params,
                               String apiName) {
        // These assertions fail when init has not been called.
        Assert.stateNotNull(requestFactory, "requestfactory could not be null");
        Assert.stateNotNull(mBaseAPIPath, "mBaseAPIPath could not be null");
        // E.g. "user/{id}" becomes "/user/{id}"; paths that already start with "/" or "http:" are
        // left as given.
        if (!path.startsWith("/") && !path.startsWith("http:")) {
            path = "/" + path;
        }
        // A supplied map is changed in place. A reused map therefore keeps accessToken and req_id
        // from its first use, because those two are added only when absent.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        // 增加通用参数
        params.put("appId", this.apiContext.getAppId());
        if (!params.containsKey("accessToken")
                && this.apiContext.getAccessToken() != null) {
            params.put("accessToken", this.apiContext.getAccessToken());
        }
        // appId and timestamp always overwrite caller values, while accessToken and req_id from
        // the context are added only when the caller did not supply them.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // request_id
        if (!params.containsKey("req_id")
                && this.apiContext.getRequestId() != null) {
            params.put("req_id", this.apiContext.getRequestId());
        }

        // 参数提交
        StringBuilder httpUrl = new StringBuilder();
        httpUrl.append(this.mBaseAPIPath);

        Map<String, String> paramsForSign = new HashMap<String, String>();
        StringBuilder params_sb = new StringBuilder();
        // Keys named as {key} in the path are substituted into it and left out of both the query
        // and the signature. All other keys are URL-encoded into the query and collected unencoded
        // for signing. HashMap iteration gives no fixed query order. E.g. params {id=7, q=x} on
        // "/user/{id}" give the path "/user/7" and the query part "q=x&".
        for (String k : params.keySet()) {
            // 路径中的变量直接替换，不参与编码和签名
            if (path.indexOf("{" + k + "}") > -1) {
                path = path.replaceAll("\\{" + k + "\\}", params.get(k));
            } else {
                // 构建参数串，用于签名
                params_sb.append(k).append("=")
                        .append(URLUtils.encodeURIComponent(params.get(k))).append("&");
                paramsForSign.put(k, params.get(k));
            }
        }

        // Signing runs when the flag is null or true. The ordered string covers the substituted
        // path and only the query parameters, so sign and signType are never part of what is
        // signed. An RSA private key takes precedence and also adds signType; otherwise the MD5
        // helper signs with appSecurity and no signType is sent.
        if (this.apiContext.getSignatureEnabled() == null
                || this.apiContext.getSignatureEnabled()) {
            // 生成签名URL,对于路径中的预编译变量，不进行签名
            String orderStr = this.apiContext
                    .getRequestUtil()
                    .buildOrderedParamStr(this.apiContext.getAppId(), path,
                            paramsForSign, apiName);
            if (this.apiContext.getPrivateKey() != null) {
                String signature = this.apiContext.getSha1WithRSAUtil().sign(
                        orderStr, this.apiContext.getPrivateKey());
                params_sb.append("sign=")
                        .append(URLUtils.encodeURIComponent(signature)).append("&");
                params_sb.append("signType=").append(RequestUtil.SignType.SHA1WITHRSA).append("&");
            } else {
                String signature = this.apiContext.getMd5SecurityUtil().sign(
                        orderStr, this.apiContext.getAppSecurity());
                params_sb.append("sign=")
                        .append(URLUtils.encodeURIComponent(signature)).append("&");
            }

        }

        if (mBaseAPIPath.endsWith("/")) {
            httpUrl.deleteCharAt(httpUrl.length() - 1);
        }

        httpUrl.append(path);

        // Trims the trailing '&' left by the last appended pair.
        if (params_sb.length() > 0) {
            httpUrl.append("?").append(
                    params_sb.toString().substring(0, params_sb.length() - 1));
        }

        return httpUrl.toString();

    }

    /**
     * 建立请求
     * 
     * @param path
     * @param params
     * @param apiName
     * @param listenerResponse
     * @param tag
     * @param <T>
     * @return
     */
    @SuppressWarnings("static-access")
    public <T extends ResultData> HttpRequest<T> buildRequest(int method,
                                                              String path, Map<String, String> params,
                                                              String apiName,
                                                              ResponseListener<T> listenerResponse, Object tag, Class<T> clazz) {
        String url = this.buildHttpUrl(path, params, apiName);

        return this.getRequestFactory().getRequest(method, url, apiName,
                listenerResponse, tag, clazz);

    }

    @SuppressWarnings("static-access")
    public <T extends ResultData> HttpSyncRequest<T> buildSyncRequest(
            int httpMethod, String path, Map<String, String> params,
            String apiName, Object tag, Class<T> clazz) {
        String url = this.buildHttpUrl(path, params, apiName);
        // Classes with type parameters, such as generic entity results, are rejected. The URL is
        // built first, so params has already been changed when this throws.
        if (clazz.getTypeParameters().length > 0) {
            throw new RuntimeException(
                    "ResultData With Type Parameter should not use this method, please use BaseEntityRemoteAPI.");
        }
        return this.getRequestFactory().getSyncRequest(httpMethod, url,
                apiName, tag, clazz);

    }

    /**
     * 建立同步上传请求
     * @param path
     * @param params
     * @param apiName
     * @param paramsMap
     * @param fileMap
     * @param tag
     * @param clazz
     * @param <T>
     * @return
     */
    @SuppressWarnings("static-access")
    public <T extends ResultData> HttpSyncRequest<T> buildSyncUploadRequest(
            String path, Map<String, String> params, String apiName,
            Map<String, String> paramsMap, Map<String, byte[]> fileMap,
            Object tag, Class<T> clazz) {
        // The signed string is built with a null API name, while the factory still receives
        // apiName.
        String url = this.buildHttpUrl(path, params, null);
        if (clazz.getTypeParameters().length > 0) {
            throw new RuntimeException(
                    "ResultData With Type Parameter should not use this method, please use BaseEntityRemoteAPI.");
        }
        return this.getRequestFactory().getUploadSyncRequest(url, apiName,
                paramsMap, fileMap, tag, clazz);

    }

    public <T extends ResultData> HttpRequest<T> buildRequest(int httpMethod,
                                                              String path, Map<String, String> params, String apiName,
                                                              final APICallback<T> callback,Object tag, Class<T> clazz) {
        return buildRequest(httpMethod, path, params, apiName,
                new AbstractResponseListener<T>() {

                    @Override
                    public void processError(Error error) {
                        callback.onFailure(error);
                    }

                    @Override
                    public void processResultData(T response) {
                        callback.onSuccess(response);

                    }

                }, tag, clazz);
    }

    public String getAppId() {
        return this.apiContext.getAppId();
    }

    public RequestFactory getRequestFactory() {
        return requestFactory;
    }

    public void init(RequestFactory requestFactory, String mBaseAPIPath,
                     APIContext context) {
        // Only the factory and the base path are checked; all three fields are replaced on each
        // call.
        Assert.argNotNull(requestFactory, "requestfactory could not be null");
        Assert.argNotNull(mBaseAPIPath, "mBaseAPIPath could not be null");
        this.requestFactory = requestFactory;
        this.mBaseAPIPath = mBaseAPIPath;
        this.apiContext = context;
    }

    public void setRequestFactory(RequestFactory requestFactory) {
        this.requestFactory = requestFactory;
    }


}
