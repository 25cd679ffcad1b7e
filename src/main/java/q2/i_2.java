package q2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A least-recently-used cache of at most the given number of entries (Glide's LruCache as R8
 * left it, used by MultiModeHandler mode 9): a(key) reads, d(key, value) stores.
 */
public final class i_2 {

    private final long maxSize;
    private final LinkedHashMap map = new LinkedHashMap(100, 0.75f, true);

    public i_2(long maxSize) {
        this.maxSize = maxSize;
    }

    public synchronized Object a(Object key) {
        return this.map.get(key);
    }

    public synchronized Object d(Object key, Object value) {
        Object previous = this.map.put(key, value);
        while (this.map.size() > this.maxSize) {
            Object eldest = ((Map.Entry) this.map.entrySet().iterator().next()).getKey();
            this.map.remove(eldest);
        }
        return previous;
    }
}
