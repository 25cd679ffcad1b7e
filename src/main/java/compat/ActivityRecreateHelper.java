package compat;

import android.app.Activity;
import android.os.Build;

/**
 * Recreates an activity where the platform does it cleanly. From API 28 on, Activity.recreate()
 * keeps the instance state, so it is used directly. Below that, false tells the caller to fall back
 * to its own recreate.
 */
public final class ActivityRecreateHelper {
    private ActivityRecreateHelper() {
    }

    public static boolean tryRecreate(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.recreate();
            return true;
        }
        return false;
    }
}
