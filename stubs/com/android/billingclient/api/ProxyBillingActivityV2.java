// Stand-in for an internal of Google Play Billing (its proxy activity for the external-offer and
// alternative-billing-only dialogs), so that the billing code R8 merged into own classes (CallbackDispatcher,
// TypedDelegate) compiles: c and d are the receivers that get the dialogs' response codes.
package com.android.billingclient.api;

import android.os.ResultReceiver;

import androidx.activity.ComponentActivity;

public class ProxyBillingActivityV2 extends ComponentActivity {
    /** Receives the alternative-billing-only dialog's response. */
    public ResultReceiver c;
    /** Receives the external-offer dialog's response. */
    public ResultReceiver d;
}
