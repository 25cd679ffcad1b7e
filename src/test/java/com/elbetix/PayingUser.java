package com.elbetix;

import android.os.Build;

import com.elbetix.domain.LoginResultInfo;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.XmppManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * A user with a given coin balance, made through the server's test hook and signed in through the
 * server's password login, the reply stored the way the app stores it (AppUtils.saveLoginInfo).
 */
public final class PayingUser {

    private static final AtomicLong NEXT_PHONE = new AtomicLong(new Random().nextInt(800_000_000));

    public final int uid;
    public final String phone;
    public final LoginResultInfo login;

    private PayingUser(String base, int money, int diamond) throws Exception {
        phone = "15" + String.format("%09d", NEXT_PHONE.incrementAndGet());
        JSONObject made = post(base + "stub/users", new JSONObject()
                .put("phone", phone).put("password", "secret12").put("money", money).put("diamond", diamond));
        uid = made.getInt("uid");
        // sent as the app's HTTP clients send it: the server takes serv_*.php calls, which carry no
        // token, for the user last signed in from that client
        JSONObject reply = post(base + "v2/users/login/mobile/pass", new JSONObject()
                .put("phone", phone).put("password", "secret12"),
                XmppManager.userPrefix + "_" + Build.VERSION.RELEASE + "_" + Build.MODEL);
        login = LoginResultInfo.jsonToLoginInfo(reply.toString());
    }

    /** Creates a user holding the given coins and makes it the app's signed-in user. */
    public static PayingUser create(String base, int money) throws Exception {
        return create(base, money, 0);
    }

    /** Creates a user holding the given coins and earned diamonds and makes it the app's signed-in user. */
    public static PayingUser create(String base, int money, int diamond) throws Exception {
        PayingUser u = new PayingUser(base, money, diamond);
        u.signIn();
        return u;
    }

    private void signIn() {
        AppUtils.saveLoginInfo(login);
    }

    /**
     * Forgets the app's last taps: its double-tap guard keeps them in a static array across tests,
     * while the test clock starts again at the same time in every test.
     */
    public static void forgetTaps() throws Exception {
        java.lang.reflect.Field f = com.showself.utils.Utils.class.getDeclaredField("lastTapTimes");
        f.setAccessible(true);
        java.util.Arrays.fill((long[]) f.get(null), 0L);
    }

    /** Calls the server directly and returns the reply's data object (statuscode 0 expected). */
    public static JSONObject post(String url, JSONObject body) throws Exception {
        return post(url, body, "test");
    }

    private static JSONObject post(String url, JSONObject body, String userAgent) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("User-Agent", userAgent);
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
