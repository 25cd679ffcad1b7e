// Stand-in for the Facebook SDK (analytics and sign-in; not served here): the ANR detector, whose check runnable
// is merged into app/tasks/DeferredTask. Nothing is detected or reported here.
package com.facebook.internal.instrument.anrreport;

public final class ANRDetector {
    private ANRDetector() {
    }

    /** One ANR check. */
    public static void a() {
    }
}
