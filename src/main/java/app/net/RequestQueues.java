/*
 * Static request bookkeeping shared across the app: pending and active lists, a key set and a
 * MainThreadHandler pool.
 */
package app.net;

import androidx.loader.content.MainThreadHandler;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class RequestQueues
{
    public static final ArrayList pendingRequests = new ArrayList();

    public static final ArrayList activeRequests = new ArrayList();

    public static final HashSet requestKeys = new HashSet();

    public static final MainThreadHandler requestPool = new MainThreadHandler(3);

    public static void removePending(BaseActivity activity)
    {
        // ArrayList.remove(Object) drops only the first equal entry and does nothing when the
        // activity is absent.
        pendingRequests.remove(activity);
    }
}
