// Stand-in for the Facebook SDK (analytics and sign-in; not served here): its login fragment, whose result code
// is merged into app/dialog/DelegatingCallback: g passes an activity result on, h ends the login
// activity with the outcome (a cancel unless a token came back).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;

public class LoginFragment extends Fragment {

    /** Hands an activity result to the waiting callback. */
    public static void g(Function1 callback, ActivityResult result) {
        callback.invoke(result);
    }

    /** Ends the hosting activity with the login's outcome. */
    public static void h(LoginFragment fragment, LoginClient.Result result) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (result == null || result.isCancelled()) {
            activity.setResult(Activity.RESULT_CANCELED);
        } else {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("access_token", result.token));
        }
        activity.finish();
    }
}
