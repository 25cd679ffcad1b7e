/*
 * Glide cache key singleton whose updateDiskCacheKey writes nothing, so it adds no bytes to any
 * disk-cache digest.
 */
package app.cache.keys;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class EmptySignature implements Key {
    public static final EmptySignature INSTANCE = new EmptySignature();
    @Override public final void updateDiskCacheKey(MessageDigest messageDigest) { }
    @Override public final String toString() { return "EmptySignature"; }
}
