package com.android.billingclient.api;

import java.util.List;

/**
 * The purchase-update listener as R8 left it in this package (GooglePayMixController implements
 * it; the billing broadcast code in DispatchTask kind 8 calls it): a(result, purchases).
 */
public interface f_2 {

    void a(BillingResult result, List purchases);
}
