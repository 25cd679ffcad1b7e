/*
 * Adapts the text callbacks of an async HTTP client to a BaseHttpRequest, with type choosing the
 * route. Types 0 to 3 pass the result to BaseHttpRequest.handleResponse labelled "get", "delete",
 * "put" and "post"; type 4 and any other value hand it directly to postResult. On success, a body
 * lacking a marker word is taken as hex-encrypted and decrypted with Utils.getKey before
 * parseResponseString. The marker is "status" for types 0 to 3, "statuscode" for 4 and "data"
 * otherwise. On failure, the request's buildErrorResponse result goes down the same route and the
 * error is logged.
 */
package com.elbetix.basehttp;

import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import com.showself.utils.Utils;

import app.ui.ViewUtils;

/**
 * 请求返回代理类
 */
public final class TypedResponseHandler extends TextHttpResponseHandler {

    /**
     * Fixed per handler, so one instance always uses one route and one marker word.
     */
    public final int type;
    public final BaseHttpRequest request;


    public TypedResponseHandler(BaseHttpRequest thiz, int type) {
        this.type = type;
        this.request = thiz;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        BaseHttpRequest thiz = request;
        // For types 0 to 3 the error result goes through handleResponse with the same label as the
        // success path, so callers receive errors and successes along one path.
        switch (type) {
            case 0:
                error.getMessage();
                Object result = thiz.buildErrorResponse();
                BaseHttpRequest.handleResponse(thiz, result, "get");
                BaseHttpRequest.logError(statusCode, "接口错误信息：" + error.getMessage(), thiz.url);
                break;
            case 1:
                error.getMessage();
                result = thiz.buildErrorResponse();
                BaseHttpRequest.handleResponse(thiz, result, "delete");
                BaseHttpRequest.logError(statusCode, "接口错误信息：" + error.getMessage(), thiz.url);
                break;
            case 2:
                error.getMessage();
                result = thiz.buildErrorResponse();
                BaseHttpRequest.handleResponse(thiz, result, "put");
                BaseHttpRequest.logError(statusCode, "接口错误信息：" + error.getMessage(), thiz.url);
                break;
            case 3:
                error.getMessage();
                result = thiz.buildErrorResponse();
                BaseHttpRequest.handleResponse(thiz, result, "post");
                BaseHttpRequest.logError(statusCode, "接口错误信息：" + error.getMessage(), thiz.url);
                break;
            case 4:
                // Types 4 and up skip handleResponse and deliver the error result through
                // postResult.
                thiz.postResult(thiz.buildErrorResponse());
                BaseHttpRequest.logError(statusCode, "接口错误信息：" + error.getMessage(), thiz.url);
                break;
            default:
                thiz.postResult(thiz.buildErrorResponse());
                BaseHttpRequest.logError(statusCode, "接口错误信息：" + error.getMessage(), thiz.url);
                break;
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String response) {
        BaseHttpRequest thiz = request;
        switch (type) {
            case 0: {
                String result = response;
                // Only type 0 skips a null or empty body, and any body that starts with "{" and
                // ends with "}", so plain JSON without the word "status" is parsed as is. For
                // example, "{\"a\":1}" is kept while "a1b2c3" is decrypted.
                if (!TextUtils.isEmpty(result)) {
                    if (!result.contains("status")) {
                        try {
                            if (!(result.startsWith("{") && result.endsWith("}"))) {
                                result = ViewUtils.decryptHex(result, Utils.getKey());
                            }
                        } catch (Exception e) {
                            BaseHttpRequest.logError(statusCode, e.getMessage(), thiz.url);
                            // On a decryption failure null is passed to parseResponseString, so
                            // the caller still gets a response, whatever the parser makes of null.
                            result = null;
                        }
                    }
                }
                final Object resultObject = thiz.parseResponseString(result);
                BaseHttpRequest.handleResponse(thiz, resultObject, "get");
                break;
            }
            case 1: {
                String result = response;
                // Unlike type 0, an empty body is still sent to decryption; only null skips it and
                // goes straight to the parser.
                if (result != null && !result.contains("status")) {
                    try {
                        result = ViewUtils.decryptHex(result, Utils.getKey());
                    } catch (Exception e) {
                        BaseHttpRequest.logError(statusCode, e.getMessage(), thiz.url);
                        result = null;
                    }
                }
                final Object parsed = thiz.parseResponseString(result);
                BaseHttpRequest.handleResponse(thiz, parsed, "delete");
                break;
            }
            case 2: {
                String result = response;
                if (result != null && !result.contains("status")) {
                    try {
                        result = ViewUtils.decryptHex(result, Utils.getKey());
                    } catch (Exception e) {
                        BaseHttpRequest.logError(statusCode, e.getMessage(), thiz.url);
                        result = null;
                    }
                }
                final Object parsed = thiz.parseResponseString(result);
                BaseHttpRequest.handleResponse(thiz, parsed, "put");
                break;
            }
            case 3: {
                String result = response;
                if (result != null && !result.contains("status")) {
                    try {
                        result = ViewUtils.decryptHex(result, Utils.getKey());
                    } catch (Exception e) {
                        BaseHttpRequest.logError(statusCode, e.getMessage(), thiz.url);
                        result = null;
                    }
                }
                final Object parsed = thiz.parseResponseString(result);
                BaseHttpRequest.handleResponse(thiz, parsed, "post");
                break;
            }
            case 4: {
                String result = response;
                // Type 4 looks for "statuscode" instead, so a body holding "status" but not
                // "statuscode" is still decrypted.
                if (result != null && !result.contains("statuscode")) {
                    try {
                        result = ViewUtils.decryptHex(result, Utils.getKey());
                    } catch (Exception e) {
                        BaseHttpRequest.logError(statusCode, e.getMessage(), thiz.url);
                        result = null;
                    }
                }
                final Object parsed = thiz.parseResponseString(result);
                thiz.postResult(parsed);
                break;
            }
            default: {
                String result = response;
                // The fallback type treats any body containing "data" as plain text.
                if (result != null && !result.contains("data")) {
                    try {
                        result = ViewUtils.decryptHex(result, Utils.getKey());
                    } catch (Exception e) {
                        BaseHttpRequest.logError(statusCode, e.getMessage(), thiz.url);
                        result = null;
                    }
                }
                final Object parsed = thiz.parseResponseString(result);
                thiz.postResult(parsed);
                break;
            }
        }
    }
}
