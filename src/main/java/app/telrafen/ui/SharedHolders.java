/*
 * Two static instances created once at class load and shared within this package.
 */
package app.telrafen.ui;

import app.dialog.MessageStore;
import app.dispatch.CallbackDispatcher;

public abstract class SharedHolders {
    public static final MessageStore sharedListener = new MessageStore(17);
    public static final CallbackDispatcher sharedDialog = new CallbackDispatcher(15);
}
