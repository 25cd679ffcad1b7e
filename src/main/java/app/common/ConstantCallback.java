package app.common;

import java.security.MessageDigest;

import app.resource2.PagedLoader;

/**
 * Kind 2: the empty key updater of an image load option. Such an option's value takes no part in
 * the disk cache key, so nothing is written to the digest.
 */
public final class ConstantCallback implements PagedLoader {
    public final int kind;

    public ConstantCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        // The empty updater leaves the digest as it is.
    }
}
