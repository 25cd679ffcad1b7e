/*
 * Resource transformation that returns the given resource untouched whatever size is requested,
 * shared through a single static instance.
 */
package app.transform;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.Resource;
import app.resource2.ResourceTransformation;

public final class NoOpTransformation implements ResourceTransformation {
    public static final NoOpTransformation INSTANCE = new NoOpTransformation();

    @Override // app.resource2.ResourceTransformation
    public final Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        return resource;
    }

    /**
     * Adds no bytes to the digest, so it contributes nothing to the disk cache key.
     */
    @Override // app.resource2.ResourceTransformation
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
