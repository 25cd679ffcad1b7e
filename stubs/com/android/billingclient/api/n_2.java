// Stand-in for an internal of Google Play Billing (its obfuscated table of BillingResult constants), so
// that the billing timeout code R8 merged into own classes (DispatchTask kinds 6-7, BridgeTask) compiles.
package com.android.billingclient.api;

public final class n_2 {
    /** The service did not answer in time. */
    public static final BillingResult j = BillingResult.newBuilder()
            .setResponseCode(BillingClient.BillingResponseCode.SERVICE_TIMEOUT)
            .setDebugMessage("Timeout communicating with service.")
            .build();

    private n_2() {
    }
}
