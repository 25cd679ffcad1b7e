// Stand-in for the Facebook SDK (analytics; not served here): the suggested events manager, whose
// enable runnable is merged into app/tasks/DeferredTask. It accepts the call and does nothing.
package com.facebook.appevents.suggestedevents;

public final class SuggestedEventsManager {
    private SuggestedEventsManager() {
    }

    public static void a() {
    }
}
