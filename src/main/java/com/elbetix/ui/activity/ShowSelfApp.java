package com.elbetix.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.base.ActivityLifecycleHandler;
import app.base.BaseActivity;
import app.base.SessionCallback;
import app.config.AppConfig;
import app.context.AppContext;
import app.core.CallbackHub;
import app.ui.ViewUtils;

import com.appsflyer.AppsFlyerLib;
import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.SystemInfo;
import com.elbetix.rsparser.DefaultResourceProvider;
import com.elbetix.rsparser.ResourceManager;
import com.elbetix.utils.AppUtils;
import com.google.firebase.FirebaseApp;
import com.showself.utils.Utils;
import com.taltatec.TaltaTecEngine;

import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;

import live.zego.LiveEngineManager;

/**
 * The application object. It is the process-wide Context for the app's code, keeps the start-up
 * flags that screens share, counts started activities for the foreground and background
 * broadcasts (BaseActivity.onStart/onStop) and sets up what the app needs before its first screen.
 */
public class ShowSelfApp extends Application {
    /**
     * The application object, set as soon as its base context is attached, so static initialisers
     * that read getInstance() see it.
     */
    public static ShowSelfApp instance;
    public static Context appContext;
    /**
     * Session-expiry latch: SessionExpiredReceiver ignores the broadcast while it is true and sets
     * it; every successful login clears it.
     */
    public static boolean pluginReady;
    /**
     * Set once a purchase has been credited; the game page reloads once and clears it.
     */
    public static boolean networkReady;
    /**
     * True while the home screen is alive.
     */
    public static boolean engineReady;
    /**
     * True once the loading screen has finished its start-up work; cleared when the login screen
     * finishes.
     */
    public static boolean initStatus;
    /**
     * Whether the followed-rooms list shows its poster banner.
     */
    public static boolean dataEnabled = true;
    /**
     * Whether the room-list header is shown; closing the header clears it for the process.
     */
    public static boolean showRoomListHeader = true;

    /**
     * Number of started activities; BaseActivity keeps it.
     */
    public int runCount;
    /**
     * True until the app first goes to the background.
     */
    public boolean enabled = true;
    public WeakReference<Activity> currentActivityRef;
    /**
     * Whether the in-room game layer is up.
     */
    public boolean logUploading;
    public Handler mainHandler;

    public static ShowSelfApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static void setShowRoomListHeader(boolean show) {
        showRoomListHeader = show;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        runCount = 0;
        enabled = true;

        // Holders that the app's code reads the context from.
        AppContext.init(this);
        AppConfig.init(this);

        registerActivityLifecycleCallbacks(new ActivityLifecycleHandler());
        registerActivityLifecycleCallbacks(new CurrentActivityTracker(this));

        // Device and key data the request layers read, then the network engine's session source.
        SystemInfo.getShareSystem();
        TaltaTecEngine.getInstance().init(this, new SessionCallback(this));

        // Local resource tables (gifts, constants, ...) from the cache or the bundled asset.
        DefaultResourceProvider.getInstance().loadResourToMap(this);

        // Outside SDKs.
        try {
            if (FirebaseApp.getApps(this).isEmpty()) {
                FirebaseApp.initializeApp(this);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        String devKey = getString(R.string.appsflyer_dev_key);
        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
        appsFlyer.init(devKey, null, this);
        appsFlyer.start(this, devKey, new CallbackHub(0));
    }

    public Activity getCurrentActivity() {
        WeakReference<Activity> ref = this.currentActivityRef;
        return ref != null ? ref.get() : null;
    }

    /**
     * Creates the live engine on first use. The app id and sign come from the server's constants
     * table (resource/{version}), encrypted as ZGManager reads them; the sign's bytes ("0x1a,0xff,...")
     * go to the engine as one hex string.
     */
    public void initZegoEngine() throws GeneralSecurityException {
        LiveEngineManager manager = LiveEngineManager.getInstance();
        manager.application = this;
        manager.appId = Long.parseLong(ViewUtils.decryptHex(ResourceManager.getConstantsString("mic.link.app.zego.id"), Utils.getConstantsKey()));
        manager.appSign = ViewUtils.decryptHex(ResourceManager.getConstantsString("mic.link.app.zego.key"), Utils.getConstantsKey())
                .replace("0x", "").replace(",", "");
        manager.getEngine();
    }

    /**
     * A PK started, ran on or ended: the PK streams go through the live engine, so it is created
     * here if the home screen has not done so yet.
     */
    public void onPkReady() {
        LiveEngineManager manager = LiveEngineManager.getInstance();
        if (manager.engine == null) {
            try {
                initZegoEngine();
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Ties attribution data to the logged-in user.
     */
    public void setAppsFlyerUserId() {
        LoginResultInfo loginInfo = AppUtils.getLoginInfo();
        if (loginInfo != null && loginInfo.getUserId() > 0) {
            AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(loginInfo.getUserId()));
        }
    }

    /**
     * Closes every screen and ends the process with the given status.
     */
    public void exit(int status) {
        BaseActivity.exit();
        System.exit(status);
    }

    /**
     * Keeps currentActivityRef on the activity most recently started, for screens that are not
     * BaseActivity subclasses too.
     */
    static final class CurrentActivityTracker implements ActivityLifecycleCallbacks {
        final ShowSelfApp app;

        CurrentActivityTracker(ShowSelfApp app) {
            this.app = app;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            app.currentActivityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            app.currentActivityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
