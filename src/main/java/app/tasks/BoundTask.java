/*
 * Packs up to four arguments so that a library call can run later as a Runnable, with kind
 * choosing the target. Kind 0 calls ViewOnClickListener.a. Kinds 1 and 2 pass a billing wrapper, a
 * Runnable, a product type and a list to the wrapper's static method. Any other kind schedules an
 * event on a DefaultScheduler. Each cast assumes that the fields were filled for that kind and
 * throws ClassCastException otherwise.
 */
package app.tasks;

import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV2V4;
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV5V7;
import com.facebook.appevents.iap.InAppPurchaseUtils;
import com.facebook.appevents.suggestedevents.ViewOnClickListener;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;

import java.util.List;

import org.json.JSONObject;

public final class BoundTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Stores key in third and queue in fourth, which is the order run reads them back for
     * ViewOnClickListener.a.
     */
    public BoundTask(JSONObject task, String pendingState, ViewOnClickListener queue, String key) {
        this.kind = 0;
        this.first = task;
        this.second = pendingState;
        this.third = key;
        this.fourth = queue;
    }

    public BoundTask(int kind, Object listener, Object response, Object request, Object extra) {
        this.kind = kind;
        this.first = listener;
        this.second = response;
        this.third = request;
        this.fourth = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ViewOnClickListener.a(
                        (JSONObject) this.first,
                        (String) this.second,
                        (ViewOnClickListener) this.fourth,
                        (String) this.third);
                return;
            case 1:
                InAppPurchaseBillingClientWrapperV2V4.c((InAppPurchaseBillingClientWrapperV2V4) this.first, (Runnable) this.second, (InAppPurchaseUtils.IAPProductType) this.third, (List) this.fourth);
                return;
            case 2:
                InAppPurchaseBillingClientWrapperV5V7.b((InAppPurchaseBillingClientWrapperV5V7) this.first, (Runnable) this.second, (InAppPurchaseUtils.IAPProductType) this.third, (List) this.fourth);
                return;
            // Fields are read out of order: second is the transport context, fourth is the event
            // and third is the callback.
            default:
                ((DefaultScheduler) this.first).schedule((TransportContext) this.second, (EventInternal) this.fourth, (TransportScheduleCallback) this.third);
        }
    }
}
