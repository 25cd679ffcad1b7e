// Stand-in for the Facebook SDK (analytics; not served here): the app events logger, whose flush
// runnable (on its companion) is merged into app/tasks/DeferredTask. It sends nothing.
package com.facebook.appevents;

public final class AppEventsLoggerImpl {
    private AppEventsLoggerImpl() {
    }

    public static final class Companion {
        private Companion() {
        }

        public static void a() {
        }
    }
}
