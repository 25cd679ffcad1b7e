/*
 * One click handler serves three roles, chosen by the action passed at construction. Action 0
 * opens the home entry, and action 1 handles the splash ad image and the skip counter. Any other
 * value drives the bottom tabs and the live-start logo. Every path first drops rapid repeat clicks
 * through Utils.isFastClick, and the logo path hands permission results to CylaRaStarter.
 */
package app.base;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.dialog.TaggedHolder;
import app.hall.SwitchRunnable;

import com.elbetix.R;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

public final class HomeTabClickListener implements View.OnClickListener {
    public final int action;
    public final HomeActivity activity;

    public HomeTabClickListener(HomeActivity homeActivity, int action) {
        this.action = action;
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View v) {
        HomeActivity activity = this.activity;
        switch (action) {
            case 0:
                if (!Utils.isFastClick()) {
                    Utils.openFromHome(activity);
                }
                return;
            case 1:
                if (!Utils.isFastClick()) {
                    int id = v.getId();
                    // In action 1 only image_ad and tv_count react, and any other view ID returns.
                    // tv_count hides the splash at once.
                    if (id != R.id.image_ad) {
                        if (id != R.id.tv_count) {
                            return;
                        }
                        HomeActivity.hideSplash(activity);
                        return;
                    }
                    // The ad image's tag holds the URL to open; a null or empty tag does nothing.
                    String url = (String) v.getTag();
                    if (url != null && !TextUtils.isEmpty(url)) {
                        Intent intent = null;
                        try {
                            intent = AppUtils.buildIntentFromUrl(activity.getApplicationContext(), url);
                        } catch (Exception e) {
                            e.getMessage();
                            Toast toast = Utils.toast;
                        }
                        // If building the intent threw or returned null, nothing else happens, and
                        // the splash handler keeps its pending messages.
                        if (intent != null) {
                            AppUtils.startActivitySafely(activity.getApplicationContext(), intent);
                            // After the target is launched, pending splash messages are cleared so
                            // they cannot fire, and a SwitchRunnable is posted one second later
                            // instead.
                            activity.splashHandler.removeCallbacksAndMessages(null);
                            new Handler().postDelayed(new SwitchRunnable(this, 16), 1000L);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                break;
        }
        if (!Utils.isFastClick()) {
            switch (v.getId()) {
                case R.id.ds_home_tab:
                    // Each tab switches only if it is not already selected, so tapping the current
                    // tab does nothing. Each view ID maps to the tab key written in its call, not
                    // to a key matching its name.
                    if (!activity.liveTab.isSelected()) {
                        // Only the live tab also shows pending dialogs and refreshes the language
                        // fragment after switching.
                        activity.switchTab("liveshow");
                        activity.showPendingDialogs();
                        activity.refreshLanguageFragment();
                        return;
                    }
                    return;
                case R.id.ds_me_tab:
                    if (!activity.followerTab.isSelected()) {
                        activity.switchTab("follower");
                        return;
                    }
                    return;
                case R.id.ds_message_tab:
                    if (!activity.findTab.isSelected()) {
                        activity.switchTab("find");
                        return;
                    }
                    return;
                case R.id.ds_profile_tab:
                    if (!activity.meTab.isSelected()) {
                        activity.switchTab("me");
                        return;
                    }
                    return;
                case R.id.logo:
                    Utils.prepareLiveStart(activity);
                    // The permission requester is created on the first logo tap and reused
                    // afterwards.
                    if (activity.permissionRequester == null) {
                        activity.permissionRequester = new TaggedHolder(activity);
                    }
                    // Asks for microphone, storage and camera together. CylaRaStarter handles
                    // the outcome.
                    activity.permissionRequester.requestPermissions(new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, new CylaRaStarter(activity));
                    return;
                default:
                    return;
            }
        }
    }
}
