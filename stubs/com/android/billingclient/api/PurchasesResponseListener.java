// Stand-in for Google Play Billing (com.android.billingclient; billing service, no Play store here): answer to queryPurchasesAsync.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
