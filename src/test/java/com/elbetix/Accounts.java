package com.elbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.api.HolaApiClient;

import com.elbetix.domain.LoginResultInfo;
import com.elbetix.utils.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.RuntimeEnvironment;

/**
 * Signed-in users for the tests: made through the API server's test hook, signed in through the
 * app's own password login (which stores the LoginResultInfo as the app does).
 */
public final class Accounts {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 100000));

    private Accounts() {
    }

    /** Creates a user with a fresh phone number; returns the phone number. */
    public static String create(String nickname, int money) throws Exception {
        String phone = "139" + String.format("%08d", NEXT.incrementAndGet());
        hook("stub/users?phone=" + phone + "&password=secret1&money=" + money
                + "&nickname=" + URLEncoder.encode(nickname, "UTF-8"));
        return phone;
    }

    /** Signs in as the app does with phone and password; returns the stored login. */
    public static LoginResultInfo login(String phone) {
        HashMap<String, Object> status = new HolaApiClient().loginWithMobilePassword(
                RuntimeEnvironment.getApplication(), phone, "secret1", "");
        assertNotNull("no login reply", status);
        assertEquals("login failed: " + status, 0, status.get("statuscode"));
        LoginResultInfo info = AppUtils.getLoginInfo();
        assertNotNull(info);
        return info;
    }

    /** Signs in as a new user and starts a live show in that user's room; returns the user id. */
    public static int liveAnchor(String nickname) throws Exception {
        int uid = login(create(nickname, 0)).getUserId();
        HashMap<String, Object> status = HolaApiClient.enterRoom(uid, 1, "hello", uid, true, 0,
                RuntimeEnvironment.getApplication());
        assertNotNull("no enter reply", status);
        assertEquals("going live failed: " + status, 0, status.get("statuscode"));
        return uid;
    }

    private static String hook(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppTest.server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            String reply = out.toString(StandardCharsets.UTF_8);
            if (!reply.contains("\"statuscode\":0")) {
                throw new IllegalStateException(path + ": " + reply);
            }
            return reply;
        }
    }
}
