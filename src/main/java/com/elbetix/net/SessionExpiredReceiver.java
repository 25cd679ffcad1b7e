/*
 * Reacts to the session-expired broadcast by clearing the stored login token, settings, session
 * group, notification counts and cookies. It then sets ShowSelfApp.pluginReady, so repeat
 * broadcasts are ignored while that flag stays true. If this app's task is on top, it opens a
 * loading or login screen. Finally it stops two services. Cleanup and redirect each sit in their
 * own try, so a failure in one still lets the next run.
 */
package com.elbetix.net;

import app.account.AppSession;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.NotificationNumber;
import com.elbetix.download.service.DownloadService;
import com.elbetix.ui.activity.LoadingActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.ui.activity.ShowselfService;
import com.elbetix.ui.login.LoginListActivity;
import com.elbetix.utils.AppUtils;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import java.util.List;

import app.api.HolaApiClient;

public class SessionExpiredReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The action match ignores case, and pluginReady works as a latch: only a broadcast that
        // arrives while it is false runs anything.
        if ("SHOWSELF_SESSION_EXPIRED_ACTION".equalsIgnoreCase(intent.getAction()) && !ShowSelfApp.pluginReady) {
            Bundle extras = intent.getExtras();
            try {
                HolaApiClient.getInstance().target = null;
                // The toast shows only when extras exist and carry a message.
                if (extras != null && extras.containsKey("message") && !ShowSelfApp.pluginReady) {
                    Utils.showToast(extras.getString("message"));
                }
                LoginResultInfo loginInfo = AppUtils.getLoginInfo();
                // The token is nulled and the info saved back, so the persisted login keeps its
                // other fields but no token.
                loginInfo.setLoginToken((String) null);
                AppUtils.saveLoginInfo(loginInfo);
                app.config.FoxDatabase.settings.clear();
                // The session group preference is overwritten with an empty string rather than
                // removed.
                SharedPreferences.Editor edit = ShowSelfApp.getInstance().getSharedPreferences("sesssionGroup", Context.MODE_PRIVATE).edit();
                edit.putString("sesssionGroup", "");
                edit.apply();
                // A rapid_sign key keeps the AppSession login info; without it that info is
                // cleared too. With null extras this call throws, and the catch skips the rest of
                // the block.
                if (!extras.containsKey("rapid_sign")) {
                    AppSession.getDefaultInstance().clearLoginInfo();
                }
                NotificationNumber.getShareNotificationNum().clearNum();
                CookieSyncManager.createInstance(context);
                CookieManager.getInstance().removeAllCookie();
            } catch (Exception e) {
                e.getMessage();
                Toast toast = Utils.toast;
            }
            // Set after the cleanup try whether or not it threw, so even a failed cleanup blocks
            // further handling.
            ShowSelfApp.pluginReady = true;
            try {
                Toast toast = Utils.toast;
                String packageName = context.getPackageName();
                // Only the top task is fetched, and the redirect runs only when its top activity
                // belongs to this package.
                List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService("activity")).getRunningTasks(1);
                if (runningTasks.size() > 0 && packageName.equals(runningTasks.get(0).topActivity.getPackageName())) {
                    Intent startIntent = new Intent();
                    // FLAG_ACTIVITY_NEW_TASK is required when starting an
                    // activity from a receiver's context.
                    startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Reading extras here throws on null extras, and the catch below then skips
                    // the redirect.
                    int roomId = extras.getInt("roomid", 0);
                    // A missing or 0 room id falls back to the current TelraFenActivity's room.
                    if (roomId == 0 && (ShowSelfApp.getInstance().getCurrentActivity() instanceof TelraFenActivity)) {
                        roomId = ((TelraFenActivity) ShowSelfApp.getInstance().getCurrentActivity()).roomId;
                    }
                    startIntent.putExtra("roomid", roomId);
                    // A true fromCustomPage starts nothing. Otherwise skip_to_page 2 opens
                    // LoadingActivity, while 1 or a missing key opens LoginListActivity; any other
                    // value leaves the intent without a target class.
                    if (!extras.getBoolean("fromCustomPage")) {
                        if (extras.containsKey("skip_to_page")) {
                            int skipToPage = extras.getInt("skip_to_page");
                            if (skipToPage == 2) {
                                startIntent.setClass(context, LoadingActivity.class);
                            } else if (skipToPage == 1) {
                                startIntent.setClass(context, LoginListActivity.class);
                            }
                        } else {
                            startIntent.setClass(context, LoginListActivity.class);
                        }
                        context.startActivity(startIntent);
                    }
                }
            } catch (Exception e) {
                e.getMessage();
                Toast toast = Utils.toast;
            }
            // Both services are stopped even when either try block failed, because these calls sit
            // outside them.
            context.stopService(new Intent(context, ShowselfService.class));
            context.stopService(new Intent(context, DownloadService.class));
        }
    }
}
