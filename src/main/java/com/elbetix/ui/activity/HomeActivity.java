/*
 * Runs the app's home screen, which swaps four tab fragments in one content container and lays a
 * timed splash ad over them at launch. It also decides when news, invite, ad and upgrade dialogs
 * may appear. onCreate binds the tab views and registers for EventBus and four broadcast actions.
 * It then sets up the EventTracker singleton, shows a cached splash image when one exists, handles
 * the launch intent and queues server tasks whose results come back through refresh, keyed by
 * request id. currentFragment is the shared state that most methods read: the news, ad and invite
 * dialogs appear only while the category hall fragment is current. onNewIntent repeats much of the
 * startup path, and onResume recounts unread messages and retries the pending dialogs.
 */
package com.elbetix.ui.activity;

import android.view.Gravity;
import app.dialog.MessageStore;
import app.dialog.TaggedHolder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ScreenBroadcastReceiver;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galvavik.core.util.JsonUtil;
import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.BoardTagPerson;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.NotificationNumber;
import com.elbetix.domain.SystemInfo;
import com.elbetix.download.service.DownloadService;
import com.elbetix.event.InviteUserEvent;
import com.elbetix.event.NewsHandleEvent;
import com.elbetix.event.NewsHandleInfo;
import com.elbetix.event.NewsRefreshEvent;
import com.elbetix.rsparser.ResourceManager;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.CachePaths;
import com.elbetix.utils.ChatHelper;
import com.elbetix.utils.EmojiConfigLoader;
import com.elbetix.utils.MediaFileLoader;
import com.showself.utils.Utils;

import app.telrafen.ui.DialogHelper;
import app.telrafen.ui.ActivityWebDialog;
import app.telrafen.ui.SharedHolders;
import app.telrafen.ui.SharedInstanceHolder;

import app.analytics.EventTracker;
import app.analytics.TrackEvent;

import app.base.BaseActivity;
import app.base.HomeTabClickListener;

import app.callback3.CallbackDispatcher;
import app.callback3.CallbackDispatcher2;
import app.callback3.DispatchCallback;

import app.hall.MessageEvent;
import app.hall.ShowEvent;
import app.hall.SwitchRunnable;

import app.live.tasks.PushTokenRegistrar;
import app.live.tasks.InviteDialog;
import app.live.tasks.MessageDispatcher;
import app.live.tasks.PopupMessageTask;

import app.liveshow.fragment.BaseViewFragment;
import app.liveshow.fragment.CategoryHallFragment;

import app.net.MapHolder;

import app.profile.ProfileFragment;

import app.range.RoomNavigator;

import app.resource.ResourceLookup;

import app.show.listener.FollowListFragment;
import app.show.listener.MessageListFragment;

import app.dispatch3.MultiModeHandler;

import preload.PreloadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import live.zego.LiveEngineManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import androidx.core.app.NotificationManagerCompat;

import app.context.AppContext;

public class HomeActivity extends BaseActivity {
    public static final int DEFAULT_TAB_INDEX = 0;
    public ImageView adImageView;
    public BaseViewFragment currentFragment;
    public TextView countdownView;
    public ChatHelper dataLoader;
    public View findTab;
    public androidx.fragment.app.FragmentManager fragmentManager;
    public View followerTab;
    public InviteDialog inviteTask;
    public boolean isFirstLoad;
    public boolean isLoaded;
    public View liveTab;
    public LoginResultInfo loginInfo;
    public TextView messageTab;
    public View meTab;
    public RelativeLayout splashLayout;
    public DialogHelper updateDialog;
    /**
     * Set from the "isResetFragment" extra in onNewIntent and read once by switchTab("liveshow").
     * When true, the existing hall fragment reloads its tags instead of being reused as is;
     * switchTab then clears the flag.
     */
    public boolean resetFragment = false;
    public ImageView logoView = null;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. onKeyDown compares
     * against it to detect a second press within 2000 ms.
     */
    public long lastBackPressTime = 0;
    public LinearLayout bottomBar = null;
    /**
     * Starting value for the splash countdown text. onCreate overwrites it with the "time_count"
     * extra, which also defaults to 3.
     */
    public int splashCountdown = 3;
    /**
     * Drives the splash countdown. onCreate sends message 0 to it after 1500 ms when the splash is
     * shown, and hideSplash removes every pending callback and message from it.
     */
    public final MessageDispatcher splashHandler = new MessageDispatcher(this, 11);
    public boolean isSplashShown = false;
    public final HomeTabClickListener adClickListener = new HomeTabClickListener(this, 1);
    public final HomeTabClickListener tabClickListener = new HomeTabClickListener(this, 2);
    public final ScreenBroadcastReceiver messageReceiver = new ScreenBroadcastReceiver(this, 10);
    public String pendingUrl = null;
    public MessageStore chatNumStore = null;
    /**
     * Created lazily in handleIntent for the notification permission request.
     * onRequestPermissionsResult offers every result to it before the invite dialog's own
     * requester.
     */
    public TaggedHolder permissionRequester = null;

    // Hides the splash ad and shows any pending news dialog.
    public static void hideSplash(HomeActivity activity) {
        activity.splashLayout.setVisibility(View.GONE);
        // Clearing the handler queue stops any further countdown messages from firing after the
        // splash is already gone.
        activity.splashHandler.removeCallbacksAndMessages(null);
        // showNewsDialog returns early while the splash layout is visible, so it has to run after
        // the layout is set to GONE.
        activity.showNewsDialog();
        // The ShowEvent is posted only when the "show" flag in the "ad_path" preferences is true;
        // it defaults to false when never written.
        if (ShowSelfApp.appContext.getSharedPreferences("ad_path", Context.MODE_PRIVATE).getBoolean("show", false)) {
            ShowEvent showEvent = new ShowEvent();
            EventBus.getDefault().post(showEvent);
        }
    }

    /**
     * Deselects all four tab views and then selects the given one. If the view is not one of the
     * four, no tab stays selected.
     */
    public final void selectTab(View view) {
        this.liveTab.setSelected(false);
        this.followerTab.setSelected(false);
        this.findTab.setSelected(false);
        this.meTab.setSelected(false);
        view.setSelected(true);
    }

    /**
     * EventBus delivers this on the main thread. It shows an invite dialog only when no earlier
     * invite popup is showing, the category hall is current, HomeActivity is the top activity and
     * the hall's current page is the tag with id 8.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNews(InviteUserEvent event) {
        boolean popupShowing = false;
        if (event == null) {
            return;
        }
        // An earlier invite dialog whose popup is still on screen blocks the new event, so this
        // path shows at most one invite popup at a time.
        if (this.inviteTask != null) {
            InviteDialog inviteDialog = this.inviteTask;
            DialogHelper dialogHelper = inviteDialog.popup;
            if (dialogHelper != null && dialogHelper.isShowing()) {
                popupShowing = true;
            }
            if (popupShowing) {
                return;
            }
        }
        if ((this.currentFragment instanceof CategoryHallFragment) && Utils.isTopActivity("HomeActivity")) {
            boolean onInviteTab = true;
            if (this.currentFragment instanceof CategoryHallFragment) {
                CategoryHallFragment categoryHallFragment = (CategoryHallFragment) this.currentFragment;
                // With no pager yet there is no current page to test, so the event is dropped.
                if (categoryHallFragment.viewPager == null) {
                    return;
                }
                int currentItem = categoryHallFragment.viewPager.getCurrentItem();
                // onInviteTab becomes false when the tag list is missing or shorter than the page
                // index. For example, currentItem 2 with only 2 tags fails the size check instead
                // of reading past the end of the list.
                if (categoryHallFragment.tags == null || categoryHallFragment.tags.size() <= currentItem) {
                    onInviteTab = false;
                } else if (((BoardTagPerson) categoryHallFragment.tags.get(currentItem)).getTag_id() != 8) {
                    onInviteTab = false;
                }
            }
            if ((this.currentFragment instanceof CategoryHallFragment) && !onInviteTab) {
                return;
            }
            // The new dialog replaces the earlier reference, which the check above has already
            // found not showing.
            InviteDialog inviteDialog = new InviteDialog(this, event.getUserUid(), 0);
            this.inviteTask = inviteDialog;
            inviteDialog.show(event);
        }
    }

    /**
     * Posts the current user's following request, then opens any deep link from the intent, then
     * asks for notification permission when notifications are off. For userId 42 the path is
     * "users/42/all/following".
     */
    public final void handleIntent(Intent intent) {
        int userId = this.loginInfo.getUserId();
        PushTokenRegistrar followingCallback = new PushTokenRegistrar();
        followingCallback.activity = this;
        TaggedHolder taggedHolder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        ResponseParser responseParser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
        String url = BaseHttpRequest.getApiUrl(1, String.format(Locale.ROOT, "users/%d/all/following", Integer.valueOf(userId)));
        new BaseHttpRequest(url, taggedHolder, responseParser, this).requestPost(new DispatchCallback(followingCallback, 3));
        String customUrl = intent.getStringExtra("custom_url");
        String pageView = intent.getStringExtra("pageview");
        int roomId = intent.getIntExtra("mRoomid", 0);
        // custom_url wins over pageview. The room page opens only when no custom_url extra is
        // present and pageview equals "roompage", using the "mRoomid" extra, which defaults to 0.
        if (customUrl != null) {
            Intent urlIntent;
            try {
                urlIntent = AppUtils.buildIntentFromUrl(this, customUrl);
            } catch (Exception e) {
                e.getMessage();
                Toast toast = Utils.toast;
                // A URL that fails to parse leaves urlIntent null, so nothing is started and the
                // rest of the method still runs.
                urlIntent = null;
            }
            if (urlIntent != null) {
                startActivity(urlIntent);
            }
        } else if (!TextUtils.isEmpty(pageView) && pageView.equals("roompage")) {
            RoomNavigator.enterRoom(roomId, this);
        }
        // The request runs on API 23 and above, and only while NotificationManagerCompat reports
        // notifications as disabled. PushTokenRegistrar receives the outcome.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            if (this.permissionRequester == null) {
                this.permissionRequester = new TaggedHolder(this);
            }
            TaggedHolder requester = this.permissionRequester;
            String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
            PushTokenRegistrar permissionCallback = new PushTokenRegistrar();
            permissionCallback.activity = this;
            requester.requestPermissions(permissions, permissionCallback);
        }
    }

    /**
     * Sends version request 2000690 unless the saved "time" preference already equals the key
     * built here. The key is Utils.getTimeKey(), then "uid=", the user's showid and the app's
     * versionName, which is empty when package info is unavailable. refresh saves the same key
     * after a status-0 reply without a forced update, so the request is skipped until any part of
     * the key changes.
     */
    public final void checkAppVersion() {
        String savedKey = ShowSelfApp.getInstance().getSharedPreferences("versiontime", Context.MODE_PRIVATE).getString("time", "");
        StringBuilder keyBuilder = new StringBuilder().append(Utils.getTimeKey()).append("uid=").append(this.loginInfo.getShowid());
        PackageInfo packageInfo = Utils.getPackageInfo(ShowSelfApp.getInstance().getApplicationContext());
        String versionKey = keyBuilder.append(packageInfo != null ? packageInfo.versionName : "").toString();
        // An empty saved key (the default) never matches, so the first run always asks the server.
        if (!TextUtils.isEmpty(savedKey) && savedKey.equals(versionKey)) {
            return;
        }
        addTask(new MapHolder(new HashMap(), 2000690), this);
    }

    /**
     * Rebuilds the hall fragment when the language id differs from the stored "pre_language_id",
     * which defaults to -1. This happens only while the hall is current and the fragment manager
     * exists. The new id is stored first, so the next call with the same language does nothing.
     */
    public final void refreshLanguageFragment() {
        ShowSelfApp.getInstance();
        int languageId = AppUtils.getLoginInfo().getLanguageId();
        if (ShowSelfApp.appContext.getSharedPreferences("language_id", Context.MODE_PRIVATE).getInt("pre_language_id", -1) != languageId
                && this.currentFragment instanceof CategoryHallFragment && this.fragmentManager != null) {
            SharedPreferences.Editor edit = ShowSelfApp.appContext.getSharedPreferences("language_id", Context.MODE_PRIVATE).edit();
            edit.putInt("pre_language_id", languageId);
            edit.apply();
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            CategoryHallFragment categoryHallFragment = new CategoryHallFragment();
            categoryHallFragment.setArguments(new Bundle());
            // A fresh CategoryHallFragment under the "liveshow" tag replaces the old one, and
            // currentFragment is pointed at it so later gating checks see the new instance.
            transaction.replace(R.id.content, categoryHallFragment, "liveshow");
            transaction.addToBackStack("liveshow");
            transaction.commitAllowingStateLoss();
            this.currentFragment = categoryHallFragment;
        }
    }

    /**
     * The ad popup is tried before the news dialog. Each returns on its own while the splash is
     * visible or another fragment is current.
     */
    public final void showPendingDialogs() {
        showAdPopup();
        showNewsDialog();
    }

    /**
     * Shows at most one news dialog per call, and only while the splash is hidden, the hall is
     * current, stored news JSON exists and the shared web dialog is not already showing.
     */
    public final void showNewsDialog() {
        RelativeLayout relativeLayout = this.splashLayout;
        if (relativeLayout != null && relativeLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        try {
            boolean dialogShowing = false;
            if ((this.currentFragment instanceof CategoryHallFragment) && !TextUtils.isEmpty(AppUtils.getNewsHandleJson())) {
                Dialog dialog = (Dialog) SharedInstanceHolder.instance.dialog;
                if (dialog != null && dialog.isShowing()) {
                    dialogShowing = true;
                }
                if (dialogShowing) {
                    return;
                }
                // The JSON is parsed into a LinkedHashMap, so entries are visited in stored order
                // and the first eligible one wins.
                Iterator<Map.Entry<String, NewsHandleInfo>> it = JsonUtil.fromJson(AppUtils.getNewsHandleJson(), LinkedHashMap.class, String.class, NewsHandleInfo.class).entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, NewsHandleInfo> next = it.next();
                    String key = next.getKey();
                    NewsHandleInfo value = next.getValue();
                    String location = value.getLocation();
                    // Expiry times are compared in seconds. For example, with now = 1000, an entry
                    // expiring at 900 is removed from storage and from the map, while one expiring
                    // at 1200 with location "hall" is shown. An entry expiring exactly at 1000 is
                    // neither removed nor shown on this pass.
                    long currentTimeMillis = System.currentTimeMillis() / 1000;
                    if (currentTimeMillis > value.getExpiretime()) {
                        Utils.removeNews(key);
                        it.remove();
                    }
                    if (("hall".equals(location) || "all".equals(location)) && currentTimeMillis < value.getExpiretime()) {
                        ActivityWebDialog controller = SharedInstanceHolder.instance;
                        String h5url = value.getH5url();
                        value.isCloseable();
                        // The dialog opens for the entry's h5url and key, with CallbackDispatcher2
                        // as its callback, and the loop returns so later entries wait for another
                        // call.
                        controller.showDialogWithCallback(this, h5url, key, new CallbackDispatcher2(this, 18));
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
    }

    /**
     * Uses the same splash and hall gating as showNewsDialog, but checks the dialog held by
     * SharedHolders.sharedListener. The message lookup for the secretary uid then runs on a new
     * background thread, not on the main thread.
     */
    public final void showAdPopup() {
        RelativeLayout relativeLayout = this.splashLayout;
        if (relativeLayout != null && relativeLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        try {
            boolean dialogShowing = false;
            if (this.currentFragment instanceof CategoryHallFragment) {
                Dialog dialog = (Dialog) SharedHolders.sharedListener.owner;
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialogShowing = true;
                    }
                }
                if (dialogShowing) {
                    return;
                }
                int secretaryUid = ResourceLookup.getSecretaryUid();
                ChatHelper chatHelper = this.dataLoader;
                androidx.viewpager2.widget.UiUpdateRunnable listener = new androidx.viewpager2.widget.UiUpdateRunnable(secretaryUid, 10, this);
                new Thread(new PopupMessageTask(chatHelper, secretaryUid, listener, this)).start();
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
    }

    /**
     * ShowselfService is always requested. DownloadService is requested only when preloading is
     * enabled in ResourceManager and PreloadManager reports the daily limit as not reached.
     */
    public final void startServices() {
        try {
            startService(new Intent(getApplicationContext(), ShowselfService.class));
            if (ResourceManager.getPreLoadEnable() && !PreloadManager.isDailyLimitReached()) {
                startService(new Intent(this, DownloadService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are also forwarded to currentFragment, since the tab fragments are swapped by
        // hand and may be the ones that started the request.
        super.onActivityResult(requestCode, resultCode, intent);
        Fragment fragment = this.currentFragment;
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fragment_live_activity);
        // chatNumStore must exist before onResume, which runs after onCreate and calls
        // refreshMessageCount to read unread counts from it.
        this.chatNumStore = new MessageStore();
        this.fragmentManager = getSupportFragmentManager();
        // Registration here is paired with the unregister in onDestroy, so the @Subscribe methods
        // below only receive events while this activity exists.
        EventBus.getDefault().register(this);
        AppUtils.applyTransparentStatusBar(this);
        this.dataLoader = new ChatHelper();
        this.loginInfo = AppUtils.getLoginInfo();
        // A failed engine start is only logged, so the rest of the home screen still builds.
        try {
            ShowSelfApp.getInstance().initZegoEngine();
        } catch (Exception e) {
            Utils.log("init media exception: " + Arrays.toString(e.getStackTrace()));
        }
        String constantsString = ResourceManager.getConstantsString("dy.sdk.cert");
        new MediaFileLoader(constantsString, "licbag", new DispatchCallback(this, 16)).start();
        // engineReady is set true here and in onNewIntent, and false in onDestroy.
        ShowSelfApp.engineReady = true;
        AppUtils.setHomeActive(true);
        this.bottomBar = (LinearLayout) findViewById(R.id.fragment_bottom_bar);
        // The fields and layout ids differ: followerTab holds ds_me_tab, findTab holds
        // ds_message_tab, meTab holds ds_profile_tab, and messageTab below is the count badge
        // inside findTab.
        this.liveTab = findViewById(R.id.ds_home_tab);
        this.followerTab = findViewById(R.id.ds_me_tab);
        this.findTab = findViewById(R.id.ds_message_tab);
        this.meTab = findViewById(R.id.ds_profile_tab);
        this.liveTab.findViewById(R.id.iv_tab).setBackgroundResource(R.drawable.home_icon);
        this.followerTab.findViewById(R.id.iv_tab).setBackgroundResource(R.drawable.icon_fllower);
        this.findTab.findViewById(R.id.iv_tab).setBackgroundResource(R.drawable.msg_icon);
        this.meTab.findViewById(R.id.iv_tab).setBackgroundResource(R.drawable.icon_mine);
        this.messageTab = (TextView) this.findTab.findViewById(R.id.tab_count);
        this.logoView = (ImageView) findViewById(R.id.logo);
        this.liveTab.setOnClickListener(this.tabClickListener);
        this.followerTab.setOnClickListener(this.tabClickListener);
        // The logo shares the tab click listener with the four tab views.
        this.logoView.setOnClickListener(this.tabClickListener);
        this.findTab.setOnClickListener(this.tabClickListener);
        this.meTab.setOnClickListener(this.tabClickListener);
        this.liveTab.setSelected(true);
        // The hall tab is selected and shown at startup, which also sets currentFragment before
        // any dialog gating runs.
        switchTab("liveshow");
        IntentFilter intentFilter = new IntentFilter();
        String str = CachePaths.cacheRoot;
        // The receiver listens for these four actions and is unregistered in onDestroy.
        intentFilter.addAction("com.showself.ui.notification_num_action");
        intentFilter.addAction("com.showself.receive_openfiremsg");
        intentFilter.addAction("hide_bottom");
        intentFilter.addAction("SHOW_bottom");
        Utils.registerReceiver(this, this.messageReceiver, intentFilter);
        this.liveTab.postDelayed(new SwitchRunnable(this, 15), 1000L);
        // The int user id is turned into a Long through its decimal string, for the tracker's
        // userId field.
        Long userId = Long.valueOf(Long.parseLong(this.loginInfo.getUserId() + ""));
        String idfa = SystemInfo.getShareSystem().getIdfa();
        EventTracker eventTracker = EventTracker.getInstance();
        Context applicationContext = getApplicationContext();
        eventTracker.userId = userId;
        eventTracker.context = applicationContext;
        eventTracker.deviceId = idfa;
        // Each onCreate starts a new tracker session id, even when the singleton already exists.
        eventTracker.sessionId = UUID.randomUUID().toString();
        // The "saveToFile" thread and its handler are created only when none exists or the old
        // thread has died, so repeated onCreate calls reuse a live thread.
        if (eventTracker.handlerThread == null || !eventTracker.handlerThread.isAlive()) {
            eventTracker.handlerThread = new HandlerThread("saveToFile");
            HandlerThread handlerThread = eventTracker.handlerThread;
            handlerThread.start();
            eventTracker.handler = new MessageDispatcher(eventTracker, handlerThread.getLooper(), 3);
        }
        HashMap map = new HashMap();
        map.put("accessToken", AppUtils.getLoginInfo().getSessionId());
        // The analytics settings request carries the session id as accessToken. Its reply goes to
        // the tracker through CallbackDispatcher.
        new BaseHttpRequest(String.format(EventTracker.buildUrl("analytics/setting", map)), null, new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE), eventTracker.context).requestPost(new CallbackDispatcher(eventTracker, 12));
        try {
            // Message 1 is sent only when the tracker handler exists; any exception from sending
            // is ignored.
            Message message = Message.obtain();
            message.what = 1;
            Handler handler = eventTracker.handler;
            if (handler != null) {
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        EmojiConfigLoader.loadEmojiJson(this);
        this.adImageView = (ImageView) findViewById(R.id.image_ad);
        this.countdownView = (TextView) findViewById(R.id.tv_count);
        this.splashLayout = (RelativeLayout) findViewById(R.id.rl_splash_layout);
        this.countdownView.setOnClickListener(this.adClickListener);
        // The skip/countdown view's top margin is set to the status bar height plus 10 dp, since
        // the status bar was made transparent above and would otherwise cover it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.countdownView.getLayoutParams();
        int margin = AppUtils.dpToPxDefault(10.0F);
        layoutParams.topMargin = AppUtils.getStatusBarHeight() + margin;
        String adDisplayUrl = getIntent().getStringExtra("ad_display_url");
        String adHyperLink = getIntent().getStringExtra("ad_hyper_link");
        this.splashCountdown = getIntent().getIntExtra("time_count", 3);
        this.adImageView.setOnClickListener(this.adClickListener);
        // adHyperLink is null when the extra is missing; the view keeps it as its tag either way.
        this.adImageView.setTag(adHyperLink);
        if (!TextUtils.isEmpty(adDisplayUrl)) {
            // The cached image file is named by the MD5 of the display URL. The splash appears
            // only when that file exists, is non-empty and decodes to a bitmap.
            File file = new File(getCacheDir(), AppUtils.md5Encode(adDisplayUrl));
            if (file.exists() && file.length() > 0) {
                try {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    Bitmap splashBitmap = BitmapFactory.decodeStream(fileInputStream);
                    // A null decode skips the tracking event and the countdown, and leaves the
                    // splash layout's visibility unchanged here.
                    if (splashBitmap != null) {
                        EventTracker splashTracker = EventTracker.getInstance();
                        TrackEvent trackEvent = (TrackEvent) DispatchCallback.newTrackEvent().target;
                        trackEvent.category = "Splash";
                        trackEvent.page = "Splash";
                        trackEvent.action = "Page";
                        trackEvent.type = 2;
                        splashTracker.postEvent(trackEvent);
                        this.adImageView.setImageBitmap(splashBitmap);
                        this.splashLayout.setVisibility(View.VISIBLE);
                        this.countdownView.setText(Utils.getString(R.string.skip) + " " + this.splashCountdown);
                        // Countdown message 0 is first delivered 1.5 s after the splash appears,
                        // with splashCountdown already shown in the "skip" text.
                        this.splashHandler.sendEmptyMessageDelayed(0, 1500L);
                    }
                    // The stream is closed whether or not the bitmap decoded.
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.getMessage();
                        Toast toast = Utils.toast;
                    }
                } catch (FileNotFoundException e) {
                    e.getMessage();
                    Toast toast2 = Utils.toast;
                }
            } else {
                this.splashLayout.setVisibility(View.GONE);
            }
        } else {
            this.splashLayout.setVisibility(View.GONE);
        }
        // Startup order: intent handling, task 100050, the version check (task 2000690), task
        // 100051, then services. Replies to 100050 and 2000690 come back through refresh.
        handleIntent(getIntent());
        addTask(new MapHolder(new HashMap(), 100050), this);
        checkAppVersion();
        addTask(new MapHolder(new HashMap(), 100051), this);
        startServices();
        android.support.v4.media.session.AppStaticHelper.A(this.loginInfo.getUserId(), this);
    }

    @Override
    public final void onDestroy() {
        // The broadcast receiver and the EventBus registration from onCreate are both released
        // here, before super.onDestroy.
        ScreenBroadcastReceiver receiver = this.messageReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        EventBus.getDefault().unregister(this);
        ShowSelfApp.engineReady = false;
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Every other key goes to the base class.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // While the bottom bar is hidden, back restores it and, on the message list, returns
            // to the conversation view; the press is consumed and does not count toward exiting.
            if (this.bottomBar.getVisibility() == View.GONE) {
                this.bottomBar.setVisibility(View.VISIBLE);
                if (this.currentFragment instanceof MessageListFragment) {
                    ((MessageListFragment) this.currentFragment).showConversations();
                }
            } else {
                // Two presses within 2000 ms leave the app. For example, presses at 10000 and
                // 11500 ms (1500 apart) take the exit path. A second press at 12500 ms shows the
                // hint again and restarts the window from 12500.
                if (System.currentTimeMillis() - this.lastBackPressTime <= 2000) {
                    Toast toast = Utils.toast;
                    if (toast != null) {
                        toast.cancel();
                    }
                    try {
                        // A MAIN/HOME intent sends the user to the launcher instead of finishing
                        // this activity, so the home stack stays alive.
                        Intent intent = new Intent();
                        intent.addCategory("android.intent.category.HOME");
                        intent.setAction("android.intent.action.MAIN");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.liveTab.postDelayed(new com.blankj.utilcode.util.SimpleRunnable(3), 500L);
                    return true;
                }
                String exitHint = getString(R.string.press_back_again_to_exit_);
                if (Utils.toast == null) {
                    Utils.toast = new Toast(ShowSelfApp.appContext);
                }
                // Gravity 17 is Gravity.CENTER and duration 0 is Toast.LENGTH_SHORT. The shared
                // toast is kept in Utils.toast so the exit path can cancel it.
                Utils.toast.setGravity(17, 0, AppUtils.dpToPx(ShowSelfApp.appContext, 50.0f));
                Utils.toast.setDuration(0);
                View toastView = (RelativeLayout) LayoutInflater.from(ShowSelfApp.appContext).inflate(R.layout.ds_custom_toast, null);
                ((TextView) toastView.findViewById(R.id.tv_toast)).setText(exitHint);
                Utils.toast.setView(toastView);
                Utils.toast.show();
                this.lastBackPressTime = System.currentTimeMillis();
            }
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Login info is reloaded first because switchTab, checkAppVersion and handleIntent all
        // read it.
        this.loginInfo = AppUtils.getLoginInfo();
        String tabName = intent.getStringExtra("to");
        // resetFragment has to be set before switchTab, which consumes it. A missing or unknown
        // "to" value makes switchTab do nothing.
        this.resetFragment = intent.getBooleanExtra("isResetFragment", false);
        switchTab(tabName);
        // Only task 100050 and the version check are re-queued here; task 100051 from onCreate is
        // not.
        addTask(new MapHolder(new HashMap(), 100050), this);
        checkAppVersion();
        ShowSelfApp.engineReady = true;
        super.onNewIntent(intent);
        // handleIntent receives the new intent, so deep links and room extras in it are acted on.
        handleIntent(intent);
        startServices();
        android.support.v4.media.session.AppStaticHelper.A(this.loginInfo.getUserId(), this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        AppContext.getInstance();
        LiveEngineManager.getInstance();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        InviteDialog inviteDialog;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TaggedHolder activityRequester = this.permissionRequester;
        // When the activity's requester handles the result, the method stops. Otherwise the result
        // goes to the invite dialog's requester, but only while that dialog is recording.
        if ((activityRequester != null && activityRequester.handlePermissionResult(requestCode, permissions, grantResults)) || (inviteDialog = this.inviteTask) == null || !inviteDialog.recording) {
            return;
        }
        TaggedHolder dialogRequester = this.inviteTask.permissionRequester;
        if (dialogRequester != null) {
            dialogRequester.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onResume() {
        // loginInfo is refreshed before refreshMessageCount, which counts unread messages for its
        // user id.
        this.loginInfo = AppUtils.getLoginInfo();
        refreshMessageCount();
        showPendingDialogs();
        ShowSelfApp.pluginReady = false;
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppContext.getInstance();
        LiveEngineManager.getInstance();
    }

    /**
     * Maps "liveshow", "me", "find" and "follower" to their fragments, reusing one already
     * registered under the same tag or creating a new one. Any other name, null included, leaves
     * the selection, currentFragment and the container untouched.
     */
    public final void switchTab(String tabName) {
        BaseViewFragment fragment;
        if ("liveshow".equals(tabName)) {
            selectTab(this.liveTab);
            if (this.resetFragment) {
                // The reset path reloads tags on the already-registered hall fragment, so that
                // fragment must still be findable under the "liveshow" tag.
                fragment = (BaseViewFragment) this.fragmentManager.findFragmentByTag(tabName);
                ((CategoryHallFragment) fragment).loadTags();
                this.resetFragment = false;
            } else {
                BaseViewFragment existing = (BaseViewFragment) this.fragmentManager.findFragmentByTag(tabName);
                fragment = existing != null ? existing : null;
                if (fragment == null) {
                    fragment = new CategoryHallFragment();
                    fragment.setArguments(new Bundle());
                }
            }
            EventBus.getDefault().post(new MessageEvent("LIVE_SHOW_FRAGMENT_CHANGE_STATUS_BAR_MODE"));
        } else if ("me".equals(tabName)) {
            selectTab(this.meTab);
            BaseViewFragment existing = (BaseViewFragment) this.fragmentManager.findFragmentByTag(tabName);
            fragment = existing != null ? existing : null;
            if (fragment == null) {
                fragment = new ProfileFragment();
            }
            ProfileFragment profileFragment = (ProfileFragment) fragment;
            // statusBar is only set once the fragment has built its views, so a newly created
            // fragment skips the colour change here.
            if (profileFragment.statusBar != null) {
                AppUtils.applyFragmentStatusBarColor(profileFragment.getActivity(), profileFragment.statusBar, R.color.white);
            }
            EventBus.getDefault().post(new ShowEvent("CATEGORY_ROOM_FRAGMENT_ITEM_CONTROL_POSTER"));
        } else if ("find".equals(tabName)) {
            selectTab(this.findTab);
            BaseViewFragment existing = (BaseViewFragment) this.fragmentManager.findFragmentByTag(tabName);
            fragment = existing != null ? existing : null;
            if (fragment == null) {
                fragment = new MessageListFragment();
            }
            MessageListFragment messageListFragment = (MessageListFragment) fragment;
            if (messageListFragment.statusBar != null) {
                AppUtils.applyFragmentStatusBarColor(messageListFragment.getActivity(), messageListFragment.statusBar, R.color.live_show_bg);
            }
            EventBus.getDefault().post(new ShowEvent("CATEGORY_ROOM_FRAGMENT_ITEM_CONTROL_POSTER"));
        } else if ("follower".equals(tabName)) {
            selectTab(this.followerTab);
            BaseViewFragment existing = (BaseViewFragment) this.fragmentManager.findFragmentByTag(tabName);
            fragment = existing != null ? existing : null;
            if (fragment == null) {
                fragment = new FollowListFragment();
            }
            FollowListFragment followListFragment = (FollowListFragment) fragment;
            if (followListFragment.statusBar != null) {
                AppUtils.applyFragmentStatusBarColor(followListFragment.getActivity(), followListFragment.statusBar, R.color.live_show_bg);
            }
            EventBus.getDefault().post(new ShowEvent("CATEGORY_ROOM_FRAGMENT_ITEM_CONTROL_POSTER"));
        } else {
            fragment = null;
        }
        // currentFragment changes even when the fragment is already added. A replace transaction
        // runs only for a fragment not yet added, tagged and pushed on the back stack under the
        // tab name.
        if (this.fragmentManager != null && fragment != null) {
            this.currentFragment = fragment;
            if (!fragment.isAdded()) {
                FragmentTransaction transaction = this.fragmentManager.beginTransaction();
                transaction.replace(R.id.content, fragment, tabName);
                transaction.addToBackStack(tabName);
                // commitAllowingStateLoss lets the switch happen after state has been saved, for
                // example from onNewIntent, at the cost of losing the change if the activity is
                // later restored.
                transaction.commitAllowingStateLoss();
            }
        }
    }

    public final void refreshMessageCount() {
        // The unread chat count for the current user is stored in NotificationNumber first,
        // because the total read next is taken from that same object.
        NotificationNumber.getShareNotificationNum().setChatNum(this.chatNumStore.countUnread(this.loginInfo.getUserId()));
        String totalNum = NotificationNumber.getShareNotificationNum().getShowSlefMsgTotalNum();
        // A null total hides the badge; any non-null string, including "0", is shown as is.
        if (totalNum == null) {
            this.messageTab.setVisibility(View.GONE);
        } else {
            this.messageTab.setVisibility(View.VISIBLE);
            this.messageTab.setText(totalNum);
        }
        BaseViewFragment baseViewFragment = this.currentFragment;
        if (baseViewFragment != null) {
            // The visible fragment reloads its data on every call, which onResume makes on each
            // return to this screen.
            baseViewFragment.loadData();
        }
    }

    @Override
    public final void refresh(Object... args) {
        int requestId = ((Integer) args[0]).intValue();
        HashMap hashMap = (HashMap) args[1];
        int statusCode = -1;
        if (hashMap != null) {
            statusCode = ((Integer) hashMap.get("statuscode")).intValue();
        }
        // args[0] is the request id passed to addTask and args[1] is the parsed result map.
        // statusCode stays -1 when no map came back. Only ids 100050 and 2000690 are handled here.
        if (requestId != 100050) {
            if (requestId != 2000690) {
                return;
            }
            // For version request 2000690, a status-0 reply with forceUpdate shows a
            // non-cancelable 280×335 dp update dialog. A status-0 reply without it stores the
            // version key. Any other status stores nothing, so checkAppVersion asks again next
            // time.
            if (statusCode == 0) {
                if (((Boolean) hashMap.get("forceUpdate")).booleanValue()) {
                    String newestVersion = (String) hashMap.get("newestVersion");
                    String downloadUrl = (String) hashMap.get("downloadUrl");
                    String updateLog = (String) hashMap.get("updateLog");
                    this.updateDialog = new DialogHelper();
                    View dialogView = View.inflate(this, R.layout.dialog_version_update, null);
                    ((TextView) dialogView.findViewById(R.id.tv_title)).setText(String.format(Utils.getString(R.string.update_new_version_), newestVersion));
                    ((TextView) dialogView.findViewById(R.id.tv_version)).setText(updateLog);
                    View updateButton = (TextView) dialogView.findViewById(R.id.tv_update);
                    // With both cancel flags off, back and outside taps cannot close the
                    // forced-update dialog; only the update button's listener acts.
                    this.updateDialog.cancelable = false;
                    this.updateDialog.cancelOnTouchOutside = false;
                    updateButton.setOnClickListener(new HomeTabClickListener(this, 0));
                    this.updateDialog.showDialog(this, dialogView, Gravity.CENTER, AppUtils.dpToPxDefault(280.0f), AppUtils.dpToPxDefault(335.0f), R.style.customDialog);
                    return;
                }
                // The key is rebuilt exactly as in checkAppVersion so the two strings compare
                // equal on the next check.
                StringBuilder keyBuilder = new StringBuilder().append(Utils.getTimeKey()).append("uid=").append(this.loginInfo.getShowid());
                PackageInfo packageInfo = Utils.getPackageInfo(ShowSelfApp.getInstance().getApplicationContext());
                String versionKey = keyBuilder.append(packageInfo != null ? packageInfo.versionName : "").toString();
                SharedPreferences.Editor edit = ShowSelfApp.getInstance().getSharedPreferences("versiontime", Context.MODE_PRIVATE).edit();
                edit.putString("time", versionKey);
                // commit writes synchronously, so the key is already saved before another check
                // could run.
                edit.commit();
                return;
            }
            return;
        }
        // For 100050, a missing reply map leaves statusCode at -1 and returns here, so the lookups
        // below never see a null map.
        if (statusCode != 0) {
            return;
        }
        Object msgValue = hashMap.get("upgradeMsg");
        Object urlValue = hashMap.get("upgradeAndroidUrl");
        if (msgValue == null || urlValue == null) {
            return;
        }
        long startTime = ShowSelfApp.getInstance().getApplicationContext().getSharedPreferences("day_time", Context.MODE_PRIVATE).getLong("startTime", -1L);
        long endTime = ShowSelfApp.getInstance().getApplicationContext().getSharedPreferences("day_time", Context.MODE_PRIVATE).getLong("endTime", -1L);
        long now = System.currentTimeMillis();
        // The upgrade notice is shown at most once per local day, using the stored [startTime,
        // endTime) window. With no window, or with now outside it, a new window for today is
        // stored and the notice shown. For example, a reply at 15:30 stores today's midnight to
        // tomorrow's midnight, so a reply at 20:00 is skipped and one at 00:10 the next day shows
        // again.
        if (endTime < 0 || now < startTime || now >= endTime) {
            Calendar calendar = Calendar.getInstance();
            // Calendar fields 11, 12, 13 and 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND,
            // so this is today's local midnight.
            calendar.set(11, 0);
            calendar.set(13, 0);
            calendar.set(12, 0);
            calendar.set(14, 0);
            long windowStart = calendar.getTimeInMillis();
            Calendar nextDay = Calendar.getInstance();
            // HOUR_OF_DAY 24 rolls over under the default lenient Calendar, giving the next day's
            // midnight as the exclusive end.
            nextDay.set(11, 24);
            nextDay.set(13, 0);
            nextDay.set(12, 0);
            nextDay.set(14, 0);
            long windowEnd = nextDay.getTimeInMillis();
            // The window is saved before the message is checked, so an empty upgradeMsg still uses
            // up the day's slot without showing anything.
            SharedPreferences.Editor dayEditor = ShowSelfApp.getInstance().getApplicationContext().getSharedPreferences("day_time", Context.MODE_PRIVATE).edit();
            dayEditor.putLong("startTime", windowStart);
            dayEditor.putLong("endTime", windowEnd);
            dayEditor.apply();
            String upgradeMsg = (String) msgValue;
            String upgradeUrl = (String) urlValue;
            Toast toast = Utils.toast;
            try {
                if (TextUtils.isEmpty(upgradeMsg)) {
                    return;
                }
                // MultiModeHandler receives the upgrade URL for the dialog's buttons. Any
                // exception while building the dialog is ignored.
                Utils.showDialog(this, getString(R.string.ds_system_notice), upgradeMsg, getString(R.string.ds_onkeupdate), getResources().getColor(R.color.gray_666666), getString(R.string.ds_upgrade_immediately), getResources().getColor(R.color.red_EF2066), new MultiModeHandler(this, upgradeUrl, 1), true);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshNews(NewsRefreshEvent newsRefreshEvent) {
        // optString returns an empty string for a missing key, so refreshPage gets "" rather than
        // null.
        JSONObject jobj = newsRefreshEvent.getJobj();
        // EventBus delivers this on the main thread; a null payload is ignored, and refresh
        // failures in the shared web dialog are only printed.
        if (jobj != null) {
            try {
                String h5Url = jobj.optString("h5url");
                String extraInfo = jobj.optString("extraInfo");
                SharedInstanceHolder.instance.refreshPage(h5Url, extraInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNews(NewsHandleEvent newsHandleEvent) {
        if (newsHandleEvent == null) {
            return;
        }
        // Only the top-of-stack check is made here. showNewsDialog applies the splash,
        // hall-fragment and already-showing checks itself.
        if (Utils.isTopActivity("HomeActivity")) {
            showNewsDialog();
        }
    }
}
