// Stand-in for the Facebook SDK (analytics; not served here): the on-device model manager, whose
// feature runnables and download callback are merged into app/tasks/DeferredTask and
// app/dialog/DelegatingCallback. No model is fetched here: it accepts the calls and does nothing.
package com.facebook.appevents.ml;

import java.io.File;
import java.util.List;

public final class ModelManager {
    private ModelManager() {
    }

    public static void a() {
    }

    public static void b() {
    }

    public static void c() {
    }

    public static final class TaskHandler {
        private TaskHandler() {
        }

        public static final class Companion {
            private Companion() {
            }

            /** A model file arrived for the given tasks; there are none here. */
            public static void b(List tasks, File file) {
            }
        }
    }
}
