/*
 * Signs text with SHA1withRSA using an RSA private key given as Base64 PKCS#8, and returns the
 * signature in Base64.
 */
package com.galvavik.core.api.security;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

/**
 * SHA1withRSA request signature with the app's private key (PKCS#8, Base64); the signature is
 * returned in Base64.
 */
public class SHA1WithRSAUtil {

    public String sign(String content, String privateKey) {
        try {
            // The MIME decoder ignores characters outside the Base64 alphabet, such as line
            // breaks, so a key pasted with wrapped lines still decodes.
            byte[] keyBytes = Base64.getMimeDecoder().decode(privateKey);
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(key);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            // The plain encoder writes the signature on a single line with no line breaks.
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            // Any failure, including a null or malformed key, reaches the caller as an unchecked
            // IllegalStateException that carries the cause.
            throw new IllegalStateException("SHA1withRSA signing failed", e);
        }
    }
}
