/*
 * Static accessors over three SharedPreferences files that hold an MD5 string, an access token and
 * a MAC address string. Login info is cached in a static field: getLoginInfo fills it once from
 * the stored token, and saveLoginInfo replaces it before writing. Every write uses commit, which
 * blocks until the change is stored. All methods except the two MD5 ones go through
 * AppContext.context.
 */
package com.taltatec.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltatec.TaltaTecLoginResultInfo;

import app.context.AppContext;

public class SJSharedPreferencesUtil {
    private static TaltaTecLoginResultInfo loginInfo;

    public static String getLocalMd5(Context context) {
        SharedPreferences sp = context.getSharedPreferences("md5_info",
                Context.MODE_PRIVATE);
        // A missing entry yields an empty string rather than null.
        return sp.getString("md5", "");
    }

    public static void saveLocalMd5(Context context, String md5) {
        SharedPreferences.Editor editor = context.getSharedPreferences("md5_info",
                Context.MODE_PRIVATE).edit();
        editor.putString("md5", md5);
        editor.commit();
    }

    public static TaltaTecLoginResultInfo getLoginInfo() {
        if (loginInfo != null) {
            return loginInfo;
        }

        // The cache is set before the read, so if the read throws, an info with no token stays
        // cached and is returned on every later call.
        loginInfo = new TaltaTecLoginResultInfo();
        try {
            SharedPreferences sp = AppContext.context.getSharedPreferences("sj_net_login_info",
                    Context.MODE_MULTI_PROCESS);
            loginInfo.setAccessToken(sp.getString("accessToken", null));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return loginInfo;
    }

    public static void saveLoginInfo(TaltaTecLoginResultInfo loginInfo) {
        // A null argument is cached as null; the write then throws on getAccessToken and is only
        // printed, so the next getLoginInfo reloads from storage.
        SJSharedPreferencesUtil.loginInfo = loginInfo;

        try {
            SharedPreferences.Editor editor = AppContext.context.getSharedPreferences("sj_net_login_info",
                    Context.MODE_PRIVATE).edit();

            editor.putString("accessToken", SJSharedPreferencesUtil.loginInfo.getAccessToken());

            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void saveMacAddr(String macAddr) {
        try {
            SharedPreferences.Editor editor = AppContext.context.getSharedPreferences("sj_net_ext",
                    Context.MODE_PRIVATE).edit();

            editor.putString("macAddr", macAddr);

            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getMacAddr() {
        SharedPreferences sp = AppContext.context.getSharedPreferences("sj_net_ext",
                Context.MODE_PRIVATE);
        return sp.getString("macAddr", "");
    }
}
