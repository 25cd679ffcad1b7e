// Stand-in for an internal of Google Play Billing (its obfuscated BillingClientImpl), so that the billing
// code R8 merged into own classes (DispatchTask kinds 6-8, BridgeTask) compiles: d = the broadcast manager
// holding the purchases-updated listener (c), g = log an event through the billing logger.
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzga;

public class a_2 {
    public final Broadcasts d;
    private final m_2 logger;

    public a_2(PurchasesUpdatedListener listener, m_2 logger) {
        this.d = new Broadcasts(listener);
        this.logger = logger;
    }

    /** Logs a failed call through the billing logger, when there is one. */
    public void g(zzga event) {
        if (this.logger != null) {
            this.logger.logBillingEvent(event);
        }
    }

    /** The broadcast manager: c = the listener told of purchase updates. */
    public static final class Broadcasts {
        public final PurchasesUpdatedListener c;

        public Broadcasts(PurchasesUpdatedListener listener) {
            this.c = listener;
        }
    }
}
