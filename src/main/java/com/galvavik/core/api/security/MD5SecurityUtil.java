/*
 * Computes the lower-case hex MD5 of the content followed by the key, used as a request signature.
 */
package com.galvavik.core.api.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 request signature: the lower-case hex MD5 of the ordered parameter text followed by the
 * app's secret.
 */
public class MD5SecurityUtil {

    public String sign(String content, String key) {
        // A null key adds nothing, so the digest then covers the content alone.
        String text = content + (key == null ? "" : key);
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                int v = b & 0xff;
                // Integer.toHexString drops leading zeros, so a byte below 16 such as 0x0a gets a
                // '0' in front to become "0a", which keeps the result at 32 characters.
                if (v < 16) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(v));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this is not expected to happen;
            // it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
