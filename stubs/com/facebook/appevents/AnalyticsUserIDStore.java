// Stand-in for the Facebook SDK (analytics; not served here): the analytics user id store, whose
// init runnable is merged into app/tasks/DeferredTask. It accepts the call and sends nothing.
package com.facebook.appevents;

public final class AnalyticsUserIDStore {
    private AnalyticsUserIDStore() {
    }

    public static void a() {
    }
}
