package com.elbetix;

import app.api.HolaApiClient;

import com.elbetix.utils.AppUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.RuntimeEnvironment;

/** A user made through the API server's test hook and signed in through the app's own login request. */
public final class SignedInUser {

    private static final AtomicInteger NEXT = new AtomicInteger(new Random().nextInt(800000000));

    public final int uid;
    public final String phone;

    private SignedInUser(int uid, String phone) {
        this.uid = uid;
        this.phone = phone;
    }

    /** Creates a user on the server (not signed in). */
    public static SignedInUser create(String baseUrl, String nickname) throws Exception {
        String phone = "13" + String.format("%09d", NEXT.incrementAndGet());
        JsonObject reply = post(baseUrl + "stub/users?phone=" + phone + "&password=secret1&money=1000&nickname=" + nickname);
        return new SignedInUser(reply.getAsJsonObject("data").get("uid").getAsInt(), phone);
    }

    /** Creates a user and signs in as that user the way the app does (stores the login info). */
    public static SignedInUser signIn(String baseUrl, String nickname) throws Exception {
        return create(baseUrl, nickname).login();
    }

    /** Signs in as this user the way the app does. */
    public SignedInUser login() {
        HashMap<String, Object> status = new HolaApiClient()
                .loginWithMobilePassword(RuntimeEnvironment.getApplication(), phone, "secret1", "");
        if (status == null || !Integer.valueOf(0).equals(status.get("statuscode"))
                || AppUtils.getLoginInfo().getUserId() != uid) {
            throw new AssertionError("login failed: " + status);
        }
        return this;
    }

    static JsonObject post(String address) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(new byte[0]);
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
