/*
 * Stores option values keyed by Option and turns them into cache-key input and lookups.
 * updateDiskCacheKey lets each option's updater write its key bytes and value into the digest, and
 * getValue falls back to the option's default value when the option is absent.
 */
package app.resource2;

import java.security.MessageDigest;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.Key;

/** A set of option values keyed by {@link Option}. */
public final class Options implements Key {
    public final ArrayMap values = new ArrayMap();

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            Option key = (Option) values.keyAt(i);
            Object value = values.valueAt(i);

            PagedLoader callback = key.updater;

            // Key bytes are encoded once and cached on the Option, so later digests reuse them.
            if (key.keyBytes == null) {
                key.keyBytes = key.key.getBytes(Key.CHARSET);
            }

            callback.update(key.keyBytes, value, messageDigest);
        }
    }

    public Object getValue(Option option) {
        // A key stored with a null value returns null, not the default.
        return values.containsKey(option) ? values.getOrDefault(option, null) : option.value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
