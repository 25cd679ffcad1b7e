// Stand-in for an internal of Google Play Billing (its obfuscated billing-logger interface), so that the
// logger R8 merged into an own class (MessageStore kind 9) compiles.
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;

public interface m_2 {
    /** Logs a failed call. */
    void logBillingEvent(zzga event);

    /** Logs a finished call. */
    void logBillingResult(zzge event);
}
