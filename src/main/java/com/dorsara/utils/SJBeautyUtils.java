/*
 * Static helpers for the beauty UI: dp-to-pixel conversion and string lookup through the
 * application held by SJBeautyEngine, a tap debouncer, a check that a Context is still usable,
 * two-button dialog builders, and a toast. The debouncer keeps one static timestamp shared by
 * every caller.
 */
package com.dorsara.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorsara.R;
import com.dorsara.SJBeautyEngine;
import com.dorsara.SJBeautySettingManager;
import com.dorsara.view.SJBeautyDialogActionCallBack;
import com.dorsara.view.SJBeautyUtilsDialog;

import java.util.List;

public class SJBeautyUtils {
    /**
     * Rounds to nearest by adding 0.5 before truncating: at density 2.75, 10dp gives 27.5 + 0.5 =
     * 28.
     */
    public static int dip2px(float dpValue) {
        final float scale = SJBeautyEngine.getInstance().getApplication().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getString(int resId) {
        return SJBeautyEngine.getInstance().getApplication().getResources().getString(resId);
    }

    // 上一次点击时间
    private static long lastClickTime;

    /**
     * 判断点击间隔是否过快，时间间隔如果小于设定时间(400毫秒)，认为是二次点击
     */
    public static boolean isFastClick() {
        // The timestamp updates on every call, fast or not, so taps 300 ms apart keep returning
        // true. The first call compares against 0 and returns false. One shared value serves every
        // button, so a tap on one button can block another.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD < 400) {
            return true;
        }
        return false;
    }

    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }

        // Contexts that are neither an Activity nor a Service, such as the Application, fall
        // through and count as alive.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isRestricted() || activity.isDestroyed()) {
                return false;
            }
        } else if (context instanceof Service) {
            // A Service counts as alive only if the system lists its class among running services.
            return isServiceAlive(context, context.getClass().getName());
        }

        return true;
    }

    /**
     * 判断服务是否运行
     */
    public static boolean isServiceAlive(Context context, String className) {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningServices is deprecated, and on newer Android versions it lists only the app's
        // own services.
        List<ActivityManager.RunningServiceInfo> runningService = myManager
                .getRunningServices(Integer.MAX_VALUE);

        if (runningService.size() <= 0) {
            return false;
        }

        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().equals(className)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    /**
     * 二选一选择框
     */
    public static SJBeautyUtilsDialog showDialogWithTwoButton(Context context, String title, String message, String leftString, int leftStyle, String rightString, int rightStyle, SJBeautyDialogActionCallBack clickListener, boolean hasEditText) {
        SJBeautyUtilsDialog sjUtilsDialog = new SJBeautyUtilsDialog(context, clickListener, hasEditText);
        sjUtilsDialog.showDialogWithTwoButton(title, message, "", leftString, leftStyle, rightString, rightStyle);
        return sjUtilsDialog;
    }


    /**
     * The right button's colour is parsed from SJBeautySettingManager.mRingColor; Color.parseColor
     * throws IllegalArgumentException if that string is not a valid colour.
     */
    public static void showResetBeautyDialog(Context context, SJBeautyDialogActionCallBack clickListener) {
        SJBeautyUtils.showDialogWithTwoButton(context, "", context.getResources().getString(R.string.beauty_dialog_ring_text_set_default_message), context
                .getResources().getString(R.string.beauty_dialog_ring_text_super_charge_no), context.getResources()
                .getColor(R.color.beauty_ring_end_color), context.getResources()
                .getString(R.string.beauty_dialog_ring_text_super_charge_yes), Color.parseColor(SJBeautySettingManager.mRingColor), clickListener, true);
    }


    /**
     * Null or empty text shows nothing. The application context is used, so no Activity is needed.
     */
    public static void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(SJBeautyEngine.getInstance().getApplication(), text, Toast.LENGTH_LONG).show();
        }

    }
}
