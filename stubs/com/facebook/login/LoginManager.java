// Stand-in for the Facebook SDK (sign-in; not served here). A login starts the SDK's login screen
// for a result, as the real SDK does; nothing answers it here. When the result comes back through
// CallbackManager.onActivityResult it reports a cancel, unless a test's own call has set the
// token to hand back with setTestAccessToken and the result is RESULT_OK.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class LoginManager {
    /** The SDK's login request code. */
    private static final int LOGIN_REQUEST_CODE = 64206;
    private static LoginManager instance;

    private AccessToken current;
    private AccessToken testToken;
    private Set<String> requested = new LinkedHashSet<>();

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** For a test's own call (not Facebook SDK API): the token the next login hands back. */
    public synchronized void setTestAccessToken(AccessToken token) {
        this.testToken = token;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            AccessToken token;
            synchronized (this) {
                token = testToken;
                testToken = null;
            }
            if (token == null || resultCode != Activity.RESULT_OK) {
                callback.onCancel();
                return;
            }
            current = token;
            callback.onSuccess(new LoginResult(token, requested));
        });
    }

    public void logOut() {
        current = null;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        requested = new LinkedHashSet<>(permissions);
        Intent intent = new Intent("com.facebook.LOGIN");
        intent.setPackage(activity.getPackageName());
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }
}
