/*
 * Defers a call that takes two strings. Kind 0 passes key and value to
 * ViewOnClickListener.Companion.a, and every other kind passes them to UserDataStore.b, so the
 * pair can run later as a Runnable.
 */
package app.tasks;

import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.suggestedevents.ViewOnClickListener;

public final class KeyedTask implements Runnable {
    public final int kind;
    public final String key;
    public final String value;

    public KeyedTask(String key, String value, int kind) {
        this.kind = kind;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ViewOnClickListener.Companion.a(this.key, this.value);
                return;
            default:
                UserDataStore.b(this.key, this.value);
                return;
        }
    }
}
