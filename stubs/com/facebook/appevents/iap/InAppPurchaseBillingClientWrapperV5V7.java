// Stand-in for the Facebook SDK (analytics; not served here): its billing client wrapper, whose
// purchase-history query is merged into app/tasks/BoundTask. Billing answers unpaid here: no purchase is
// found and the completion runs at once.
package com.facebook.appevents.iap;

import java.util.List;

public final class InAppPurchaseBillingClientWrapperV5V7 {
    private InAppPurchaseBillingClientWrapperV5V7() {
    }

    /** Queries the purchases of a type; none here, so only the completion runs. */
    public static void b(InAppPurchaseBillingClientWrapperV5V7 wrapper, Runnable completion,
            InAppPurchaseUtils.IAPProductType type, List productIds) {
        if (completion != null) {
            completion.run();
        }
    }
}
