/*
 * Runs one no-argument static call chosen by kind, so that each step can be posted as a Runnable.
 * Kinds 0 to 10 and 14 to 16 call analytics and instrumentation helpers, kind 13 disconnects the
 * XmppManager, and kinds 11 and 12 do nothing.
 */
package app.tasks;

import com.facebook.appevents.AnalyticsUserIDStore;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.aam.MetadataIndexer;
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.appevents.suggestedevents.SuggestedEventsManager;
import com.facebook.internal.instrument.anrreport.ANRDetector;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.elbetix.ui.activity.ShowselfService;
import com.elbetix.utils.XmppManager;

import host.TaskHost;

public final class DeferredTask implements Runnable {
    public final int kind;

    /**
     * host and tag are not stored, so every task built this way has kind 12, which run treats as a
     * no-op.
     */
    public DeferredTask(TaskHost host, int tag) {
        this.kind = 12;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SuggestedEventsManager.a();
                return;
            case 1:
                ANRDetector.a();
                return;
            case 2:
                AnalyticsUserIDStore.a();
                return;
            case 3:
                AppEventQueue.f();
                return;
            case 4:
                AppEventQueue.c();
                return;
            case 5:
                AppEventsLoggerImpl.Companion.a();
                return;
            case 6:
                UserDataStore.c();
                return;
            case 7:
                InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.a();
                return;
            case 8:
                InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.b();
                return;
            case 9:
                ActivityLifecycleTracker.e();
                return;
            case 10:
                ActivityLifecycleTracker.a();
                return;
            case 11:
                // The alarm receiver's upload-completion callback, which is empty in the library.
                return;
            case 12:
                break;
            case 13:
                ShowselfService service = ShowselfService.instance;
                XmppManager.getInstance().disconnect();
                return;
            case 14:
                MetadataIndexer.a();
                return;
            case 15:
                ModelManager.c();
                return;
            case 16:
                ModelManager.b();
                return;
            // Any kind above 16, or a negative one, reaches this branch.
            default:
                ModelManager.a();
                return;
        }
    }

    public DeferredTask(int kind) {
        this.kind = kind;
    }

    private final void reset() {
    }
}
