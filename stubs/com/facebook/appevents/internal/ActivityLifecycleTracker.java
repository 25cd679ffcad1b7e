// Stand-in for the Facebook SDK (analytics; not served here): the activity session tracker, whose
// session runnables are merged into app/tasks/DeferredTask. It accepts the calls and sends nothing.
package com.facebook.appevents.internal;

public final class ActivityLifecycleTracker {
    private ActivityLifecycleTracker() {
    }

    /** Session start. */
    public static void a() {
    }

    /** Session timeout. */
    public static void e() {
    }
}
