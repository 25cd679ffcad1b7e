// Stand-in for Google Play Billing (com.android.billingclient; billing service, no Play store
// here). It connects at once and answers on the main looper. It answers unpaid unless a test's
// own call sets otherwise: Play knows no products (empty SKU lists) unless a test adds them with
// addTestSkuDetails; a purchase flow ends in USER_CANCELED unless a test has set the purchase it
// should end in with setTestPurchase; there are no owned purchases but the ones those flows made,
// and consuming removes them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    private static final Map<String, SkuDetails> TEST_SKUS = new LinkedHashMap<>();
    private static final Map<String, Purchase> OWNED = new LinkedHashMap<>();
    private static Purchase nextPurchase;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean ready;
    private boolean closed;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    // ---- for a test's own call (not Play Billing API) ----

    /** Makes Play know a product, given as Play's SKU JSON ("productId", "type", "price", ...). */
    public static synchronized void addTestSkuDetails(String skuDetailsJson) throws JSONException {
        SkuDetails sku = new SkuDetails(skuDetailsJson);
        TEST_SKUS.put(sku.getSku(), sku);
    }

    /** The next purchase flow ends in OK with this purchase (Play's purchase JSON and signature). */
    public static synchronized void setTestPurchase(String purchaseJson, String signature) throws JSONException {
        nextPurchase = new Purchase(purchaseJson, signature);
    }

    // ---- Play Billing API ----

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        if (closed) {
            post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.DEVELOPER_ERROR,
                    "Client was already closed and can't be reused. Please create another instance.")));
            return;
        }
        ready = true;
        post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
        closed = true;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!ready) {
            post(() -> responseListener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String id : params.getSkusList()) {
                SkuDetails sku = TEST_SKUS.get(id);
                if (sku != null && params.getSkuType().equals(sku.getType())) {
                    found.add(sku);
                }
            }
        }
        post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    /** Shows no UI; the outcome comes through the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        Purchase purchase;
        synchronized (BillingClient.class) {
            if (OWNED.containsKey(params.getSkuDetails().getSku())) {
                BillingResult owned = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
                post(() -> listener.onPurchasesUpdated(owned, null));
                return owned;
            }
            purchase = nextPurchase;
            nextPurchase = null;
            if (purchase != null) {
                OWNED.put(params.getSkuDetails().getSku(), purchase);
            }
        }
        if (purchase == null) {
            post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled."), null));
        } else {
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), purchases));
        }
        return result(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        if (!ready) {
            post(() -> responseListener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<Purchase> purchases;
        synchronized (BillingClient.class) {
            purchases = new ArrayList<>(OWNED.values());
        }
        post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        String token = params.getPurchaseToken();
        if (!ready) {
            post(() -> responseListener.onConsumeResponse(disconnected(), token));
            return;
        }
        boolean removed = false;
        synchronized (BillingClient.class) {
            for (Map.Entry<String, Purchase> e : OWNED.entrySet()) {
                if (token.equals(e.getValue().getPurchaseToken())) {
                    OWNED.remove(e.getKey());
                    removed = true;
                    break;
                }
            }
        }
        BillingResult r = removed ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        post(() -> responseListener.onConsumeResponse(r, token));
    }

    private void post(Runnable r) {
        main.post(r);
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(context, listener);
        }
    }
}
