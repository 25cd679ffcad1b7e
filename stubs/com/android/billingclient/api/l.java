// Stand-in for an internal of Google Play Billing (its obfuscated log-event helper), so that the billing
// code R8 merged into own classes (DispatchTask kinds 6-7, BridgeTask) compiles.
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzga;

public final class l {
    private l() {
    }

    /** A failure event: why the call failed, which call it was, and its result. */
    public static zzga a(int reason, int operation, BillingResult result) {
        return new zzga(reason, operation, result.getResponseCode(), result.getDebugMessage());
    }
}
