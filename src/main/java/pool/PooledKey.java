package pool;

/**
 * A reusable two-part lookup key: set first and second, look up, then hand it back to its pool
 * (which clears both parts so the key holds on to nothing).
 */
public final class PooledKey {
    public Object first;
    public Object second;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PooledKey)) {
            return false;
        }
        PooledKey other = (PooledKey) o;
        return java.util.Objects.equals(first, other.first) && java.util.Objects.equals(second, other.second);
    }

    @Override
    public int hashCode() {
        return 31 * java.util.Objects.hashCode(first) + java.util.Objects.hashCode(second);
    }
}
