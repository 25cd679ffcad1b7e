package com.elbetix.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.account.AppSession;
import app.api.HolaApiClient;
import app.base.BaseActivity;
import app.base.LoadingIndexedVersionCallback;
import app.base.LoadingVersionCallback;
import app.http.gzip.ApiRequest;
import app.http.gzip.ResponseParser;
import app.net.MapHolder;
import app.ui.adapter.BitmapTarget;

import com.bumptech.glide.Glide;

import com.elbetix.domain.LoginResultInfo;
import com.elbetix.rsparser.DefaultResourceProvider;
import com.elbetix.ui.login.LoginListActivity;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

/**
 * The launcher. It signs the user in again (the saved login token, or the third-party sign-in the
 * login screen has just stored), fetches the server configuration (among it the chat server's
 * address, the splash ad), brings the resource tables up to the server's version, then opens
 * HomeActivity (with the splash ad) when signed in or LoginListActivity when not. It stays under
 * the login screens until a login finishes it with the FINISH_LOADING_ACTIVITY broadcast.
 */
public class LoadingActivity extends BaseActivity {
    public static int NONE = 0;

    /**
     * Request codes answered through {@link #handler}.
     */
    public static final int CODE_LOGIN_THIRD_PARTY = 1003;
    public static final int CODE_LOGIN_TOKEN = 10003;
    /**
     * Message sent when the server configuration has been fetched (or failed).
     */
    public static final int MSG_CONFIG_DONE = 1;

    public int roomId;
    public String pageview;
    public boolean loggedIn;
    public boolean pageOpened;
    public BroadcastReceiver finishReceiver;
    public Handler handler;
    /**
     * The splash ad of the server configuration (ad_display_url, ad_hyper_link, time_count), handed
     * to HomeActivity under the same names; empty when the server has none.
     */
    public String adDisplayUrl = "";
    public String adHyperLink = "";
    public int adTimeCount = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.elbetix.R.layout.activity_loading);
        Intent intent = getIntent();
        this.roomId = intent.getIntExtra("roomid", 0);
        this.pageview = intent.getStringExtra("pageview");
        this.handler = new LoadingHandler(this);
        this.finishReceiver = new FinishReceiver(this);
        IntentFilter filter = new IntentFilter("FINISH_LOADING_ACTIVITY");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(this.finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.finishReceiver, filter);
        }
        login();
    }

    @Override
    public void onDestroy() {
        if (this.finishReceiver != null) {
            unregisterReceiver(this.finishReceiver);
            this.finishReceiver = null;
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * A third-party sign-in just stored by the login screen is sent first (code 1003); otherwise the
     * saved login token signs in again (code 10003). With neither, the user is not signed in.
     */
    public final void login() {
        int loginType = AppSession.getLoginType();
        boolean fromLoginScreen = getIntent().hasExtra("pageview");
        HashMap credentials = AppSession.getLoginCredentials(loginType);
        boolean hasThirdParty = isThirdParty(loginType) && hasCredentials(loginType, credentials);
        LoginResultInfo loginInfo = AppUtils.getLoginInfo();
        String loginToken = loginInfo != null ? loginInfo.getLoginToken() : null;

        if (hasThirdParty && (fromLoginScreen || TextUtils.isEmpty(loginToken))) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("type", loginType);
            if (loginType == 9) {
                params.put("code", credentials.get("code"));
                params.put("codeVerifier", credentials.get("codeVerifier"));
            } else {
                params.put("roomid", this.roomId);
                params.put("account", credentials.get("account"));
                params.put("accesstoken", credentials.get("accesstoken"));
                params.put("expiretime", parseLong((String) credentials.get("expiretime")));
            }
            addTask(new MapHolder(params, CODE_LOGIN_THIRD_PARTY), this, this.handler);
        } else if (!TextUtils.isEmpty(loginToken) && loginType != -1) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("loginToken", loginToken);
            params.put("loginType", loginType);
            addTask(new MapHolder(params, CODE_LOGIN_TOKEN), this, this.handler);
        } else {
            this.loggedIn = false;
            loadServerConfig();
        }
    }

    private static boolean isThirdParty(int loginType) {
        return loginType == 4 || loginType == 5 || loginType == 7 || loginType == 9;
    }

    private static boolean hasCredentials(int loginType, HashMap credentials) {
        if (loginType == 9) {
            return !TextUtils.isEmpty((String) credentials.get("code"));
        }
        return !TextUtils.isEmpty((String) credentials.get("accesstoken"));
    }

    private static long parseLong(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0L : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Login replies (codes 1003 and 10003): params[0] is the code and params[1] the result map.
     */
    @Override
    public void refresh(Object... params) {
        int code = (Integer) params[0];
        HashMap result = (HashMap) params[1];
        if (code != CODE_LOGIN_TOKEN && code != CODE_LOGIN_THIRD_PARTY) {
            return;
        }
        Integer statusCode = result != null ? (Integer) result.get("statuscode") : null;
        if (statusCode != null && statusCode == 0) {
            this.loggedIn = true;
            ShowSelfApp.pluginReady = false;
            ShowSelfApp.getInstance().setAppsFlyerUserId();
            if (code == CODE_LOGIN_THIRD_PARTY) {
                AppSession.getAlternateInstance().logLoginEvent();
            }
        } else {
            this.loggedIn = false;
            if (result != null && !TextUtils.isEmpty((String) result.get("message"))) {
                Utils.showToast((String) result.get("message"));
            }
        }
        loadServerConfig();
    }

    /**
     * Fetches the server configuration (sys/settings) on a worker thread: the app settings (H5
     * address, switches) and the server values such as the chat server's address "ofServerIp".
     * The resource check follows whatever the reply.
     */
    public final void loadServerConfig() {
        new Thread(new ServerConfigTask(this)).start();
    }

    /**
     * Compares the local resource tables with the server's version; the Loading*Callback classes
     * fetch what is missing and then call openNextPage.
     */
    public final void checkResources() {
        DefaultResourceProvider provider = DefaultResourceProvider.getInstance();
        String language = Utils.getLanguage();
        String resourceLocale = provider.getResourceLocale();
        if (language == null || !language.equals(resourceLocale)) {
            provider.getRsVersion(this, new LoadingVersionCallback(this, provider));
        } else {
            provider.getRsVersion(this, new LoadingIndexedVersionCallback(this, provider.getResourceVersion(), provider));
        }
    }

    /**
     * Opens the home screen when signed in, else the login screen (this screen then stays below
     * it). Runs once.
     */
    public void openNextPage() {
        if (this.pageOpened || isFinishing()) {
            return;
        }
        this.pageOpened = true;
        ShowSelfApp.initStatus = true;
        if (this.loggedIn) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("pageview", this.pageview);
            intent.putExtra("mRoomid", this.roomId);
            if (!TextUtils.isEmpty(this.adDisplayUrl)) {
                intent.putExtra("ad_display_url", this.adDisplayUrl);
                intent.putExtra("ad_hyper_link", this.adHyperLink);
                intent.putExtra("time_count", this.adTimeCount);
                // the hall's recommended anchors follow the splash (HomeActivity.hideSplash)
                getSharedPreferences("ad_path", Context.MODE_PRIVATE).edit().putBoolean("show", true).apply();
            }
            startActivity(intent);
            // An older loading screen still below the login screens closes too.
            sendBroadcast(new Intent("FINISH_LOADING_ACTIVITY"));
            finish();
        } else {
            Intent intent = new Intent(this, LoginListActivity.class);
            intent.putExtra("roomid", this.roomId);
            intent.putExtra("mPageview", this.pageview);
            startActivity(intent);
        }
    }

    /**
     * Fetches the splash ad's picture into the cache file HomeActivity shows it from
     * (cacheDir/md5(url)), unless it is there: an ad fetched now shows from the next start on if
     * this start opens the home screen first.
     */
    public final void cacheSplashAd() {
        String url = this.adDisplayUrl;
        if (TextUtils.isEmpty(url) || new File(getCacheDir(), AppUtils.md5Encode(url)).length() > 0) {
            return;
        }
        Glide.with(getApplicationContext()).asBitmap().load(url).into(new BitmapTarget(url, 2));
    }

    /**
     * Delivers request results on the main thread: request codes go to refresh, MSG_CONFIG_DONE
     * starts the resource check.
     */
    static final class LoadingHandler extends Handler {
        final LoadingActivity activity;

        LoadingHandler(LoadingActivity activity) {
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity.isFinishing()) {
                return;
            }
            if (msg.what == MSG_CONFIG_DONE) {
                activity.cacheSplashAd();
                activity.checkResources();
            } else {
                activity.refresh(msg.what, msg.obj);
            }
        }
    }

    static final class ServerConfigTask implements Runnable {
        final LoadingActivity activity;

        ServerConfigTask(LoadingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                String json = ApiRequest.getJsonOnce(HolaApiClient.getInstance().buildApiUrl("sys/settings"));
                if (json != null) {
                    ResponseParser.parseAppConfig(json);
                    JSONObject reply = new JSONObject(json);
                    JSONObject status = reply.optJSONObject("status");
                    JSONObject data = reply.optJSONObject("data");
                    if (status != null && status.optInt("statuscode") == 0 && data != null) {
                        AppUtils.saveServerConfig(data.toString());
                        activity.adDisplayUrl = data.optString("ad_display_url");
                        activity.adHyperLink = data.optString("ad_hyper_link");
                        activity.adTimeCount = data.optInt("time_count", 3);
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
            Handler handler = activity.handler;
            if (handler != null) {
                handler.sendEmptyMessage(MSG_CONFIG_DONE);
            }
        }
    }

    /**
     * Closes this screen once a login elsewhere has opened the home screen.
     */
    static final class FinishReceiver extends BroadcastReceiver {
        final LoadingActivity activity;

        FinishReceiver(LoadingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!activity.pageOpened || !activity.loggedIn) {
                activity.finish();
            }
        }
    }
}
