/*
 * Builds the final URL and request payload for backend calls, with separate rules for the JAVA and
 * PHP request types. A Builder collects parameters and then, in build(), resolves the access token
 * and takes out control keys. It turns the parameters into JSON through the singleton's
 * getDataString/getOrgDataString, which add device and session fields. It then encrypts the
 * payload where the type requires it and calls one of the static URL builders. Each URL builder
 * adds key version, platform and app version query parameters and passes the result to SignUtil
 * for signing.
 */
package com.taltatec.request;

import android.content.Context;

import com.taltatec.TaltaTecConstant;
import com.taltatec.TaltaTecEngine;
import com.taltatec.TaltaTecLoginResultInfo;
import com.elbetix.domain.SystemInfo;
import com.taltatec.sign.SignUtil;
import com.taltatec.utils.CipherUtil;
import com.taltatec.utils.TaltaTecLog;
import com.taltatec.utils.TaltaTecUtil;
import com.taltatec.utils.SJSharedPreferencesUtil;
import com.taltatec.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.context.AppContext;

/**
 * use this to generate requestUrl and requestParamStr
 */
public class RequestBuilder {

    /**
     * Volatile so the double-checked locking in newInstance publishes a fully constructed
     * instance.
     */
    private static volatile RequestBuilder INSTANCE;

    /**
     * Extra fields merged into every payload by addLocationAndSession; being static and public,
     * entries added here apply to all later requests.
     */
    public static Map<String, Object> commonReqParamExt = new HashMap<>();

    /**
     * JAVA_GET and JAVA_DELETE send parameters in the query string; JAVA_POST, JAVA_PUT and
     * PHP_POST send them as a body string; PHP_GET has no implementation.
     */
    public enum RequestType {
        JAVA_GET, JAVA_POST, JAVA_PUT, JAVA_DELETE,
        PHP_GET, PHP_POST
    }


    /**
     * Intended use: construct, add entries with setParams/setContext, call build(), then read the
     * results; every getter throws until build() has run.
     */
    public static class Builder {

        private final RequestType requestType;
        private final String subUrl;
        private final Map<String, Object> params = new HashMap<>();
        private String accessToken;
        private String finalRequestUrl;
        private String jsonStr;
        private Context context;
        private boolean ifBuild;

        public Builder(final RequestType requestType, final String subUrl) {
            this.requestType = requestType;
            this.subUrl = subUrl;
            this.ifBuild = false;


        }

        /**
         * Resolves context and token, strips control keys, serializes params, then fills
         * finalRequestUrl and jsonStr for the request type; any exception is printed and
         * swallowed, so fields it did not reach stay null.
         */
        public Builder build() {

            boolean encryptFlag = true;
            try {
                // Set before any work, so after a failed build the getters still return, giving
                // null or partial values instead of throwing.
                ifBuild = true;
                if (context == null) {

                    context = AppContext.context;

                }

                // The engine's in-memory token takes precedence; the stored login info is used
                // only when that token is null or empty.
                if (accessToken == null) {

                    final TaltaTecLoginResultInfo info = SJSharedPreferencesUtil.getLoginInfo();
                    accessToken = TaltaTecEngine.getInstance().getAccessToken();
                    if (accessToken == null || accessToken.equals("")) {
                        accessToken = info.getAccessToken();
                    }

                }

                String newBaseUrl = null;

                // Control key: when present its value replaces the default base URL, and it is
                // removed so it never reaches the payload or query string.
                if (params.containsKey("NEW_BASE_URL")) {
                    //替换  Base url
                    newBaseUrl = (String) params.get("NEW_BASE_URL");
                    params.remove("NEW_BASE_URL");
                }


                // Control key that turns off body encryption for JAVA_POST and JAVA_PUT only; the
                // URL is still signed and PHP_POST is unaffected.
                if (params.containsKey("JAVA_NO_SIGN")) {

                    //用于有些 java 请求不加密
                    params.remove("JAVA_NO_SIGN");
                    encryptFlag = false;
                }


                boolean ifDefaultUrl = false;
                if (StringUtils.isEmpty(newBaseUrl)) {

                    ifDefaultUrl = true;
                }
                // Order matters: getOrgDataString removes ORIGIN_JSON_STR from params, so
                // getDataString must run first to still see it.
                String dataStr = RequestBuilder.newInstance().getDataString(params, accessToken);
                String originDataStr = RequestBuilder.newInstance().getOrgDataString(params, accessToken);

                switch (requestType) {
                    case JAVA_GET:
                    case JAVA_DELETE:
                        // The remaining params become query parameters here; jsonStr is not set
                        // for these types.
                        finalRequestUrl = getJAVAGETFinalUrl(ifDefaultUrl ? TaltaTecConstant.BASE_JAVA_URL : newBaseUrl, context, subUrl, params, accessToken);
                        break;
                    case PHP_GET:
                        // Caught by the catch below, so the builder returns with finalRequestUrl
                        // null instead of propagating.
                        throw new RuntimeException("PHP_GET method do not implement !");
                    case JAVA_POST:
                    case JAVA_PUT:
                        if (encryptFlag) {

                            // Encrypts the flat, unwrapped payload; the URL signature below is
                            // computed over that same payload before encryption.
                            jsonStr = CipherUtil.encryptData(originDataStr, TaltaTecEngine.getInstance().getAesKey());

                        } else {
                            //加签  不加密
                            jsonStr = originDataStr;
                        }

                        finalRequestUrl = getJAVAPostFinalUrl(ifDefaultUrl ? TaltaTecConstant.BASE_JAVA_URL : newBaseUrl, subUrl, originDataStr, accessToken);

                        break;
                    case PHP_POST:
                        // PHP bodies use the "data"-wrapped string, and the URL is signed over the
                        // encrypted text rather than the plain JSON.
                        jsonStr = CipherUtil.encryptData(dataStr, TaltaTecEngine.getInstance().getAesKey());
                        finalRequestUrl = getPHPPostFinalUrl(ifDefaultUrl ? TaltaTecConstant.BASE_PHP_URL : newBaseUrl, subUrl, jsonStr);
                        break;
                }


                if (TaltaTecEngine.getInstance().isShowLog) {
                    TaltaTecLog.E("   requestType  " + requestType.name());
                    TaltaTecLog.E("   requestUrl  " + finalRequestUrl);
                    TaltaTecLog.E("   requestParams  " + originDataStr);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return this;

        }

        public String getFinalRequestUrl() {

            if (!ifBuild) {
                throw new RuntimeException("you  must call build() first!");
            }

            return finalRequestUrl;
        }

        public String getJsonStr() {
            if (!ifBuild) {
                throw new RuntimeException("you  must call build() first!");
            }
            return jsonStr;
        }

        public String getOrgDataString() {
            if (!ifBuild) {
                throw new RuntimeException("you  must call build() first!");
            }
            return jsonStr;
        }

        public Builder setContext(final Context context) {
            this.context = context;
            return this;

        }

        public Builder setParams(String key, Object value) {
            params.put(key, value);
            return this;

        }


    }

    /**
     * Example: subUrl "user/info", key version 3 gives base +
     * "user/info?skeyver=3&is_android=1&accessToken=...&activityName=...&ver=..." followed by each
     * param, then signed.
     */
    public static String getJAVAGETFinalUrl(final String baseUrl, final Context context, final String subUrl, final Map<String, Object> params, final String accessToken) {

        StringBuilder sb = new StringBuilder();


        int keyVersion = SystemInfo.getShareSystem().getsKeyVersion();

        String activityName = "LoadingActivity";
        // Falls back to the fixed name when no context is available; build() only supplies
        // AppContext.context, which may itself be null.
        if (context != null) {
            activityName = context.getClass().getSimpleName();
        }

        // A subUrl that already contains the base URL is treated as complete and is not prefixed
        // again.
        if (!subUrl.contains(baseUrl)) {
            sb.append(baseUrl);

        }
        sb.append(subUrl);

        // Chooses "&" when subUrl already carries a query string, so "list?page=2" becomes
        // "list?page=2&skeyver=3".
        if (subUrl.contains("?")) {
            sb.append("&skeyver=").append(keyVersion);
        } else {
            sb.append("?skeyver=").append(keyVersion);
        }
        sb.append("&is_android=1&accessToken=").append(accessToken).append("&activityName=").append(activityName);
        sb.append("&ver=").append(SystemInfo.getShareSystem().getA_appver());

        if (params != null) {
            // Each entry is appended as key=value using the value's string form, in HashMap
            // iteration order.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                sb.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }
        }

        String finalRequestUrl = SignUtil.signGetRequestUrl(sb.toString());

        return finalRequestUrl;
    }


    /**
     * Unlike the GET form, no activityName or body params go into the query; the signature instead
     * covers originDataStr.
     */
    public static String getJAVAPostFinalUrl(final String baseUrl, final String subUrl, final String originDataStr, final String accessToken) {

        StringBuilder sb = new StringBuilder();


        int keyVersion = SystemInfo.getShareSystem().getsKeyVersion();

        if (!subUrl.contains(baseUrl)) {
            sb.append(baseUrl);

        }
        sb.append(subUrl);

        if (subUrl.contains("?")) {

            sb.append("&skeyver=").append(keyVersion);
        } else {

            sb.append("?skeyver=").append(keyVersion);
        }


        sb.append("&is_android=1&accessToken=").append(accessToken);
        sb.append("&ver=").append(SystemInfo.getShareSystem().getA_appver());

        String finalRequestUrl = SignUtil.signPostRequestUrl(sb.toString(), originDataStr);

        return finalRequestUrl;
    }

    /**
     * No accessToken is placed in the query; the session travels inside the encrypted payload, and
     * the signature covers the encrypted data.
     */
    public static String getPHPPostFinalUrl(final String baseUrl, final String subUrl, final String encodedDataStr) {
        StringBuilder sb = new StringBuilder();


        int keyVersion = SystemInfo.getShareSystem().getsKeyVersion();

        if (!subUrl.contains(baseUrl)) {
            sb.append(baseUrl);

        }
        sb.append(subUrl);

        if (subUrl.contains("?")) {

            sb.append("&skeyver=").append(keyVersion);
        } else {

            sb.append("?skeyver=").append(keyVersion);
        }


        sb.append("&is_android=" + 1);
        sb.append("&ver=").append(SystemInfo.getShareSystem().getA_appver());

        String finalRequestUrl = SignUtil.signPostRequestUrl(sb.toString(), encodedDataStr);

        return finalRequestUrl;
    }

    /**
     * Despite its name, returns one shared instance, created lazily under a class lock.
     */
    public static RequestBuilder newInstance() {

        if (INSTANCE == null) {
            synchronized (RequestBuilder.class) {

                if (INSTANCE == null) {
                    INSTANCE = new RequestBuilder();

                }


            }

        }
        return INSTANCE;
    }


    /**
     * Returns the payload string used for PHP_POST, or null if JSON building fails.
     */
    public String getDataString(Map<String, Object> map, String accessToken) {


        try {

            JSONObject object;

            // When a prebuilt JSONObject is supplied, it gets the common fields added in place and
            // is returned without the "data" wrapper; other params are ignored on this path.
            if (map.containsKey("ORIGIN_JSON_STR")) {

                object = (JSONObject) map.get("ORIGIN_JSON_STR");

                if (object == null) {
                    object = new JSONObject();
                }

                addLocationAndSession(object, accessToken);
                return object.toString();
            }

            object = new JSONObject();

            addLocationAndSession(object, accessToken);
            // Params are put after the common fields, so a param with the same key overrides one
            // of them.
            for (String key : map.keySet()) {
                object.put(key, map.get(key));
            }
            // Example: params {id: 5} yield {"data":{"longitude":...,...,"id":5}}.
            JSONObject jsonObjectWrapper = new JSONObject();
            jsonObjectWrapper.put("data", object);


            return jsonObjectWrapper.toString();


        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }


    }


    /**
     * Builds the flat, unwrapped payload used by the JAVA types and for logging; it removes
     * ORIGIN_JSON_STR from the caller's map, so later readers of params no longer see it.
     */
    public String getOrgDataString(Map<String, Object> map, String accessToken) {


        JSONObject object = null;


        if (map.containsKey("ORIGIN_JSON_STR")) {

            object = (JSONObject) map.get("ORIGIN_JSON_STR");
            map.remove("ORIGIN_JSON_STR");

        } else {

            object = new JSONObject();

        }

        try {

            if (object == null) {
                object = new JSONObject();
            }

            // A supplied ORIGIN_JSON_STR object is mutated here and then has the remaining params
            // merged on top of it.
            addLocationAndSession(object, accessToken);
            for (String key : map.keySet()) {
                object.put(key, map.get(key));
            }

            return object.toString();

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }


    }


    /**
     * Writes fixed location values, device and app details and SDK identifiers into the given
     * object in place; some identifier fields are always sent as empty strings.
     */
    public void addLocationAndSession(JSONObject object, String sessionId) {
        try {
            Context context = AppContext.context;
            SystemInfo systemInfo = SystemInfo.getShareSystem();

            object.put("longitude", 116.419023); //地理坐标
            object.put("latitude", 39.975317);
            // The sessionid key is left out entirely when the token is null or empty.
            if (sessionId != null && !sessionId.equals("")) {
                object.put("sessionid", sessionId);
            }

            object.put("channelid", TaltaTecEngine.getInstance().getChannelId());
            object.put("devicetoken", "");
            object.put("terminal", systemInfo.getTerminal());
            object.put("sysver", systemInfo.getSystemVersion());
            object.put("appver", systemInfo.getAppVersion());

            object.put("imei", ""); //设备唯一识别码
            object.put("imsi", ""); //移动用户的识别码
            object.put("idfa", systemInfo.getIdfa()); //广告标识符
            object.put("android_appver", systemInfo.getA_appver());
            object.put("mainVersion", systemInfo.getA_appver());
            object.put("macaddr", "");//新mac地址
            object.put("rawmacaddr", systemInfo.getMacaddr()); //旧mac地址
            object.put("baidu_userid", TaltaTecEngine.getInstance().getBaidu_userid());
            object.put("baidu_channelid", TaltaTecEngine.getInstance().getBaidu_channelid());
            object.put("skeyver", systemInfo.getsKeyVersion());
            object.put("md5", SJSharedPreferencesUtil.getLocalMd5(context));//本地配置表md5
            object.put("gd", systemInfo.getSensor());//级传感器
            object.put("nt", TaltaTecUtil.getNetWorkStateForServer(context));//联网状态

            //添加其他 非 通用参数  到 data
            if (commonReqParamExt != null && commonReqParamExt.size() > 0) {

                for (Map.Entry<String, Object> entry : commonReqParamExt.entrySet()) {
                    if (entry != null) {
                        object.put(entry.getKey(), entry.getValue());
                    }
                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
