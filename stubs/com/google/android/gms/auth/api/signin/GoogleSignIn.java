// Stand-in for Google Sign-In (play-services-auth; needs Play services). It reports a cancel
// (ApiException with status 12501, SIGN_IN_CANCELLED) unless a test's own call has set the
// account to hand back with setTestAccount.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED */
    private static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount testAccount;
    private static GoogleSignInAccount signedIn;

    private GoogleSignIn() {
    }

    /** For a test's own call (not Play services API): the account the next sign-in hands back. */
    public static synchronized void setTestAccount(String id, String idToken, String email, String displayName) {
        testAccount = new GoogleSignInAccount(id, idToken, email, displayName);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static synchronized Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = testAccount;
        testAccount = null;
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "sign in cancelled")));
        }
        signedIn = account;
        return Tasks.forResult(account);
    }

    static synchronized void signedOut() {
        signedIn = null;
    }
}
