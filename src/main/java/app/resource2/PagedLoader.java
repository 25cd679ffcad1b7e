package app.resource2;

import java.security.MessageDigest;

/**
 * Adds an option's key bytes and value to the digest of an image's disk cache key.
 */
public interface PagedLoader {
    void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
