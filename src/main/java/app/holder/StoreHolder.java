package app.holder;

import app.dialog.MessageStore;

/**
 * Carries a MessageStore to a list callback that hands the checked item on to it.
 */
public final class StoreHolder {
    public final MessageStore store;

    public StoreHolder(MessageStore store) {
        this.store = store;
    }
}
