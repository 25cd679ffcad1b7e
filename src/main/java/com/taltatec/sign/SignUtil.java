/*
 * Builds signed request URLs. Both public methods parse the URL and pass it to getSignedUrl. That
 * method merges appId and a millisecond timestamp with the URL's own query parameters and rewrites
 * the query from that map. It also signs the path with a leading v2 segment removed and any JSON
 * body, both URL-encoded, without putting them in the URL. All keys are sorted and joined as
 * key=value pairs, the engine's sign word is appended, and the MD5 hex of the result is added as a
 * sign parameter.
 */
package com.taltatec.sign;

import android.net.Uri;
import android.text.TextUtils;

import com.taltatec.TaltaTecEngine;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

public class SignUtil {
    private static final String V2 = "v2";
    /**
     * File.separator is "/" on Android, so this matches "/v2" inside a URL path.
     */
    private static final String V2_WITH_SEPARATOR = File.separator + V2;

    /**
     * Returns a 32-character lowercase hex digest of the message bytes in the default charset, or
     * null if hashing fails.
     */
    private static String MD5(String message) {
        char md5String[] = null;
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] btInput = message.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            md5String = new char[j * 2];
            int k = 0;
            for (byte b : md) {
                byte byte0 = b;
                // The mask is needed because the byte is sign-extended to int; for 0xA7 (-89), >>>
                // 4 gives 0x0FFFFFFA, masked to 0xA, so the output is "a7".
                md5String[k++] = hexDigits[byte0 >>> 4 & 0xf];
                md5String[k++] = hexDigits[byte0 & 0xf];
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return new String(md5String);
    }

    /**
     * For "/v2/user/info" the segments start with v2, indexOf gives 0, and the result is
     * "/user/info"; paths not starting with v2 come back whole.
     */
    private static String getPath(Uri uri) {
        String path = uri.getPath();
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments != null && pathSegments.size() > 0) {
            if (V2.equals(pathSegments.get(0))) {
                int idx = path.indexOf(V2_WITH_SEPARATOR);
                path = path.substring(idx + V2_WITH_SEPARATOR.length());
            }
        }
        return path;
    }

    private static String getSignedUrl(Uri uri, String jsonData) {
        HashMap<String, String> queryParams = new HashMap<>();

        // The URL's own parameters are added afterwards, so a query key named appId or timestamp
        // replaces these values.
        queryParams.put("appId", TaltaTecEngine.getInstance().getSignAppId());
        queryParams.put("timestamp", "" + System.currentTimeMillis());
        Set<String> params = uri.getQueryParameterNames();
        if (params != null) {
            Iterator<String> items = params.iterator();
            if (items != null) {
                while (items.hasNext()) {
                    String key = items.next();
                    // For a repeated key only one decoded value is kept, since the names come from
                    // a set.
                    String value = uri.getQueryParameter(key);
                    if (value == null) {
                        value = "";
                    }
                    // Equals signs are removed from values both in the signed text and in the
                    // rewritten URL.
                    value = value.replace("=", "");
                    queryParams.put(key, value);
                }
            }
        }

        // The rewrite happens before path and jsonData are added, so those two are signed but
        // never sent as parameters.
        uri = updateQuery(uri, queryParams);
        String path = getPath(uri);
        if (!TextUtils.isEmpty(path)) {
            // For example "/user/info" is signed as "%2Fuser%2Finfo".
            queryParams.put("path", toURLEncodedString(path));
        }
        if (!TextUtils.isEmpty(jsonData)) {
            queryParams.put("jsonData", toURLEncodedString(jsonData));
        }
        //对参数排序拼接后生成签名
        List<Entry<String, String>> sortCallParams = sort(queryParams);
        StringBuffer encryptParams = new StringBuffer();
        for (int i = 0; i < sortCallParams.size(); i++) {
            encryptParams.append((i == 0 ? "" : "&")
                    + sortCallParams.get(i).getKey() + "="
                    + sortCallParams.get(i).getValue());
        }

        // The sign word follows the last value directly, with no separator.
        encryptParams.append(TaltaTecEngine.getInstance().getSignWord());
        // The query always holds at least appId and timestamp, so appending with "&" keeps it well
        // formed.
        return uri.toString() + "&sign=" + MD5(encryptParams.toString());
    }

    public static String signGetRequestUrl(String url) {
        return signPostRequestUrl(url, null);
    }

    public static String signPostRequestUrl(String url, String jsonData) {
        Uri uri = Uri.parse(url);
        return getSignedUrl(uri, jsonData);
    }

    /**
     * Keys are compared with String.compareTo, so ordering is case-sensitive and uppercase keys
     * sort before lowercase ones.
     */
    private static List<Entry<String, String>> sort(HashMap<String, String> map) {
        List<Entry<String, String>> infoIds = new ArrayList<>(
                map.entrySet());
        Collections.sort(infoIds, new Comparator<Entry<String, String>>() {

            @Override
            public int compare(Entry<String, String> o1,
                               Entry<String, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }

        });
        return infoIds;
    }

    private static String toURLEncodedString(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            // URLEncoder turns spaces into "+" and "/" into "%2F"; if UTF-8 were unsupported the
            // raw value would be returned.
            return URLEncoder.encode(new String(value.getBytes(), StandardCharsets.UTF_8), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Discards the original query and any fragment and builds a new query from the map in its
     * iteration order, encoding keys and values with Uri.encode, which writes spaces as %20.
     */
    private static Uri updateQuery(Uri oldUri, HashMap<String, String> params) {
        boolean first = true;
        StringBuffer encryptParams = new StringBuffer();
        Iterator<Entry<String, String>> iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<String, String> entry = iter.next();
            encryptParams.append((first ? "" : "&") + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue()));
            if (first) {
                first = false;
            }
        }

        Uri newUri = Uri.parse(oldUri.getScheme() + "://" + oldUri.getAuthority() + oldUri.getPath() + "?" + encryptParams);
        return newUri;
    }
}
