package com.taltatec;

import android.content.Context;

import com.elbetix.domain.SystemInfo;
import com.taltatec.retrofit.RetrofitManager;
import com.taltatec.utils.SJSharedPreferencesUtil;

/**
 * State of the network engine behind the Retrofit/OkHttp requests: the session it sends
 * (accessToken, loginToken), the body key, the signing values, the log switch and the app's
 * callback for the current screen and session expiry. The app calls init once at start.
 */
public class TaltaTecEngine {

    /**
     * What the app supplies to the engine.
     */
    public interface TaltaTecCallBack {
        String getAccessToken();

        String getCurrentActName();

        String getLoginToken();

        void onReceiveAccessToken(String accessToken);

        void sessionExpire();
    }

    /**
     * Endpoints the engine calls by itself.
     */
    public static class NetEngineInfo {
        /** Sub-URL that trades the loginToken for a new accessToken. */
        private String getAccessTokenUrl = "users/login/auto";

        public String getGetAccessTokenUrl() {
            return getAccessTokenUrl;
        }
    }

    private static volatile TaltaTecEngine instance;

    /** Whether requests and replies are written to the log. */
    public boolean isShowLog;

    private Context context;
    private TaltaTecCallBack callBack;
    private final NetEngineInfo netEngineInfo = new NetEngineInfo();
    private String accessToken;
    private String lastAppAccessToken;
    private String aesKey;
    private String netErrorStr;
    private String channelId;
    private String signAppId = "YOUR_APP_ID";
    private String signWord = "&YOUR_SIGN_SECRET";

    private TaltaTecEngine() {
    }

    public static TaltaTecEngine getInstance() {
        if (instance == null) {
            synchronized (TaltaTecEngine.class) {
                if (instance == null) {
                    instance = new TaltaTecEngine();
                }
            }
        }
        return instance;
    }

    public void init(Context context, TaltaTecCallBack callBack) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.callBack = callBack;
        RetrofitManager.init(this.context);
    }

    /**
     * The session token. A new token of the app (a new login) replaces the one the engine holds;
     * otherwise the engine keeps the one it refreshed itself. Null before any login.
     */
    public String getAccessToken() {
        if (callBack != null) {
            String appToken = callBack.getAccessToken();
            if (appToken != null && appToken.length() > 0 && !appToken.equals(lastAppAccessToken)) {
                lastAppAccessToken = appToken;
                accessToken = appToken;
            }
        }
        return accessToken;
    }

    /**
     * Takes a refreshed token: kept for the next requests, stored, and handed to the app.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        TaltaTecLoginResultInfo info = SJSharedPreferencesUtil.getLoginInfo();
        info.setAccessToken(accessToken);
        SJSharedPreferencesUtil.saveLoginInfo(info);
        if (callBack != null) {
            callBack.onReceiveAccessToken(accessToken);
        }
    }

    public String getLoginToken() {
        return callBack == null ? null : callBack.getLoginToken();
    }

    public String getCurrentActName() {
        return callBack == null ? null : callBack.getCurrentActName();
    }

    /** Tells the app that the server ended the session. */
    public void sessionExpire() {
        if (callBack != null) {
            callBack.sessionExpire();
        }
    }

    public NetEngineInfo getNetEngineInfo() {
        return netEngineInfo;
    }

    /**
     * The body key: the one set for the engine, else the app's current API key, which belongs to
     * the skeyver every request carries.
     */
    public String getAesKey() {
        if (aesKey != null) {
            return aesKey;
        }
        return SystemInfo.getShareSystem().getsKeyString();
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    /** Text shown when a request fails without a server message. */
    public String getNetErrorStr() {
        if (netErrorStr == null && context != null) {
            netErrorStr = context.getString(com.elbetix.R.string.network_request_error);
        }
        return netErrorStr;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /** The push user id the app keeps in its SystemInfo. */
    public String getBaidu_userid() {
        return SystemInfo.getShareSystem().getBaidu_userid();
    }

    /** The push token (FCM) the app keeps in its SystemInfo. */
    public String getBaidu_channelid() {
        return SystemInfo.getShareSystem().getBaidu_channelid();
    }

    public String getSignAppId() {
        return signAppId;
    }

    public String getSignWord() {
        return signWord;
    }

    public void setSignKeys(String signAppId, String signWord) {
        this.signAppId = signAppId;
        this.signWord = signWord;
    }
}
