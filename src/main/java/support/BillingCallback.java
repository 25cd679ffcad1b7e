package support;

/**
 * A Play Billing response code (BillingClient.BillingResponseCode values) kept for the billing
 * set-up of the recharge screen.
 */
public final class BillingCallback {
    public final int responseCode;

    public BillingCallback(int responseCode) {
        this.responseCode = responseCode;
    }
}
