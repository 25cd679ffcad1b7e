// Stand-in for the Facebook SDK (analytics; not served here): the suggested events click listener,
// whose prediction runnables are merged into app/tasks/BoundTask and KeyedTask. Nothing is predicted or
// sent here.
package com.facebook.appevents.suggestedevents;

import org.json.JSONObject;

public final class ViewOnClickListener {
    private ViewOnClickListener() {
    }

    /** Processes a view's prediction. */
    public static void a(JSONObject viewData, String buttonText, ViewOnClickListener listener, String pathId) {
    }

    public static final class Companion {
        private Companion() {
        }

        /** Logs a predicted event. */
        public static void a(String eventName, String buttonText) {
        }
    }
}
