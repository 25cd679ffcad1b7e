package app.callback2;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection handles for the dark status bar icons of Flyme builds, looked up once. Each stays
 * null (or 0) where the platform lacks it.
 */
public final class FlymeStatusBarHelper {
    /** Activity.setStatusBarDarkIcon(boolean), present on Flyme only. */
    public static Method darkIconMethod;
    /** WindowManager.LayoutParams.statusBarColor, present on Flyme only. */
    public static Field statusBarField;
    /** View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, read from the framework. */
    public static int lightStatusBarFlag;

    static {
        try {
            darkIconMethod = Activity.class.getMethod("setStatusBarDarkIcon", boolean.class);
        } catch (NoSuchMethodException e) {
            darkIconMethod = null;
        }
        try {
            statusBarField = WindowManager.LayoutParams.class.getField("statusBarColor");
        } catch (NoSuchFieldException e) {
            statusBarField = null;
        }
        try {
            lightStatusBarFlag = View.class.getField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR").getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            lightStatusBarFlag = 0;
        }
    }

    private FlymeStatusBarHelper() {
    }
}
