package app.router;

import android.app.Activity;
import android.content.Intent;

import com.elbetix.ui.login.LoginListActivity;

/**
 * Routes to app-wide screens.
 */
public final class AppRouter {
    private AppRouter() {
    }

    /**
     * Opens the sign-in screen over the current one.
     */
    public static void goLogin(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, LoginListActivity.class));
    }
}
