/*
 * Builds one shared RequestHandler at class load: kind 0 and paused, with a kind-4 MessageStore
 * holding an empty ArrayList and LinkedHashMap as its store. Its queue stays null.
 */
package app.state;

import app.dialog.MessageStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class StateHolder {

    public static final RequestHandler instance = createDefault();

    private static RequestHandler createDefault() {
        RequestHandler holder = new RequestHandler(0, false);
        holder.paused = true;
        MessageStore store = new MessageStore(4);
        store.owner = new ArrayList<>();
        store.holder = new LinkedHashMap<>();
        holder.store = store;
        return holder;
    }
}
