/*
 * Tests the home activity on top of ChatAppTest's server setup. The tab test checks which fragment
 * is current after each bottom-bar tap. The other tests first configure a stub on the server,
 * start the home screen and assert what reaches the user: a splash ad with a countdown and link, a
 * news page from the chat server, an upgrade notice that starts a download, and a forced update
 * that leads to the store. Each test that sets a splash, upgrade or update stub clears it in a
 * finally block, so later tests start without it even when an assertion fails. shownDialog polls
 * all shown dialogs for one whose views contain a given text.
 */
package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elbetix.Accounts;
import com.elbetix.ChatAppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.mycard.activity.WalletActivity;
import com.elbetix.service.UpdateService;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.XmppManager;

import app.liveshow.fragment.CategoryHallFragment;
import app.profile.ProfileFragment;
import app.show.listener.FollowListFragment;
import app.show.listener.MessageListFragment;
import app.telrafen.ui.SharedInstanceHolder;

import java.io.File;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home shell: a signed-in user lands on the hall tab and switches pages with the bottom bar;
 * the server's splash ad, news, upgrade notice and forced update reach the user there.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends ChatAppTest {

    @Test
    public void bottomTabsSwitchTheShownPage() throws Exception {
        Accounts.signIn("viewer", 0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The hall page is current right after setup, without any tap.
        assertTrue(home.currentFragment instanceof CategoryHallFragment);

        Clicks.tap(home.findViewById(R.id.ds_me_tab));
        // Each wait requires the expected type and a resumed state, so a fragment that is only
        // attached does not pass.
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

    /**
     * The home screen as the start opens it for the user, signed in by phone, while the server has
     * a splash ad: the first start fetches its picture, the next one shows it.
     */
    public static HomeActivity homeWithSplashAd(Accounts user, String link) throws Exception {
        // The phone login is stored before startApp, so the start finds it.
        user.storeAsPhoneLogin();
        String picture = server.baseUrl() + "static/splash-ad.png";
        // The stub serves an ad with this picture and link and a count of 3 seconds, which is why
        // the test below first reads "Skip 3".
        Accounts.post(server.baseUrl() + "stub/splash", new JSONObject().put("image", picture).put("link", link).put("seconds", 3));
        try {
            startApp();
            // The picture is cached under the MD5 of its URL in the cache directory; a non-empty
            // file shows the first start downloaded it.
            File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), AppUtils.md5Encode(picture));
            assertTrue("the splash picture was not fetched", waitFor(() -> cached.length() > 0));
            // The second start finds the picture already cached, and its intent builds the home
            // activity that shows the ad.
            return Robolectric.buildActivity(HomeActivity.class, startApp()).setup().get();
        } finally {
            // Resetting the image to empty removes the splash ad for later tests.
            Accounts.post(server.baseUrl() + "stub/splash", new JSONObject().put("image", ""));
        }
    }

    @Test
    public void splashAdCountsDownAndItsLinkOpens() throws Exception {
        HomeActivity home = homeWithSplashAd(Accounts.signIn("adwatcher", 0), "beelive://getgold");
        assertEquals(View.VISIBLE, home.splashLayout.getVisibility());
        TextView skip = home.findViewById(R.id.tv_count);
        assertEquals("Skip 3", skip.getText().toString());
        // After 1.5 seconds the label has moved from 3 to 2: one one-second step has passed and
        // the next has not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("Skip 2", skip.getText().toString());

        // Tapping the picture follows the link given to homeWithSplashAd, which is expected to
        // open the wallet.
        Clicks.tap(home.findViewById(R.id.image_ad));
        Intent link = nextStarted(home);
        assertEquals(WalletActivity.class.getName(), link.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, home.splashLayout.getVisibility());
    }

    @Test
    public void newsFromTheChatServerPopsUpOnTheHall() throws Exception {
        Accounts reader = Accounts.signIn("newsreader", 0);
        reader.storeAsPhoneLogin();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, startApp()).setup().get();
        // The service intent the home started is built and created here; the test then waits for
        // the chat login before sending news.
        Robolectric.buildService(ShowselfService.class, shadowOf(home).getNextStartedService()).create();
        assertTrue("the app never logged in to the chat server", waitFor(() -> XmppManager.getInstance().isLoggedIn()));

        String page = server.baseUrl() + "static/h5/news.html";
        // The notice body has type 1003 and location hall, and it is closeable; expiretime is in
        // seconds, one hour ahead, for example 1000000 + 3600 = 1003600 when now is second
        // 1000000.
        Accounts.post(server.baseUrl() + "stub/notice", new JSONObject().put("uid", reader.uid).put("body", new JSONObject()
                .put("type", 1003).put("h5url", page).put("location", "hall")
                .put("expiretime", System.currentTimeMillis() / 1000 + 3600).put("closeable", true)));
        // The holder's dialog and webView fields are checked with instanceof and cast before use.
        assertTrue("no news shown", waitFor(() -> SharedInstanceHolder.instance.dialog instanceof Dialog
                && ((Dialog) SharedInstanceHolder.instance.dialog).isShowing()));
        String shown = shadowOf((WebView) SharedInstanceHolder.instance.webView).getLastLoadedUrl();
        // The loaded URL must be the page with an activity query parameter appended, and only that
        // prefix is checked; the URL itself is the failure message.
        assertTrue(shown, shown.startsWith(page + "?activity="));
    }

    @Test
    public void upgradeNoticeStartsTheDownloadOfTheNewVersion() throws Exception {
        Accounts.signIn("updater", 0);
        String apk = server.baseUrl() + "static/app-new.apk";
        Accounts.post(server.baseUrl() + "stub/upgrade", new JSONObject().put("message", "Version 2 is out").put("url", apk));
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            Dialog notice = shownDialog("Version 2 is out");
            assertEquals("Upgrade now", ((TextView) notice.findViewById(R.id.confirm_btn)).getText().toString());
            Clicks.tap(notice.findViewById(R.id.confirm_btn));
            Intent download; // (after the home's own background services)
            // Each getNextStartedService call removes the next started service intent; the loop
            // skips the home's other services until UpdateService appears or none is left, which
            // gives null.
            do {
                download = shadowOf(home).getNextStartedService();
            } while (download != null && !download.getComponent().getClassName().equals(UpdateService.class.getName()));
            assertTrue("no download started", download != null);
            // The download URL travels in the "Key_Down_Url" extra and must equal the apk URL
            // given to the stub.
            assertEquals(apk, download.getStringExtra("Key_Down_Url"));
        } finally {
            Accounts.post(server.baseUrl() + "stub/upgrade", new JSONObject().put("message", "").put("url", ""));
        }
    }

    @Test
    public void forcedUpdateStaysUntilTheUserGoesToTheStore() throws Exception {
        Accounts.signIn("forced", 0).storeAsPhoneLogin();
        // The stub offers version 9.1.0 with a change log; the dialog is found by its title text
        // and its tv_version view shows the log.
        Accounts.post(server.baseUrl() + "stub/update", new JSONObject().put("version", "9.1.0").put("log", "Faster rooms"));
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, startApp()).setup().get();
            Dialog update = shownDialog("Version 9.1.0 is available");
            assertEquals("Faster rooms", ((TextView) update.findViewById(R.id.tv_version)).getText().toString());
            update.onBackPressed();
            // Back must leave the dialog showing, so the update cannot be dismissed that way.
            assertTrue("back closed the forced update", update.isShowing());

            Clicks.tap(update.findViewById(R.id.tv_update));
            Intent store = nextStarted(home);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The store intent is ACTION_VIEW on a market URI with the app's own package name.
            assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
        } finally {
            Accounts.post(server.baseUrl() + "stub/update", new JSONObject().put("version", ""));
        }
    }

    /** The dialog showing this text, once shown. */
    private static Dialog shownDialog(String text) throws InterruptedException {
        // The one-element array lets the lambda hand the match out; the loop keeps the last
        // showing dialog whose decor view has a text containing the given one.
        Dialog[] shown = new Dialog[1];
        assertTrue("no dialog shows " + text, waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && anyText(d.getWindow().getDecorView(), t -> t.getText().toString().contains(text))) {
                    shown[0] = d;
                }
            }
            return shown[0] != null;
        }));
        return shown[0];
    }
}
