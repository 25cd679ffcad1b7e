package com.galvavik.services.api.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL text encoding as JavaScript's encodeURIComponent does it (UTF-8, %20 for a space, and
 * ! ' ( ) ~ left as they are).
 */
public class URLUtils {

    public static String encodeURIComponent(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8")
                    .replace("+", "%20")
                    .replace("%21", "!")
                    .replace("%27", "'")
                    .replace("%28", "(")
                    .replace("%29", ")")
                    .replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
