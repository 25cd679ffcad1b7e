// Stand-in for the Facebook SDK (analytics; not served here): the user data store, whose runnables
// are merged into app/tasks/DeferredTask and KeyedTask. Values are kept in memory and sent nowhere.
package com.facebook.appevents;

import java.util.HashMap;
import java.util.Map;

public final class UserDataStore {
    private static final Map<String, String> DATA = new HashMap<>();

    private UserDataStore() {
    }

    /** Stores one value. */
    public static void b(String key, String value) {
        synchronized (DATA) {
            DATA.put(key, value);
        }
    }

    /** Loads the store (nothing is persisted here). */
    public static void c() {
    }
}
