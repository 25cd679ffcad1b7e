/*
 * Chains several transformations into one. transform passes each output to the next and recycles
 * intermediate results. The cache key, equality and hash all follow the list in order, so the same
 * transformations in a different order count as different.
 */
package app.resource2;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import com.bumptech.glide.load.engine.Resource;

public final class MultiTransformation implements ResourceTransformation {
    public final List<ResourceTransformation> transformations;

    public MultiTransformation(
            ResourceTransformation... transformations) {
        // At least one transformation is required, so the loop always runs at least once.
        if (transformations.length == 0) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        // Arrays.asList wraps the caller's array without copying it, so later writes to that array
        // change this list.
        this.transformations = Arrays.asList(transformations);
    }

    @Override
    public Resource transform(
            Context context,
            Resource resource,
            int outWidth,
            int outHeight) {
        // Example with A then B on input R: A gives R1, and R is kept because it is the input; B
        // gives R2, R1 is recycled unless it equals R2, and R2 is returned.
        Resource previous = resource;
        for (ResourceTransformation transformation : transformations) {
            Resource transformed = transformation.transform(context, previous, outWidth, outHeight);
            // Intermediate results that are neither the input nor the next output are no longer needed.
            if (previous != null
                    && !previous.equals(resource)
                    && !previous.equals(transformed)) {
                previous.recycle();
            }

            previous = transformed;
        }

        return previous;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (ResourceTransformation transformation : transformations) {
            transformation.updateDiskCacheKey(messageDigest);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MultiTransformation) {
            MultiTransformation other = (MultiTransformation) o;
            return transformations.equals(other.transformations);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return transformations.hashCode();
    }
}
