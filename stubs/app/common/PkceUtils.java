// Stand-in for an internal of the TikTok OpenSDK (sign-in, not served) that its code merged into
// app.click.ClickHandler calls: PKCE (RFC 7636); only the S256 challenge leaves the
// device.
package app.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class PkceUtils {
    private PkceUtils() {
    }

    /** Base64url without padding of the SHA-256 of the ASCII verifier. */
    public static String codeChallenge(String codeVerifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
