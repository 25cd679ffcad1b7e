package com.galvavik.core.api.security;

import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the text a request signature is computed over: appId, the path, the api name (when
 * given) and the query parameters, ordered by name and joined as k=v with "&".
 */
public class RequestUtil {

    public static class SignType {
        public static final String MD5 = "MD5";
        public static final String SHA1WITHRSA = "SHA1WithRSA";
    }

    public String buildOrderedParamStr(String appId, String path, Map<String, String> params, String apiName) {
        TreeMap<String, String> ordered = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    ordered.put(entry.getKey(), entry.getValue());
                }
            }
        }
        if (appId != null) {
            ordered.put("appId", appId);
        }
        ordered.put("path", path);
        if (apiName != null) {
            ordered.put("apiName", apiName);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : ordered.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
