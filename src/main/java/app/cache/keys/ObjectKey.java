/*
 * Wraps a non-null object as a Glide cache key. The disk-cache digest is fed the bytes of the
 * object's toString in Key.CHARSET. equals and hashCode delegate to the wrapped object, so two
 * keys match exactly when their objects are equal, and never match a non-ObjectKey.
 */
package app.cache.keys;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class ObjectKey implements Key {
    public final Object object;
    public ObjectKey(Object obj) { android.support.v4.media.session.AppStaticHelper.checkNotNull(obj, "Argument must not be null"); this.object = obj; }
    @Override public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
    }
    @Override public final boolean equals(Object o) {
        if (!(o instanceof ObjectKey)) return false;
        ObjectKey objectKey = (ObjectKey) o;
        return this.object.equals(objectKey.object);
    }
    @Override public final int hashCode() { return this.object.hashCode(); }
    @Override public final String toString() { return "ObjectKey{object=" + this.object + '}'; }
}
