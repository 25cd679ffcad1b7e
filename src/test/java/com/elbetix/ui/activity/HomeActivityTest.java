package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.service.UpdateService;

import app.liveshow.fragment.CategoryHallFragment;
import app.profile.ProfileFragment;
import app.show.listener.FollowListFragment;
import app.show.listener.MessageListFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home shell: a signed-in user lands on the hall tab and switches pages with the bottom bar;
 * the server's upgrade notice offers the new version's download.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTest {

    @Test
    public void bottomTabsSwitchTheShownPage() throws Exception {
        Accounts.signIn("viewer", 0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(home.currentFragment instanceof CategoryHallFragment);

        Clicks.tap(home.findViewById(R.id.ds_me_tab));
        assertTrue(waitFor(() -> home.currentFragment instanceof FollowListFragment && home.currentFragment.isResumed()));
        Clicks.tap(home.findViewById(R.id.ds_message_tab));
        assertTrue(waitFor(() -> home.currentFragment instanceof MessageListFragment && home.currentFragment.isResumed()));
        Clicks.tap(home.findViewById(R.id.ds_profile_tab));
        assertTrue(waitFor(() -> home.currentFragment instanceof ProfileFragment && home.currentFragment.isResumed()));
        Clicks.tap(home.findViewById(R.id.ds_home_tab));
        // (On a language change the hall page is replaced by a new one under the same tag.)
        assertTrue(waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("liveshow") instanceof CategoryHallFragment
                && home.getSupportFragmentManager().findFragmentByTag("liveshow").isResumed()));
    }

    @Test
    public void upgradeNoticeStartsTheDownloadOfTheNewVersion() throws Exception {
        Accounts.signIn("updater", 0);
        String apk = server.baseUrl() + "static/app-new.apk";
        Accounts.post(server.baseUrl() + "stub/upgrade", new JSONObject().put("message", "Version 2 is out").put("url", apk));
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            android.app.Dialog[] notice = new android.app.Dialog[1];
            assertTrue("no upgrade notice", waitFor(() -> {
                for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d.isShowing() && d.findViewById(R.id.confirm_btn) != null
                            && BlacklistActivityTest.shows(d.getWindow().getDecorView(), "Version 2 is out")) {
                        notice[0] = d;
                    }
                }
                return notice[0] != null;
            }));
            Clicks.tap(notice[0].findViewById(R.id.confirm_btn));
            Intent download; // (after the home's own background services)
            do {
                download = shadowOf(home).getNextStartedService();
            } while (download != null && !download.getComponent().getClassName().equals(UpdateService.class.getName()));
            assertTrue("no download started", download != null);
            assertEquals(apk, download.getStringExtra("Key_Down_Url"));
        } finally {
            Accounts.post(server.baseUrl() + "stub/upgrade", new JSONObject().put("message", "").put("url", ""));
        }
    }
}
