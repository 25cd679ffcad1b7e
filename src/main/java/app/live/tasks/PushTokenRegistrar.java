/*
 * Permission listener that, from either callback, makes sure a FirebaseApp exists and then
 * requests the Firebase Messaging token, handing completion to CallbackHub. onResult first
 * dismisses the progress dialog and shows an error dialog built from the received string.
 */
package app.live.tasks;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.showself.utils.Utils;

import app.callback.PermissionResultListener;
import app.core.CallbackHub;
import app.view.ActionCallback;

public final class PushTokenRegistrar implements PermissionResultListener {

    public HomeActivity activity;

    @Override
    public void onDone() {
        try {
            // The app is initialised only when none exists, because Firebase rejects a second
            // initialisation of the default app.
            if (FirebaseApp.getApps(ShowSelfApp.instance).isEmpty()) {
                FirebaseApp.initializeApp(ShowSelfApp.instance);
            }
            FirebaseMessaging.getInstance()
                    .getToken()
                    .addOnCompleteListener((com.google.android.gms.tasks.OnCompleteListener) new CallbackHub(5));
        } catch (Exception exception) {
            exception.getMessage();
            exception.printStackTrace();
        }
    }

    @Override
    public void onResult(String token) {
        // Unlike onDone, this path closes any progress dialog and reports the received string
        // before making the same token request.
        HomeActivity activity = this.activity;
        Utils.dismissProgressDialog();
        new ActionCallback(activity, 9).showErrorDialog(token);
        try {
            if (FirebaseApp.getApps(ShowSelfApp.instance).isEmpty()) {
                FirebaseApp.initializeApp(ShowSelfApp.instance);
            }
            FirebaseMessaging.getInstance()
                    .getToken()
                    .addOnCompleteListener((com.google.android.gms.tasks.OnCompleteListener) new CallbackHub(5));
        } catch (Exception exception) {
            exception.getMessage();
            exception.printStackTrace();
        }
    }
}
