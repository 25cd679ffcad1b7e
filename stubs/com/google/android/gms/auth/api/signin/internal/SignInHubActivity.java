// Stand-in for Google Sign-In's hub activity (play-services-auth; needs Play services), so that the
// Google internal zbw in the tree (its loader callbacks) compiles. It hands back a cancel
// (RESULT_CANCELED, no data) unless a test's own call sets a result with setTestResult.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public class SignInHubActivity extends FragmentActivity {
    private static int testResultCode = Activity.RESULT_CANCELED;
    private static Intent testResultData;

    /** Sets the result the hub hands back (tests only). */
    public static void setTestResult(int resultCode, Intent data) {
        testResultCode = resultCode;
        testResultData = data;
    }

    /** The result code to hand back. */
    public static int zba(SignInHubActivity activity) {
        return testResultCode;
    }

    /** The result data to hand back. */
    public static Intent zbb(SignInHubActivity activity) {
        return testResultData;
    }
}
