/*
 * Holds one static, untyped ConcurrentHashMap shared across the whole process.
 */
package app.cache.keys;

import java.util.concurrent.ConcurrentHashMap;

public abstract class SharedMapHolder {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
}
