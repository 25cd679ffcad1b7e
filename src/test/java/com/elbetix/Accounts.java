package com.elbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.account.AppSession;
import app.api.HolaApiClient;

import com.elbetix.domain.LoginResultInfo;
import com.elbetix.utils.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Users for the tests: made through the API server's test hook (with a nickname and coins), signed
 * in through the app's own password login, which stores the LoginResultInfo as the app does.
 */
public final class Accounts {

    private static final AtomicInteger NEXT = new AtomicInteger(new Random().nextInt(800_000_000));

    public final int uid;
    public final String phone;

    private Accounts(int uid, String phone) {
        this.uid = uid;
        this.phone = phone;
    }

    /** Creates a user holding the given coins, with a fresh phone number (not signed in). */
    public static Accounts create(String nickname, int money) throws Exception {
        return create(nickname, money, 0);
    }

    /** Creates a user holding the given coins and earned diamonds (not signed in). */
    public static Accounts create(String nickname, int money, int diamond) throws Exception {
        return create(new JSONObject().put("money", money).put("diamond", diamond).put("nickname", nickname));
    }

    /** Creates a signed anchor (the "Me" page shows it signed) holding the given coins (not signed in). */
    public static Accounts createSigned(String nickname, int money) throws Exception {
        return create(new JSONObject().put("money", money).put("nickname", nickname).put("signed", 1));
    }

    /** Creates a signed anchor holding the given coins and earned diamonds (not signed in). */
    public static Accounts createSigned(String nickname, int money, int diamond) throws Exception {
        return create(new JSONObject().put("money", money).put("diamond", diamond).put("nickname", nickname).put("signed", 1));
    }

    /** A new phone number of the app's default country (966), registered with the password when one is given. */
    public static String phone(String password) throws Exception {
        String phone = "5" + String.format("%08d", NEXT.incrementAndGet() % 100_000_000);
        if (password != null) {
            post(AppTest.server.baseUrl() + "stub/users",
                    new JSONObject().put("nationCode", "966").put("phone", phone).put("password", password));
        }
        return phone;
    }

    private static Accounts create(JSONObject user) throws Exception {
        String phone = "13" + String.format("%09d", NEXT.incrementAndGet());
        JSONObject made = post(AppTest.server.baseUrl() + "stub/users", user.put("phone", phone).put("password", "secret1"));
        return new Accounts(made.getInt("uid"), phone);
    }

    /** Creates a user and signs in as that user the way the app does. */
    public static Accounts signIn(String nickname, int money) throws Exception {
        Accounts user = create(nickname, money);
        user.login();
        return user;
    }

    /** Signs in as this user as the app does with phone and password; returns the stored login. */
    public LoginResultInfo login() {
        HashMap<String, Object> status = new HolaApiClient().loginWithMobilePassword(
                RuntimeEnvironment.getApplication(), phone, "secret1", "");
        assertNotNull("no login reply", status);
        assertEquals("login failed: " + status, 0, status.get("statuscode"));
        LoginResultInfo info = AppUtils.getLoginInfo();
        assertNotNull(info);
        assertEquals("signed in as another user", uid, info.getUserId());
        return info;
    }

    /** Stores this user's login as the phone login screen does after its password login (MyPhoneRegActivity). */
    public void storeAsPhoneLogin() {
        AppSession.saveLoginType(0);
        AppSession.saveCommonCredentials(phone, "secret1");
    }

    /** Signs in as a new user and starts a live show in that user's room; returns the user id. */
    public static int liveAnchor(String nickname) throws Exception {
        return liveAnchor(nickname, 0);
    }

    /** Signs in as a new user holding the given coins and starts a live show in that user's room. */
    public static int liveAnchor(String nickname, int money) throws Exception {
        int uid = signIn(nickname, money).uid;
        HashMap<String, Object> status = HolaApiClient.enterRoom(uid, 1, "hello", uid, true, 0,
                RuntimeEnvironment.getApplication());
        assertNotNull("no enter reply", status);
        assertEquals("going live failed: " + status, 0, status.get("statuscode"));
        return uid;
    }

    /** The signed-in user's coin balance, asked of the server as the app asks it (serv_getsysgifts). */
    public static long money(LoginResultInfo user) {
        try {
            return post(AppTest.server.baseUrl() + "v2/serv_getsysgifts.php",
                    new JSONObject().put("sessionid", user.getSessionId())).getLong("money");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the server directly and returns the reply's data object (statuscode 0 expected). */
    public static JSONObject post(String url, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("User-Agent", "test");
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject reply;
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            reply = new JSONObject(buf.toString("UTF-8"));
        }
        JSONObject status = reply.getJSONObject("status");
        if (status.getInt("statuscode") != 0) {
            throw new IOException(url + ": " + status);
        }
        return reply.getJSONObject("data");
    }
}
