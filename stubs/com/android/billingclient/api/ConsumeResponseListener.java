// Stand-in for Google Play Billing (com.android.billingclient; billing service, no Play store here): answer to consumeAsync.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
