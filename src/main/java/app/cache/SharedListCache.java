package app.cache;

import app.dialog.MessageStore;

import java.util.ArrayList;

/**
 * Holds a process-wide {@link MessageStore}, initialised once at class-load.
 */
public abstract class SharedListCache {

    /** Process-wide store, created with two empty lists. */
    public static final MessageStore cache;

    static {
        // Both lists are set before the store is published, so readers never see a null list.
        MessageStore store = new MessageStore(29);
        store.owner = new ArrayList<>();
        store.holder = new ArrayList<>();
        cache = store;
    }
}
