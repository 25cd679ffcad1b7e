/*
 * Tests the login list's outside sign-ins against the test server. Each provider's test hook is
 * seeded with an OAuth token the server issued, the provider button is tapped, and the started
 * sign-in screen's result is fed back through the shadow activity. assertLaunchedHome then follows
 * the hand-over: the list must start LoadingActivity, which, built from that intent, must start
 * HomeActivity. TikTok goes through the browser instead: the redirect must resolve to the login
 * list and arrive as a new intent. Cancelled or refused sign-ins must leave the list open.
 */
package com.elbetix.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Looper;

import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.activity.LoadingActivity;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.linecorp.linesdk.auth.LineLoginApi;

import java.time.Duration;
import java.util.Date;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Signing in with an outside account: the login list hands the credential to the launcher, which logs in. */
@RunWith(RobolectricTestRunner.class)
public class LoginListActivityTest extends AppTest {

    @Test
    public void googleSignInOpensHome() throws Exception {
        // nanoTime gives each run its own account name.
        String account = "g" + System.nanoTime();
        // The token from addOAuthToken is one the server accepts for this account; the Google
        // client hands it out as its test account.
        GoogleSignIn.setTestAccount(account, server.addOAuthToken("google", account), account + "@mail.test", "Gina");
        LoginListActivity list = Robolectric.buildActivity(LoginListActivity.class).setup().get();
        Clicks.tap(list.findViewById(R.id.imgLoginGoogle));
        Intent signIn = nextStarted(list);
        assertNotNull("no sign-in screen", signIn);
        // The empty result intent carries no data, so the login can only use the account seeded
        // above.
        shadowOf(list).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        assertLaunchedHome(list);
    }

    /** From the login list's hand-over to the launcher, which logs in and opens home. */
    private static void assertLaunchedHome(LoginListActivity list) throws Exception {
        // This must be the first screen the list starts after the result.
        Intent toLoading = nextStarted(list);
        assertNotNull("the login list did not hand over", toLoading);
        assertEquals(LoadingActivity.class.getName(), toLoading.getComponent().getClassName());
        // The launcher is built from the exact hand-over intent, so it sees the extras the list
        // attached.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, toLoading).setup().get();
        Intent next = nextStarted(loading);
        assertNotNull("the launcher opened no screen", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cancelledSignInsStayOnTheList() throws Exception {
        LoginListActivity list = Robolectric.buildActivity(LoginListActivity.class).setup().get();
        // the sign-in screens of Google, Facebook and LINE come back cancelled
        int[] buttons = {R.id.imgLoginGoogle, R.id.imgLoginFace, R.id.imgLoginLine};
        // The toasts pair with the buttons by index. null means no toast is checked after Google's
        // cancel.
        String[] toasts = {null, "Sign-in cancelled", "LINE sign-in cancelled"};
        for (int i = 0; i < buttons.length; i++) {
            Clicks.tap(list.findViewById(buttons[i]));
            Intent signIn = nextStarted(list);
            assertNotNull("no sign-in screen", signIn);
            shadowOf(list).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent());
            // One second on the main looper lets the posted result handling and its toast run
            // before the toast is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (toasts[i] != null) {
                assertEquals(toasts[i], toast());
            }
        }
        // the TikTok page sends the browser back with an error
        signedApp();
        Clicks.tap(list.findViewById(R.id.imgLoginTikTok));
        nextStarted(list);
        // The error reply is delivered straight to onNewIntent. Its error text must become the
        // toast, with no screen started and the list not finishing.
        list.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(list.redirectUrl + "?error=access_denied")));
        assertEquals("access_denied", toast());
        assertNull(shadowOf(list).getNextStartedActivity());
        assertFalse(list.isFinishing());
    }

    @Test
    public void lineSignInOpensHome() throws Exception {
        String account = "l" + System.nanoTime();
        // 3_600_000 ms is a one-hour lifetime for the seeded LINE token.
        LineLoginApi.setTestLogin(account, "Lina", server.addOAuthToken("line", account), 3_600_000L);
        LoginListActivity list = Robolectric.buildActivity(LoginListActivity.class).setup().get();
        Clicks.tap(list.findViewById(R.id.imgLoginLine));
        Intent signIn = nextStarted(list);
        assertNotNull("no sign-in screen", signIn);
        shadowOf(list).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        assertLaunchedHome(list);
    }

    /** An installed app is signed: the TikTok authorize page is told the app's certificate. */
    private static Application signedApp() {
        Application app = RuntimeEnvironment.getApplication();
        SigningInfo signing = new SigningInfo();
        shadowOf(signing).setSignatures(new Signature[] {new Signature("0a0b0c")});
        // Writing into the package's own info makes PackageManager report the signature for the
        // app's package.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signing;
        return app;
    }

    @Test
    public void facebookSignInOpensHome() throws Exception {
        String account = "f" + System.nanoTime();
        // The token expires an hour after now (3_600_000 ms), so it is still valid when the login
        // runs.
        LoginManager.getInstance().setTestAccessToken(new AccessToken(
                server.addOAuthToken("facebook", account), account, new Date(System.currentTimeMillis() + 3_600_000L)));
        LoginListActivity list = Robolectric.buildActivity(LoginListActivity.class).setup().get();
        Clicks.tap(list.findViewById(R.id.imgLoginFace));
        Intent signIn = nextStarted(list);
        assertNotNull("no sign-in screen", signIn);
        shadowOf(list).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        assertLaunchedHome(list);
    }

    @Test
    public void tiktokWebSignInOpensHome() throws Exception {
        // The server issues a code for a new TikTok account, and the redirect below hands it back.
        String code = server.addOAuthToken("tiktok", "t" + System.nanoTime());
        Application app = signedApp();
        ActivityController<LoginListActivity> controller = Robolectric.buildActivity(LoginListActivity.class).setup();
        LoginListActivity list = controller.get();
        Clicks.tap(list.findViewById(R.id.imgLoginTikTok));
        Intent authorize = nextStarted(list);
        assertNotNull("no authorize page", authorize);
        assertEquals(Intent.ACTION_VIEW, authorize.getAction());
        // the authorize page sends the browser back to the app's redirect address with the code,
        // which the system hands to the login list
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(list.redirectUrl + "?code=" + code + "&state="
                + authorize.getData().getQueryParameter("state"))).addCategory(Intent.CATEGORY_BROWSABLE);
        // MATCH_DEFAULT_ONLY checks that the manifest's filter takes this browsable redirect, as a
        // browser hand-off would need.
        ResolveInfo handler = app.getPackageManager().resolveActivity(back, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("nothing takes the redirect", handler);
        assertEquals(LoginListActivity.class.getName(), handler.activityInfo.name);
        // newIntent delivers the redirect to the running instance, as the system does when the
        // browser returns.
        controller.newIntent(back);
        assertLaunchedHome(list);
    }
}
