// Stand-in for Google Sign-In (play-services-auth; needs Play services): the client whose sign-in
// intent the app starts. Nothing answers that intent here; the result the app reads comes from
// GoogleSignIn.getSignedInAccountFromIntent.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.setPackage(context.getPackageName());
        intent.putExtra("serverClientId", options.getServerClientId());
        return intent;
    }

    public Task<Void> signOut() {
        GoogleSignIn.signedOut();
        return Tasks.forResult(null);
    }
}
