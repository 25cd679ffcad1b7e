/*
 * Checks how the app's network layer reacts when the server ends a session, using stub endpoints
 * to create users, expire sessions and revoke login tokens. hook posts straight to a server path
 * and parses the JSON reply. signIn creates a fresh phone user through hook and then logs in
 * through the app's own API client, so the saved login info holds a real session and login token.
 * settingsCallStatus makes one authenticated call and reduces the reply to its status code, which
 * shows whether the client got past the ended session. The second test also sets a fake task list
 * whose top activity is HomeActivity.
 */
package com.elbetix.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import app.api.HolaApiClient;
import app.http.gzip.ApiRequest;

import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.ui.activity.BlacklistActivity;
import com.elbetix.ui.activity.FragmentContainerActivity;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.login.LoginListActivity;
import com.elbetix.utils.AppUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An ended session: renewed with the saved login token, or, when that is gone, back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest extends AppTest {

    /**
     * Seeded from nanoTime modulo 10,000,000, so phone numbers differ between runs as well as
     * within one; each incrementAndGet gives the next number.
     */
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 10_000_000));

    private static JSONObject hook(String path) throws Exception {
        // Sends a POST with no body; getInputStream throws on an HTTP error status, so a failing
        // stub call fails the test instead of returning an error body.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    /** Signs a new user in through the app's own phone login call; returns the uid. */
    private static int signIn() throws Exception {
        // Example: when NEXT reaches 1234, %08d gives "00001234" and the phone is "600001234",
        // nine digits.
        String phone = "6" + String.format("%08d", NEXT.incrementAndGet());
        // The stub creates the user with this phone, password and nation code and returns its uid
        // under data.uid; the login call below must pass the same three values.
        int uid = hook("stub/users?nationCode=966&password=pass123&phone=" + phone).getJSONObject("data").getInt("uid");
        HashMap<String, Object> status = new HolaApiClient(10)
                .loginWithMobilePassword(RuntimeEnvironment.getApplication(), phone, "pass123", "966");
        // A statuscode of 0 is treated as a successful login; checking it here stops later steps
        // from running without a session.
        assertEquals(0, status.get("statuscode"));
        return uid;
    }

    private static int settingsCallStatus() throws Exception {
        String reply = ApiRequest.getJsonOnce(HolaApiClient.getInstance().buildApiUrl("users/setting"));
        // An empty reply maps to Integer.MIN_VALUE, which never equals the expected 0, so a call
        // that yielded nothing fails the assertion instead of throwing in JSON parsing.
        return reply.isEmpty() ? Integer.MIN_VALUE : new JSONObject(reply).getJSONObject("status").getInt("statuscode");
    }

    @Test
    public void endedSessionIsRenewedThroughTheLoginToken() throws Exception {
        int uid = signIn();
        String session = AppUtils.getLoginInfo().getSessionId();
        // Only the server side ends here; the app still holds the old session id.
        hook("stub/session/expire?uid=" + uid);
        // A status of 0 means the call still succeeded after the session ended, and the next line
        // checks that a different session id was stored.
        assertEquals(0, settingsCallStatus());
        assertNotEquals(session, AppUtils.getLoginInfo().getSessionId());
    }

    @Test
    public void signedOutElsewhereReturnsToTheLoginScreen() throws Exception {
        int uid = signIn();
        FragmentContainerActivity settings = openSettings();
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, HomeActivity.class);
        shadowOf((ActivityManager) app.getSystemService("activity")).setTasks(Collections.singletonList(top));
        // the login token is revoked (signed out on another device), then the session ends
        hook("v2/users/login?accessToken=" + AppUtils.getLoginInfo().getSessionId());
        hook("stub/session/expire?uid=" + uid);
        // the next screen that asks for the user's own data finds the sign-in gone
        Clicks.tap(settings.findViewById(R.id.setting_item_blacklist));
        // Building the activity from the intent Settings started is what sends the request that
        // finds the sign-in gone.
        Robolectric.buildActivity(BlacklistActivity.class, nextStarted(settings)).setup();
        Intent[] next = new Intent[1];
        // Each polled intent is stored in the one-element array, so the one that ended the wait is
        // kept; if none comes, next[0] stays null and assertNotNull reports it.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull("no screen opened", next[0]);
        assertEquals(LoginListActivity.class.getName(), next[0].getComponent().getClassName());
        // The stored login token is cleared as well, so the session cannot be renewed afterwards.
        assertTrue(android.text.TextUtils.isEmpty(AppUtils.getLoginInfo().getLoginToken()));
    }
}
