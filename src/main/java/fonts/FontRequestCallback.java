/*
 * Delivers a FontResult by kind: kind 0 forwards it to a MessageStore, and other kinds treat
 * target as a key into FontLoader.pendingCallbacks. Under loadLock it takes and removes the list
 * of callbacks waiting on that key, then runs each one outside the lock.
 */
package fonts;

import app.dialog.MessageStore;

import java.util.ArrayList;

public final class FontRequestCallback {
    public final int kind;
    public final Object target;

    public FontRequestCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onResult(Object result) {
        switch (kind) {
            case 0:
                ((MessageStore) this.target).onPlayerCallback((FontResult) result);
                return;
            default:
                FontResult fontResult = (FontResult) result;
                Object lock;
                lock = FontLoader.loadLock;
                ArrayList callbacks;
                int i;
                synchronized (lock) {
                    // When no list is waiting for this key, the method returns without notifying
                    // anyone.
                    callbacks = (ArrayList) FontLoader.pendingCallbacks.getOrDefault((String) this.target, null);
                    if (callbacks == null) {
                        return;
                    }
                    // Removing the entry while still holding the lock means a second result for
                    // the same key finds nothing, so each waiting callback is notified once.
                    FontLoader.pendingCallbacks.remove((String) this.target);
                    i = 0;
                }
                while (i < callbacks.size()) {
                    ((FontRequestCallback) callbacks.get(i)).onResult(fontResult);
                    i++;
                }
                return;
        }
    }
}
