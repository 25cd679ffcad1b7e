// Stand-in for the Facebook SDK (analytics; not served here): the app event queue, whose flush and
// persist runnables are merged into app/tasks/DeferredTask. It holds no events and sends nothing.
package com.facebook.appevents;

public final class AppEventQueue {
    private AppEventQueue() {
    }

    /** Persists the queue. */
    public static void c() {
    }

    /** Flushes the queue. */
    public static void f() {
    }
}
