package app.resource2;

import android.text.TextUtils;

import app.common.ConstantCallback;

/**
 * An option identified by its key, with a default value and a callback that adds it to a digest.
 */
public final class Option {
    public static final ConstantCallback EMPTY_UPDATER =
            new ConstantCallback(2);

    public final String key;
    public final Object value;
    public final PagedLoader updater;

    /**
     * Encoded key bytes, filled lazily by Options. Volatile so other threads see the array once it
     * is set.
     */
    public volatile byte[] keyBytes;

    /**
     * Returns a new Option with the given default value and key, using the empty updater.
     */
    public static Option create(Object value, String key) {
        return new Option(key, value, EMPTY_UPDATER);
    }

    public Option(String key, Object value, PagedLoader updater) {
        // TextUtils.isEmpty also catches null. A key is required because equality and hashing use
        // only the key.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }

        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option other = (Option) o;

            // The default value and the updater are ignored, so two options with the same key are
            // equal.
            return key.equals(other.key);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return android.support.v4.media.session.AppOutlineHelper.appendAndGet(new StringBuilder("Option{key='"), key, "'}");
    }
}
