// Stand-in for the Facebook SDK (analytics; not served here): a runnable class of its in-app
// purchase tracker, whose bodies are merged into app/tasks/DeferredTask. It accepts the calls and
// tracks nothing.
package com.facebook.appevents.iap;

public final class InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2 {
    private InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2() {
    }

    public static void a() {
    }

    public static void b() {
    }
}
