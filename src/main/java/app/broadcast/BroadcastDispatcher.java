package app.broadcast;

import android.content.Context;

import java.util.ArrayList;

/**
 * In-process broadcasts: records waiting for delivery (receivers and intent) are queued in pending
 * under lock; the dispatcher's handler delivers them on the main thread with this context.
 */
public final class BroadcastDispatcher {
    public final Context context;
    public final Object lock = new Object();
    public final ArrayList pending = new ArrayList();

    public BroadcastDispatcher(Context context) {
        this.context = context;
    }
}
