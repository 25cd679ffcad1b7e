/*
 * String helpers that accept null: an emptiness check and the last slash-separated segment of a
 * path.
 */
package com.taltatec.utils;

public class StringUtils {
    public static boolean isEmpty(String str) {
        if (str == null || str.length() <= 0) {
            return true;
        }
        return false;
    }

    public static String getLastPathSegment(String url){
        if (url == null || url.length() == 0){
            return "";
        }
        // split drops trailing empty parts: "a/b/" gives "b", "/" gives no parts and so "", and
        // "abc" gives "abc".
        String[] splits = url.split("/");
        if (splits.length > 0){
            return splits[splits.length - 1];
        } else {
            return "";
        }
    }
}
