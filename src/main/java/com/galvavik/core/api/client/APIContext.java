/*
 * Holds client credentials shared by all threads (appId, appSecurity, privateKey) and, for each
 * calling thread, an access token, an app id override and a request id. It also holds the signing
 * helpers that BaseRemoteAPI uses to build signed URLs. Thread-bound values live in ThreadLocal,
 * so a value set on one thread is invisible to other threads and stays on its thread until it is
 * replaced.
 */
package com.galvavik.core.api.client;

import com.galvavik.core.api.security.MD5SecurityUtil;
import com.galvavik.core.api.security.RequestUtil;
import com.galvavik.core.api.security.SHA1WithRSAUtil;

public class APIContext {

    public APIContext() {

    }

    private String appId;

    private String appSecurity;

    private String privateKey;

    private ThreadLocal<String> accessToken = new ThreadLocal<>();

    private ThreadLocal<String> currentAppId = new ThreadLocal<>();

    private ThreadLocal<String> currentRequestId = new ThreadLocal<>();

    private RequestUtil requestUtil = new RequestUtil();

    private MD5SecurityUtil md5SecurityUtil = new MD5SecurityUtil();

    private SHA1WithRSAUtil sha1WithRSAUtil = new SHA1WithRSAUtil();

    /**
     * null leaves signing on: BaseRemoteAPI signs when this is null or true and skips signing only
     * when it is false.
     */
    private Boolean signatureEnabled = null;

    public String getAccessToken() {
        return accessToken.get();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecurity() {
        return appSecurity;
    }

    /**
     * Returns this thread's override when one is set and the shared appId otherwise; e.g. with no
     * override and appId "a1" the result is "a1".
     */
    public String getCurrentAppId() {
        if (currentAppId.get() != null) {
            return currentAppId.get();
        } else {
            return this.appId;
        }
    }

    public MD5SecurityUtil getMd5SecurityUtil() {
        return md5SecurityUtil;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getRequestId() {
        return currentRequestId.get();
    }

    public RequestUtil getRequestUtil() {
        return requestUtil;
    }

    public SHA1WithRSAUtil getSha1WithRSAUtil() {
        return sha1WithRSAUtil;
    }

    public Boolean getSignatureEnabled() {
        return signatureEnabled;
    }

    /**
     * Affects only the calling thread. Passing null clears the token for that thread, and
     * BaseRemoteAPI then adds no accessToken parameter.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken.set(accessToken);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSecurity(String appSecurity) {
        this.appSecurity = appSecurity;
    }

    public void setCurrentAppId(String currentAppId) {
        this.currentAppId.set(currentAppId);
    }

    public void setMd5SecurityUtil(MD5SecurityUtil md5SecurityUtil) {
        this.md5SecurityUtil = md5SecurityUtil;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setRequestId(String requestId) {
        this.currentRequestId.set(requestId);
    }

    public void setRequestUtil(RequestUtil requestUtil) {
        this.requestUtil = requestUtil;
    }

    public void setSha1WithRSAUtil(SHA1WithRSAUtil sha1WithRSAUtil) {
        this.sha1WithRSAUtil = sha1WithRSAUtil;
    }

    public void setSignatureEnabled(Boolean signatureEnabled) {
        this.signatureEnabled = signatureEnabled;
    }

}
