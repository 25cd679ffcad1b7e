// Stand-in for an internal of Google Play Billing (package com.google.android.gms.internal.play_billing; its logging and
// intent-parsing helper), so that the billing code R8 merged into own classes compiles.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

public final class zzb {
    private zzb() {
    }

    /** The billing result carried in a result intent's extras (an error when there is none). */
    public static BillingResult zze(Intent intent, String tag) {
        if (intent == null) {
            zzk(tag, "Got null intent!");
            return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ERROR)
                    .setDebugMessage("An internal error occurred.").build();
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ERROR)
                    .setDebugMessage("An internal error occurred.").build();
        }
        Object code = extras.get("RESPONSE_CODE");
        int responseCode = code instanceof Integer ? (Integer) code : BillingClient.BillingResponseCode.ERROR;
        String message = extras.getString("DEBUG_MESSAGE", "");
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(message).build();
    }

    /** Logs a warning. */
    public static void zzk(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** Logs a warning with its cause. */
    public static void zzl(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }
}
