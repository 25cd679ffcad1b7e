// Stand-in for the Facebook SDK (analytics; not served here): the metadata indexer, whose enable
// runnable is merged into app/tasks/DeferredTask. It accepts the call and does nothing.
package com.facebook.appevents.aam;

public final class MetadataIndexer {
    private MetadataIndexer() {
    }

    public static void a() {
    }
}
