// Stand-in for the shuzilm device-ID SDK (cn.shuzilm.core; native device fingerprinting, not
// served). The query id is made here once per install and kept in the app's preferences; no
// device label is known, so the label answer is an empty JSON object. Answers come on a
// background thread, as the SDK's do.
package cn.shuzilm.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

public final class Main {
    /** The SDK's lock, which its device-service report code (merged into BridgeTask) holds. */
    public static final ReentrantLock mLock = new ReentrantLock();
    private static final String PREFS = "cn.shuzilm.core";
    private static final String KEY_ID = "query_id";

    private Main() {
    }

    public static void getQueryID(Context context, String channel, String message, int mode, Listener listener) {
        Context app = context.getApplicationContext();
        new Thread(() -> {
            SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String id;
            synchronized (Main.class) {
                id = prefs.getString(KEY_ID, null);
                if (id == null) {
                    id = UUID.randomUUID().toString().replace("-", "");
                    prefs.edit().putString(KEY_ID, id).apply();
                }
            }
            listener.handler(id);
        }, "shuzilm-query").start();
    }

    public static void getDeviceLabel(int mode, Listener listener) {
        new Thread(() -> listener.handler("{}"), "shuzilm-label").start();
    }
}
