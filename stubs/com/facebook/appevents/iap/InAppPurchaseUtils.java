// Stand-in for the Facebook SDK (analytics; not served here): the in-app purchase helpers, of which
// only the product type is used (by app/tasks/BoundTask).
package com.facebook.appevents.iap;

public final class InAppPurchaseUtils {
    private InAppPurchaseUtils() {
    }

    public enum IAPProductType {
        INAPP, SUBS
    }
}
