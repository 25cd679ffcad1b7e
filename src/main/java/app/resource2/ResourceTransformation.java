/*
 * Contract for transforming a resource to an output size; as a Key, it also contributes to cache
 * keys.
 */
package app.resource2;

import com.bumptech.glide.load.Key;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceTransformation extends Key {
    Resource transform(Context context, Resource resource, int outWidth, int outHeight);
}
