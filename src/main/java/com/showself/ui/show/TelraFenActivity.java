package com.showself.ui.show;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.dialog.TaggedHolder;
import app.dispatch.TypedDelegate;
import app.dispatch2.CallbackHandler;
import app.imagepicker.ImagePickerAdapter;
import app.live.tasks.GameWebView;
import app.live.tasks.GiftResourceLoader;
import app.live.tasks.MagicPropController;
import app.live.tasks.RoomSettingClickListener;
import com.elbetix.rsparser.DefaultResourceProvider;
import app.liveshow.fragment.TelraFenPageFragment;
import app.net.MapHolder;
import app.openfire.MessageHolder;
import app.openfire.PasswordUpdateEvent;
import app.show.listener.AudioPlayer;
import app.show.listener.GiftPanelClickListener;
import app.show.listener.GiftPanel;
import app.show.listener.JsonResponseHandler;
import app.show.listener.MagicDropFragment;
import app.show.listener.PushController;
import app.show.listener.ShowInputBar;
import app.telrafen.handler.ActivityCallback;
import app.telrafen.handler.AudioFocusListener;
import app.telrafen.handler.ConnectFailureCallback;
import app.telrafen.handler.EntitiesCallback;
import app.telrafen.handler.NewsClickTypeMap;
import app.telrafen.handler.RoomInfoCallback;
import app.telrafen.handler.ShowTimerTask;
import app.telrafen.handler.ShowUiTask;
import app.telrafen.handler.TelraFenCallback;
import app.telrafen.handler.TelraFenChromeClient;
import app.telrafen.handler.TelraFenWebViewClient;
import app.telrafen.handler.TelraFenClickListener;
import app.telrafen.handler.TelraFenHandler;
import app.telrafen.member.TypedHandler;
import app.telrafen.ui.DialogHelper;
import app.telrafen.ui.TelraFenClickHandler;
import app.telrafen.ui.UserCardHolder;
import app.view.ActionCallback;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.chatroom.bean.MicroBean;
import com.elbetix.domain.GetRoomProfileParser;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.MessageInfo;
import com.elbetix.domain.RoomInfo;
import com.elbetix.event.JinShanPushEvent;
import com.elbetix.event.NewsClickEvent;
import com.elbetix.room.RoomEnterHelper;
import com.elbetix.rsparser.ResourceManager;
import com.elbetix.show.bean.AnchorBean;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.elbetix.show.bean.BaseInfoInRoom;
import com.elbetix.show.bean.RoomMagicPropBean;
import com.elbetix.show.bean.UserBean;
import com.elbetix.show.fragment.YJLiveShowFragment;
import com.elbetix.ui.activity.LiveStopActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.ui.notificationbox.ChatActivity;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.CachePaths;
import com.elbetix.utils.ConfirmDialog;
import com.elbetix.utils.MultiTaskHandler;
import com.elbetix.utils.ScreenshotObserver;
import com.showself.utils.Utils;

import cylara.ui.AudioSeatController;

import game.GameState;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The live room. It enters the room from the server's enter reply (RoomInfo for the chat server
 * and stream, BaseInfoInRoom for the room itself), hosts the room page, the in-room fragment and
 * the video area, keeps the room's XMPP connection (MessageHolder) alive with its timers, and
 * leaves the room on exit. Viewers play the room stream; the anchor (isPushStream) pushes it.
 */
public class TelraFenActivity extends BaseActivity {
    /** Delay, in ms, before the first guide is shown. */
    public static int guideDelayOne = 3000;

    /** Request code of the enter-room request (yrooms/{id}/enter). */
    public static final int CODE_ENTER_ROOM = 20001;
    /** Request code of the room's activity posters (yrooms/posters/{id}), asked once its chat is joined. */
    public static final int CODE_POSTERS = 200067;
    /** Request code of the room's members (yrooms/{id}/members), shown as the avatar row. */
    public static final int CODE_MEMBERS = 200036;
    /** Request code of an image upload. */
    public static final int CODE_UPLOAD_IMAGE = 1013;
    /** Request code of follow (type 1) and unfollow (type 2). */
    public static final int CODE_FOLLOW = 10052;

    // Room identity and entry.
    public int roomId;
    public int currentRoomId;
    public int anchorId;
    public int fromType;
    public int source;
    public int replayId;
    public int preLiveStatus;
    public int showType;
    public String bigAvatar;
    public String avatarUrl;
    public String levelUrl;
    /** The title the anchor gave the show. */
    public String roomTitle = "";
    public String imagePath;
    public File uploadFile;

    // Who the user is and what the room is.
    public LoginResultInfo loginInfo;
    public RoomInfo roomInfo;
    public RoomInfo serverConfig;
    /** The room's settings for this user (e.g. the game white list). */
    public RoomInfo userConfig;
    public BaseInfoInRoom baseRoomInfo;
    public AnchorBean anchorInfo;
    public int userGrade;
    public int wandCount;
    public int vipLevel;
    public int hasSubscribed;

    // Flags.
    public boolean isPushStream;
    public boolean isExited;
    /** The pushing side is ready to start the show (PushRetryHandler, message 2); the start button waits for it. */
    public boolean isLeaving;
    /** The anchor started the show from the start panel (setShowType), with a title and a show type. */
    public boolean showChosen;
    /** The room is closing (prepareExit ran). */
    public boolean exiting;
    public boolean isActive;
    public boolean isForeground;
    /** The room screen is on show (between onResume and onPause). */
    public boolean showing;
    public boolean isLiveInit;
    public boolean isPlay = true;
    /** The microphone is muted (AudioPlayer keeps it); the menu's mute item posts the opposite. */
    public boolean soundEnabled;
    public boolean roomJoined;
    public boolean isConnecting;
    public boolean canRefresh = true;
    public boolean canLoad = true;
    public boolean cocosReady;
    public boolean gameLoading;
    public boolean gameStarted;
    public boolean isGameShowing;
    public boolean pkPageLoaded;
    public boolean pkTriggerPending;
    public boolean pageLoaded;
    public boolean audioFocusNeeded;

    // Counters and modes.
    public int gameMode;
    public int maxRetries = 5;
    public long timeoutMs = 5000L;
    public int failCount;
    public int joinCount;
    public int mainPageIndex;
    public int flyingEnabled = 1;
    public int panelMode;
    public int menuTipState;
    public int systemUiMode;
    public int boxCode102Status;
    public int boxCode24Status;
    public int floatMode;
    public int micMode;
    public int minimizedGameCode = -1;
    public int magicPropState;
    public int bubbleIndex;
    /** The follow request for the anchor waiting for its reply: 1 follow, 2 unfollow. */
    public int anchorFollowType;
    public int screenWidth;
    public int screenHeight;
    /** In display mode 1 the video area keeps its size (the in-room fragment skips resizing). */
    public int displayMode;
    /** The voice-room seats load but no voice session is joined. */
    public boolean audioDisabled;
    public boolean isFirstEnter = true;
    public boolean bottomMenuVisible = true;

    // Fragments.
    public TelraFenPageFragment pageFragment;
    public YJLiveShowFragment liveShowFragment;
    public MagicDropFragment playbackFragment;
    public AudioPlayer liveFragment;
    public GiftPanel giftPanel;
    public final GiftResourceLoader giftLoader = new GiftResourceLoader();

    // Chat server connection and timers.
    public MessageHolder messageHolder;
    public Timer scheduleTimer;
    public Timer mainTimer;
    public Timer heartbeatTimer;
    public ShowTimerTask pendingTask;
    public ShowTimerTask heartTask;
    public ShowUiTask delayedTask;
    public Handler uiHandler;
    public Handler taskQueue;
    public final List<JSONObject> pendingAnimations = Collections.synchronizedList(new ArrayList<JSONObject>());
    public final List<JSONObject> pendingMessages = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** Room events that came in before the in-room fragment could show them. */
    public final ArrayList<JSONObject> taskHolder = new ArrayList<>();
    public final RoomLoader roomLoader = new RoomLoader();
    public final LoadState dalraNex = new LoadState();
    public final MasterPanel masterPanel = new MasterPanel();

    // Views of the room screen.
    public View rootLayout;
    public View cocosContainer;
    public ViewGroup guideLayout;
    public View notificationLayout;
    public View closeButton;
    public View webLayout;
    public View webMaskLayout;
    public WebView webView;
    public View rootWebView;
    public View ruleLayout;
    public ViewGroup miniGameLayout;
    public View miniGameMask;
    public View pkWebContainer;
    public View pkWebMask;
    public WebView pkWebView;
    public WebChromeClient pkChromeClient;
    public GLSurfaceView mGLSurfaceView;
    public GameWebView webGameView;
    public Object gameListHolder;
    public LinkedHashMap gameDataMap;
    public int[] gameCodes;

    // Popups and dialogs.
    public PopupWindow popupWindow;
    public ImageView bottomIcon;
    public TextView footerText;
    public TextView headerText;
    public TextView hintText;
    public TextView tipText;
    public DialogHelper rankDialog;
    public DialogHelper moreDialog;
    public DialogHelper shareDialog;
    public DialogHelper activeDialog;
    public Dialog inputDialog;
    public Dialog progressDialog;
    public ConfirmDialog alertDialog;
    public ShowInputBar inputBar;
    public PushController pushController;
    public TelraFenClickHandler clickHandler;
    /** The anchor's magic prop over the room (built when the anchor's stream starts). */
    public MagicPropController magicProp;
    public UserPanel userPanel = new UserPanel();
    /** The user card shown last (showUserProfilePopup), which the follow and invitation replies update. */
    public UserCardHolder userCard;
    public MessagePresenter messagePresenter = new MessagePresenter();

    public InputMethodManager inputMethodManager;
    public AudioManager audioManager;
    public AudioFocusListener audioFocusListener;

    private HandlerThread glThread;
    private Handler glHandler;

    /**
     * Private-message state of the room: messages waiting to be shown and their sender.
     */
    public static final class RoomLoader {
        public final ArrayList<MessageInfo> pendingMessages = new ArrayList<>();
        public Object messageUser;
    }

    /**
     * Load progress of the room's web game page.
     */
    public static final class LoadState {
        public boolean isLoaded;
        /** Ticks (100 ms each) since the page started loading. */
        public int loadTime;
    }

    /**
     * The anchor's bottom panel: its text input and the overlay shown while it is open.
     */
    public static final class MasterPanel {
        public View inputPanel;
        public View overlayLayout;
    }

    /**
     * Users picked in the room (for "@" and gifts), newest last, each once.
     */
    public final class UserPanel {
        public final ArrayList<UserBean> users = new ArrayList<>();

        public void addUser(UserBean bean) {
            for (int i = users.size() - 1; i >= 0; i--) {
                if (users.get(i).getUid() == bean.getUid()) {
                    users.remove(i);
                }
            }
            users.add(bean);
            addGiftPanel().selectUser(bean);
        }
    }

    /**
     * Shows private messages that arrive while the user is in the room as a notification bar.
     */
    public final class MessagePresenter {
        public MessageInfo current;

        public void showMessage(int state, MessageInfo message) {
            if (message == null || isActivityGone()) {
                return;
            }
            current = message;
            roomLoader.pendingMessages.remove(message);
            if (notificationLayout != null) {
                TextView text = notificationLayout.findViewById(R.id.telra_fen_notification_text);
                if (text != null) {
                    text.setText(message.getMessage());
                }
                notificationLayout.setVisibility(View.VISIBLE);
                notificationLayout.removeCallbacks(hideNotification);
                notificationLayout.postDelayed(hideNotification, state == 0 ? 3000L : 5000L);
            }
        }
    }

    /** Watches the pictures for a screenshot of the room; what it finds it broadcasts (receive_screenshot). */
    public ScreenshotObserver screenshotObserver;

    /** A screenshot the observer found is shared from the room's share sheet (uiHandler message 10). */
    private final BroadcastReceiver screenshotReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            uiHandler.sendMessage(uiHandler.obtainMessage(10, intent.getStringExtra("filePath")));
        }
    };

    private final Runnable hideNotification = new Runnable() {
        @Override
        public void run() {
            hideNotificationView();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        roomId = intent.getIntExtra("roomid", 0);
        currentRoomId = roomId;
        fromType = intent.getIntExtra("fromType", 0);
        source = intent.getIntExtra("source", 0);
        preLiveStatus = intent.getIntExtra("preLiveStatus", 0);
        replayId = intent.getIntExtra("replay_id", 0);
        bigAvatar = intent.getStringExtra("bigAvatar");
        // The anchor's own start (CylaRaStarter) opens the room to push the stream.
        isPushStream = intent.getBooleanExtra("pushOrpull", false);
        avatarUrl = bigAvatar;
        loginInfo = AppUtils.getLoginInfo();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        uiHandler = new TelraFenHandler(this);
        taskQueue = new Handler(Looper.getMainLooper());
        glThread = new HandlerThread("GLThread");
        glThread.start();
        glHandler = new Handler(glThread.getLooper());

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        inputBar = new ShowInputBar(this);
        pushController = new PushController();

        setContentView(R.layout.activity_telra_fen);
        rootLayout = findViewById(R.id.telra_fen_root);
        cocosContainer = findViewById(R.id.telra_fen_cocos_container);
        guideLayout = findViewById(R.id.telra_fen_guide_layout);
        notificationLayout = findViewById(R.id.telra_fen_notification_layout);
        notificationLayout.setOnClickListener(new TelraFenClickListener(this, 5));
        closeButton = findViewById(R.id.telra_fen_close);
        closeButton.setOnClickListener(new TelraFenClickListener(this, 0));
        webLayout = findViewById(R.id.telra_fen_web_layout);
        webMaskLayout = findViewById(R.id.telra_fen_web_mask);
        webMaskLayout.setOnClickListener(new TelraFenClickListener(this, 1));
        webView = findViewById(R.id.telra_fen_web_view);
        rootWebView = webView;
        webView.setWebViewClient(new TelraFenWebViewClient(this, 0));
        webView.setWebChromeClient(new TelraFenChromeClient(this, 0));
        ruleLayout = findViewById(R.id.telra_fen_rule_layout);
        miniGameLayout = findViewById(R.id.telra_fen_mini_game_layout);
        miniGameMask = findViewById(R.id.telra_fen_mini_game_mask);
        miniGameMask.setOnClickListener(new TelraFenClickListener(this, 3));
        pkWebContainer = findViewById(R.id.telra_fen_pk_web_container);
        pkWebMask = findViewById(R.id.telra_fen_pk_web_mask);
        pkWebView = findViewById(R.id.telra_fen_pk_web_view);
        pkChromeClient = new TelraFenChromeClient(this, 1);
        pkWebView.setWebViewClient(new TelraFenWebViewClient(this, 1));
        masterPanel.inputPanel = findViewById(R.id.telra_fen_input_panel);
        masterPanel.overlayLayout = findViewById(R.id.telra_fen_overlay_layout);

        if (roomId <= 0 || loginInfo == null) {
            finish();
            return;
        }
        addRoomFragments();
        EventBus.getDefault().register(this);
        requestRoomInfo();
        screenshotObserver = new ScreenshotObserver(uiHandler);
        screenshotObserver.activity = this;
        // a picture counts as this screenshot when it was written within 3 s of the change
        screenshotObserver.timeTolerance = 3000L;
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true,
                screenshotObserver);
        Utils.registerReceiver(this, screenshotReceiver, new IntentFilter("com.showself.receive_screenshot"));
    }

    /**
     * The room page (vertical pager), the video area and the in-room fragment over them.
     */
    private void addRoomFragments() {
        liveShowFragment = new YJLiveShowFragment();
        pageFragment = new TelraFenPageFragment();
        pageFragment.liveFragment = liveShowFragment;
        playbackFragment = new MagicDropFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.telra_fen_page_container, pageFragment);
        transaction.add(R.id.telra_fen_video_container, playbackFragment);
        transaction.add(R.id.telra_fen_live_show_container, liveShowFragment);
        transaction.commitNowAllowingStateLoss();
        if (!TextUtils.isEmpty(bigAvatar)) {
            pageFragment.addImage(bigAvatar);
        }
        // The other rooms of the list this room was picked from can be swiped to.
        synchronized (RoomEnterHelper.rooms) {
            for (AttentionRoomInfo room : RoomEnterHelper.rooms) {
                if (room.getRoomid() != roomId) {
                    pageFragment.pendingImages.add(room);
                }
            }
        }
        pageFragment.pageCount = pageFragment.pendingImages.isEmpty() ? 0 : 1;
    }

    /**
     * Asks for the room (chat server, stream and entry rules); RoomInfoCallback handles the reply.
     */
    public final void requestRoomInfo() {
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        params.putIntParam(roomId, "roomid");
        params.putIntParam(loginInfo.getUserId(), "uid");
        params.putStringParam("isApp", "true");
        String url = BaseHttpRequest.getApiUrl(1, "yrooms/" + roomId + "/enter");
        new BaseHttpRequest(url, params, new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE), this).requestPost(new RoomInfoCallback(this, 0));
    }

    /**
     * Enters the room once its RoomInfo is known and any password or ticket is settled: the enter
     * request gives the room's base info, and the stream starts.
     */
    public final void loadRoomInfo() {
        if (roomInfo == null || isExited) {
            return;
        }
        if (isPushStream && !showChosen) {
            // the anchor first gives the show its title and starts it (setShowType)
            showStartPanel();
            return;
        }
        serverConfig = roomInfo;
        userConfig = roomInfo;
        if (!isPushStream) {
            // The anchor's own choice (setShowType) is kept.
            showType = roomInfo.getShowType();
        }
        giftLoader.room = roomInfo;
        if (giftLoader.giftsByCategory == null) {
            giftLoader.giftsByCategory = new LinkedHashMap();
        }
        GiftResourceLoader.loadGifts(giftLoader, DefaultResourceProvider.getInstance());
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("uid", loginInfo.getUserId());
        params.put("start_show", isPushStream ? 1 : 0);
        // the anchor's show type (setShowType), which the viewers' room info answers
        params.put("showType", showType);
        params.put("greetings", roomTitle);
        params.put("isApp", Boolean.TRUE);
        params.put("addDecoration", 0);
        addTask(new MapHolder(params, CODE_ENTER_ROOM), this);
    }

    /**
     * The anchor's start panel (TelraFenClickHandler's input panel) over the camera: a title, then
     * the start button, which enters the room as the anchor (setShowType).
     */
    private void showStartPanel() {
        if (clickHandler == null) {
            initClickHandler();
        }
        clickHandler.inputPanel.setVisibility(View.VISIBLE);
        clickHandler.hintText.setVisibility(View.VISIBLE);
        addPushingView();
    }

    /** The camera view that pushes the stream once the show is entered (AudioPlayer). */
    private void addPushingView() {
        if (liveFragment == null) {
            liveFragment = new AudioPlayer();
            liveFragment.activity = this;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.telra_fen_video_container, liveFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Viewers play the room stream in the video area; the anchor starts pushing.
     */
    private void startStream() {
        if (isPushStream) {
            if (clickHandler == null) {
                initClickHandler();
            }
            if (magicProp == null) {
                initMagicProp();
            }
            if (liveFragment == null) {
                addPushingView();
            } else {
                liveFragment.startPush();
            }
            return;
        }
        if (playbackFragment != null && playbackFragment.isAdded()) {
            playbackFragment.liveStatus = roomInfo.getLive_status();
            playbackFragment.playUrl(roomInfo.getMediaUrl());
        }
    }

    /**
     * The anchor's tools over the room (TelraFenClickHandler): the room's entry setting (a ticket
     * or a password, kept by RoomSettingClickListener, whose replies show the new state here) and
     * the share row (the anchor's own live share, type 2), and the backdrop sheet's button.
     */
    private void initClickHandler() {
        clickHandler = new TelraFenClickHandler();
        clickHandler.activity = this;
        clickHandler.telraFenActivity = this;
        RoomSettingClickListener setting = new RoomSettingClickListener();
        setting.activity = this;
        setting.roomId = roomId;
        setting.roomType = roomInfo.getRoomType();
        setting.tabViews = new ArrayList<>();
        // The setting's replies read only this holder's target (updateStatus).
        setting.passwordState = new ActionCallback(clickHandler, 0);
        clickHandler.rechargePanel = setting;
        clickHandler.auctionGroup = findViewById(R.id.id_0237);
        clickHandler.statusText = findViewById(R.id.telra_fen_status_text);
        clickHandler.stateOneIcon = findViewById(R.id.telra_fen_state_one_icon);
        clickHandler.stateTwoIcon = findViewById(R.id.telra_fen_state_two_icon);
        clickHandler.stateThreeIcon = findViewById(R.id.telra_fen_state_three_icon);
        clickHandler.auctionGroup.setOnClickListener(clickHandler);
        clickHandler.auctionGroup.setVisibility(View.VISIBLE);
        clickHandler.shareLayout = findViewById(R.id.telra_fen_share_layout);
        for (int i = 0; i < clickHandler.shareLayout.getChildCount(); i++) {
            clickHandler.shareLayout.getChildAt(i).setOnClickListener(clickHandler);
        }
        clickHandler.shareLayout.setVisibility(View.VISIBLE);
        View backdropButton = findViewById(R.id.id_0465);
        backdropButton.setOnClickListener(clickHandler);
        backdropButton.setVisibility(View.VISIBLE);
        // the start panel: the show's title and the start button
        clickHandler.inputPanel = findViewById(R.id.telra_fen_start_panel);
        clickHandler.inputEdit = findViewById(R.id.telra_fen_title_input);
        clickHandler.hintText = findViewById(R.id.id_07fd);
        clickHandler.hintText.setOnClickListener(clickHandler);
        clickHandler.sendButton = findViewById(R.id.id_00d7);
        clickHandler.sendButton.setOnClickListener(clickHandler);
        // the show type's tabs (0 video, with the camera tools; 1 audio, with its note); the first
        // selection sets the tools up
        clickHandler.topIcon = findViewById(R.id.id_0389);
        clickHandler.bottomIcon = findViewById(R.id.id_038a);
        clickHandler.extraIcon = findViewById(R.id.id_0394);
        clickHandler.footerLayout = findViewById(R.id.telra_fen_audio_hint);
        clickHandler.showGeoRegion = findViewById(R.id.telra_fen_geo_region);
        clickHandler.topIcon.setOnClickListener(clickHandler);
        clickHandler.bottomIcon.setOnClickListener(clickHandler);
        clickHandler.extraIcon.setOnClickListener(clickHandler);
        ArrayList<String> showTypes = new ArrayList<>();
        showTypes.add(getString(R.string.show_type_video));
        showTypes.add(getString(R.string.show_type_audio));
        clickHandler.slidingTab = findViewById(R.id.telra_fen_show_type_tabs);
        clickHandler.slidingTab.setTabs(showTypes, 15, 0xff999999, 0xffffffff, new MultiTaskHandler(clickHandler, 0));
        clickHandler.slidingTab.setPosition(0);
        clickHandler.updateStatus(setting.roomType);
    }

    /**
     * The anchor's magic prop: a picked prop (MagicPropEvent, posted by the magic-prop cells) is
     * shown over the room, dragged by the anchor, and its place (fractions of the screen, as the
     * viewers' MagicDropFragment reads them) and text become the room's decoration.
     */
    private void initMagicProp() {
        magicProp = new MagicPropController();
        magicProp.activity = this;
        magicProp.roomId = roomId;
        magicProp.loginInfo = loginInfo;
        magicProp.decorationEnabled = true;
        magicProp.propView = findViewById(R.id.telra_fen_magic_prop);
        magicProp.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any kind TypedHandler does not list steps the prop's frames (message 111).
        magicProp.handler = new TypedHandler(magicProp, 29);
        magicProp.imagePaths = new ArrayList<>();
        magicProp.propBeans = new ArrayList<>();
        magicProp.inputText = "";
        magicProp.layoutWidth = screenWidth;
        magicProp.layoutHeight = screenHeight;
        Rect visible = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);
        magicProp.visibleHeight = visible.height() > 0 ? visible.height() : screenHeight;
        EventBus.getDefault().register(magicProp);
    }

    @Override
    public void refresh(Object... objects) {
        if (isExited || objects == null || objects.length < 2) {
            return;
        }
        int code = (Integer) objects[0];
        HashMap map = (HashMap) objects[1];
        if (map == null) {
            return;
        }
        Object status = map.get("statuscode");
        int statusCode = status instanceof Integer ? (Integer) status : -1;
        String message = (String) map.get("message");
        switch (code) {
            case CODE_ENTER_ROOM:
                if (statusCode != 0) {
                    if (!TextUtils.isEmpty(message)) {
                        showErrorDialog(message);
                    } else {
                        showExitConfirm();
                    }
                    return;
                }
                onRoomEntered(map);
                break;
            case CODE_FOLLOW:
                if (statusCode == 0 && userCard != null && userCard.userInfo != null
                        && Integer.valueOf(userCard.userId).equals(map.get("fuid"))) {
                    // relation: 2 is "I follow", 1 "follows me" (3 both); a follow (type 1) adds 2, an unfollow (2) takes it off
                    int relation = userCard.userInfo.getRelation();
                    Object type = map.get("type");
                    userCard.applyRelation(Integer.valueOf(1).equals(type) ? relation | 2
                            : Integer.valueOf(2).equals(type) ? relation & 1 : relation);
                }
                if (statusCode == 0 && baseRoomInfo != null && anchorFollowType != 0 && anchorInfo != null
                        && Integer.valueOf(anchorInfo.getAnchor_uid()).equals(map.get("fuid"))) {
                    // Relation 0 or 1 is "not following"; 2 is following.
                    int relation = anchorFollowType == 1 ? 2 : 0;
                    anchorFollowType = 0;
                    baseRoomInfo.setRelation(relation);
                    if (liveShowFragment != null) {
                        liveShowFragment.updateActionButtons(relation);
                    }
                } else if (!TextUtils.isEmpty(message)) {
                    Utils.showToast(message);
                }
                break;
            case 10059: // a block from the room's More dialog (MultiActionClickListener kind 13)
                if (statusCode == 0) {
                    Utils.showToastRes(R.string.string_008a);
                } else if (!TextUtils.isEmpty(message)) {
                    Utils.showToast(message);
                }
                break;
            case 2000689: // the invitation to talk (the card's INVITE_CHAT_EVENT)
                if (statusCode == 0) {
                    // the card greys its button for the uids in the "uid" preference
                    android.content.SharedPreferences invited = getSharedPreferences("uid", Context.MODE_PRIVATE);
                    invited.edit().putString("uid", invited.getString("uid", "") + "," + map.get("uid")).apply();
                    if (userCard != null && Integer.valueOf(userCard.userId).equals(map.get("uid"))) {
                        userCard.refreshChatButton();
                    }
                }
                if (!TextUtils.isEmpty(message)) {
                    Utils.showToast(message);
                }
                break;
            case CODE_MEMBERS:
                if (statusCode == 0 && map.get("memberList") != null && liveShowFragment != null
                        && liveShowFragment.sideListAdapter != null) {
                    ((ImagePickerAdapter) liveShowFragment.sideListAdapter).setItems((ArrayList) map.get("memberList"));
                }
                break;
            case CODE_POSTERS:
                if (statusCode == 0 && liveShowFragment != null && liveShowFragment.rootView != null) {
                    liveShowFragment.showPosters((List) map.get("posters"));
                }
                break;
            case CODE_UPLOAD_IMAGE:
            case 1005:
                Utils.dismissProgressDialog();
                if (!TextUtils.isEmpty(message)) {
                    Utils.showToast(message);
                }
                break;
            default:
                break;
        }
    }

    private void onRoomEntered(HashMap map) {
        baseRoomInfo = (BaseInfoInRoom) map.get("roominfo");
        if (map.get("grade") instanceof Integer) {
            userGrade = (Integer) map.get("grade");
        }
        if (map.get("wand") instanceof Integer) {
            wandCount = (Integer) map.get("wand");
        }
        if (map.get("vip") instanceof Integer) {
            vipLevel = (Integer) map.get("vip");
        }
        if (baseRoomInfo != null) {
            levelUrl = baseRoomInfo.getLevelUrl();
            List<AnchorBean> anchors = baseRoomInfo.getAnchors();
            if (anchors != null && !anchors.isEmpty()) {
                anchorInfo = anchors.get(0);
                anchorId = anchorInfo.getAnchor_uid();
                isPushStream = anchorId == loginInfo.getUserId();
            }
        }
        isActive = true;
        if (isPushStream) {
            // the anchor's new show: no invitation to talk is sent yet (the card greys the uids in "uid")
            getSharedPreferences("uid", Context.MODE_PRIVATE).edit().remove("uid").apply();
        }
        startStream();
        // the room page asks for the room beside this one to swipe to
        pageFragment.loadData();
        // A viewer sees the decoration the anchor has laid over the room (MagicDropFragment's prop).
        RoomMagicPropBean decoration = baseRoomInfo == null ? null : baseRoomInfo.getmRoomMagicPropBean();
        if (!isPushStream && decoration != null && playbackFragment != null && playbackFragment.isAdded()) {
            playbackFragment.showDrop(decoration.getImgUrl(), decoration.getX(), decoration.getY(), decoration.getText(), decoration.getType());
        }
        connectOpenfire(0);
        HashMap<String, Object> members = new HashMap<>();
        members.put("roomid", roomId);
        addTask(new MapHolder(members, CODE_MEMBERS), this);
        if (liveShowFragment != null) {
            // the room's header and seats are laid out for its show type (1: the voice room's seats)
            liveShowFragment.layoutMode = liveShowFragment.screenMode = showType;
        }
        if (liveShowFragment != null && liveShowFragment.isAdded()) {
            runOnUiThread(new ShowUiTask(this, 3));
        }
    }

    /**
     * Logs in to the room's chat server as the user, with the room's XMPP password, then asks to
     * join the room. attempt counts the reconnects so far.
     */
    public final void connectOpenfire(int attempt) {
        if (roomInfo == null || loginInfo == null || isExited) {
            return;
        }
        if (messageHolder == null) {
            messageHolder = new MessageHolder(roomInfo.getShall_serv_ip(), roomInfo.getShall_serv_port(),
                    roomInfo.getShall_serv_domain());
            messageHolder.packetActivity = this;
        }
        messageHolder.retrying = attempt > 0;
        isConnecting = true;
        messageHolder.login(loginInfo.getUserId(), roomInfo.getXmppPwd());
        messageHolder.handleResponse(new JsonResponseHandler(this, "connect", 0));
        if (scheduleTimer == null) {
            scheduleTimer = new Timer();
        }
        // A retry's reply is handed back only once it signed in (MessageDispatcher skips the
        // callback while retrying): the next tick is armed now, and it tries again only while the
        // connection is down.
        if (attempt > 0) {
            scheduleReconnect();
        }
    }

    /**
     * The join request failed: try again after timeoutMs unless the screen is closing.
     */
    public final void reconnect() {
        failCount++;
        if (isFinishing() || isExited) {
            return;
        }
        scheduleReconnect();
    }

    /**
     * Runs one reconnect tick (ShowTimerTask mode 2) after timeoutMs, in place of a tick still
     * pending: the room keeps one reconnect chain.
     */
    public final void scheduleReconnect() {
        if (isExited) {
            return;
        }
        if (scheduleTimer == null) {
            scheduleTimer = new Timer();
        }
        if (pendingTask != null) {
            pendingTask.cancel();
        }
        pendingTask = new ShowTimerTask(this, 2);
        scheduleTimer.schedule(pendingTask, timeoutMs);
    }

    /**
     * The join reply came back while the room is showing: refresh what depends on the room.
     */
    public final void refreshRoom() {
        roomJoined = true;
        if (liveShowFragment != null && liveShowFragment.isAdded()) {
            runOnUiThread(new ShowUiTask(this, 3));
        }
    }

    public final void cancelMainTimer() {
        if (mainTimer != null) {
            mainTimer.cancel();
            mainTimer = null;
        }
    }

    public final void cancelHeartbeat() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        heartTask = null;
    }

    public final void cancelGameTimer() {
        if (scheduleTimer != null) {
            scheduleTimer.cancel();
            scheduleTimer = null;
        }
        pendingTask = null;
    }

    /**
     * Work that belongs to the game layer runs on its own thread, in order.
     */
    public void runOnGLThread(Runnable runnable) {
        Handler handler = glHandler;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * What the room's parts post to it (NewsClickEvent), by the case numbers of NewsClickTypeMap.
     * Types that no running room posts, and those whose poster does the work, have no case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsClickEvent(NewsClickEvent event) {
        if (isActivityGone() || liveShowFragment == null || !liveShowFragment.isAdded()) {
            return;
        }
        AudioSeatController seats = liveShowFragment.voiceRoomHolder;
        int type = NewsClickTypeMap.$SwitchMap$com$elbetix$event$NewsClickEvent$Type[event.getType().ordinal()];
        switch (type) {
            case 1: // UPDATE_HAT_MAGE_RULE: the hat shows while the voice room's hat game is on
                liveShowFragment.hatImage.setVisibility((Boolean) event.getArgs()[0] ? View.VISIBLE : View.GONE);
                break;
            case 2: // SHOW_CHAT_VIEW_EVENT
                liveShowFragment.showChatTab(2);
                break;
            case 4: // PULL_UP_POSTER
                openWebPopup(event.getUrl());
                break;
            case 5: // PULL_UP_GIFT
                liveShowFragment.showGiftDialog(1);
                break;
            case 11: // HIDE_MEDIA_LOADING
                playbackFragment.animationDrawable.stop();
                playbackFragment.ivLoading.setVisibility(View.GONE);
                break;
            case 12: // MICRO_SPEAKING, MICRO_SILENT: the talker's seat plays or hides its wave
            case 13: {
                MicroBean seat = seats == null ? null : seats.seatOfStream(event.getUrl());
                if (seat != null) {
                    seat.setSpeaking(type == 12);
                    seats.seatAdapter.notifyDataSetChanged();
                }
                break;
            }
            case 14: { // INVITE_CHAT_EVENT: the invitation to talk (its reply comes to refresh)
                HashMap<String, Object> invite = new HashMap<>();
                invite.put("uid", event.getUid());
                invite.put("roomId", roomId);
                addTask(new MapHolder(invite, 2000689), this);
                break;
            }
            case 15: { // ANCHOR_STOP_USER_MICRO: the user leaves its seat
                int seat = seats == null ? -1 : seats.seatIndexOf(event.getUid());
                if (seat >= 0) {
                    seats.seatIndex = seat;
                    seats.requestSeatAction(4, event.getUid());
                }
                break;
            }
            case 16: // ANCHOR_OPEN_USER_AUDIO, ANCHOR_CLOSE_USER_AUDIO: on one's own seat, its capture
            case 17: // (another user's seat has no request: only the gift panel's icon changes)
                if (seats != null && event.getUid() == loginInfo.getUserId()) {
                    seats.setCaptureMuted(type == 17);
                }
                break;
            case 22: // END_PK
                if (liveFragment != null) {
                    liveFragment.endPkStream();
                }
                break;
            case 23: // UPDATE_PK_ICON: the PK button shows whether a PK is under way
                ((ImageView) liveShowFragment.bottomBarLayout.findViewById(R.id.id_00d4)).setImageResource(
                        (Boolean) event.getArgs()[0] ? R.drawable.live_show_pk_busy : R.drawable.live_show_pk_idle);
                break;
            default:
                break;
        }
    }

    /** The chat server refused the room chat's password: a new one is fetched, and the chat reconnects. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPasswordUpdate(PasswordUpdateEvent event) {
        if (!isActivityGone()) {
            reportConnectionError(this);
        }
    }

    /**
     * A broadcast of the room (JSON from the chat server), on the UI thread.
     */
    public static void handleJson(TelraFenActivity activity, JSONObject data) {
        if (activity.isActivityGone()) {
            return;
        }
        if (activity.liveShowFragment == null || !activity.liveShowFragment.isAdded()) {
            activity.taskHolder.add(data);
            return;
        }
        activity.dispatchRoomEvent(data);
    }

    private void dispatchRoomEvent(JSONObject data) {
        int type = data.optInt("type");
        // Type 400 is for the game layer alone.
        if (type == 400) {
            queueForGame(data);
            return;
        }
        queueForGame(data);
        if (data.optInt("kick") == 1 && data.optInt("uid") == loginInfo.getUserId()) {
            // This viewer was removed from the room (kick, as the room info and its sync status
            // read it): it leaves for the removed viewer's page.
            startActivity(new Intent(this, LiveStopActivity.class).putExtra("roomid", roomId)
                    .putExtra("isKicked", true).putExtra("big_avatar", bigAvatar));
            finish();
            return;
        }
        if (type == YJLiveShowFragment.PK_MESSAGE_TYPE) {
            liveShowFragment.onPkMessage(data);
            return;
        }
        liveShowFragment.onRoomMessage(data);
    }

    /**
     * Hands a message to the game layer; nothing is kept while no game layer is up.
     */
    private void queueForGame(JSONObject json) {
        if (cocosReady) {
            pendingMessages.add(json);
        }
    }

    /**
     * Passes a JSON message from the room to the game layer.
     */
    public final void toSendRequestCallback(String json) {
        appToCocoXmppMessage(json);
    }

    public final void dispatchToGame(JSONObject object) {
        if (object != null) {
            queueForGame(object);
        }
    }

    public final void appToCocoXmppMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            queueForGame(new JSONObject(message));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Tells the game layer the state of the room's chat connection (state 1 connected, 0 not).
     */
    public final void appToCocoXMPPState(int kind, int state) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "xmppState");
            json.put("kind", kind);
            json.put("state", state);
        } catch (Exception e) {
            e.getMessage();
        }
        queueForGame(json);
    }

    public final void appToCocoMaximize() {
        minimizedGameCode = -1;
        isGameShowing = true;
        if (cocosContainer != null) {
            cocosContainer.setVisibility(View.VISIBLE);
        }
    }

    public final boolean canShowGame() {
        return cocosReady && !isExited && isGameShowing;
    }

    public final void removeGmLayer() {
        isGameShowing = false;
        gameStarted = false;
        GameState.firstGameActive = false;
        GameState.secondGameActive = false;
        if (cocosContainer != null) {
            cocosContainer.setVisibility(View.GONE);
        }
    }

    public final void removeAnimation(int kind) {
        pendingAnimations.clear();
        canRefresh = true;
    }

    public final void removeCocosAnimation(int kind) {
        pendingMessages.clear();
        removeAnimation(kind);
    }

    public final void releaseRootLayer() {
        cocosReady = false;
        pendingMessages.clear();
        pendingAnimations.clear();
        if (mGLSurfaceView != null && mGLSurfaceView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mGLSurfaceView.getParent()).removeView(mGLSurfaceView);
        }
        mGLSurfaceView = null;
    }

    /**
     * Starts the room game with the given code on the game layer.
     */
    public final void startGame(int gameCode) {
        gameStarted = true;
        if (gameCode == 60) {
            GameState.firstGameActive = true;
        } else if (gameCode == 70) {
            GameState.secondGameActive = true;
        }
        isGameShowing = true;
        minimizedGameCode = -1;
        if (cocosContainer != null) {
            cocosContainer.setVisibility(View.VISIBLE);
        }
        JSONObject json = new JSONObject();
        try {
            json.put("type", "startGame");
            json.put("gameCode", gameCode);
            json.put("roomid", roomId);
        } catch (Exception e) {
            e.getMessage();
        }
        queueForGame(json);
    }

    public final void openGame(int gameCode) {
        if (minimizedGameCode == gameCode) {
            appToCocoMaximize();
        } else {
            startGame(gameCode);
        }
    }

    public final void launchGame(int gameCode) {
        openGame(gameCode);
    }

    public final void showGameDialog(int gameCode, int mode, String url) {
        if (!TextUtils.isEmpty(url)) {
            openWebPopup(url);
        } else {
            openGame(gameCode);
        }
    }

    public final void showGameTabs(int index) {
        if (liveShowFragment != null) {
            liveShowFragment.showGiftDialog(index);
        }
    }

    /**
     * Opens the panel at the tab named id (a category of getGameMap, in its order); a name that
     * is no category opens the first tab.
     */
    public final void loadGameTabList(String id) {
        int index = 0;
        Map categories = getGameMap();
        if (categories != null && id != null) {
            int position = 0;
            for (Object name : categories.keySet()) {
                if (id.equals(name)) {
                    index = position;
                    break;
                }
                position++;
            }
        }
        showGameTabs(index);
    }

    /**
     * The gift templates (how many of a gift to send) of the room.
     */
    public final List getGameList() {
        return giftLoader.giftTemplates;
    }

    /**
     * The room's gifts by category name.
     */
    public final Map getGameMap() {
        return giftLoader.giftsByCategory;
    }

    public final void hideMiniGame() {
        if (webGameView != null && webGameView.webView != null) {
            if (miniGameLayout != null) {
                miniGameLayout.removeView(webGameView.webView);
            }
            webGameView.webView.destroy();
        }
        webGameView = null;
        if (miniGameMask != null) {
            miniGameMask.setVisibility(View.GONE);
        }
    }

    public final void clearWebView() {
        if (webView != null) {
            webView.stopLoading();
            webView.loadUrl("about:blank");
        }
    }

    /**
     * Shows a web page in the room's web panel.
     */
    public final void openWebPopup(String url) {
        if (TextUtils.isEmpty(url) || isActivityGone() || webLayout == null) {
            return;
        }
        dalraNex.isLoaded = false;
        dalraNex.loadTime = 0;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(url);
        webLayout.setVisibility(View.VISIBLE);
        webMaskLayout.setVisibility(View.VISIBLE);
    }

    public final void onLinkClick(int uid) {
        showUserProfilePopup(uid);
    }

    /**
     * The user card of a room member, over the room (UserCardHolder): its user comes with the
     * room profile request (GetRoomProfileParser), which fills the card (TypedDelegate kind 16).
     * The card's more button opens its member menu (kick, mute, block, report, managers) to the
     * anchor (view mode 2); other viewers get the menu of a plain member (0).
     */
    public final void showUserProfilePopup(int uid) {
        if (uid <= 0 || isActivityGone()) {
            return;
        }
        UserCardHolder card = userCard = new UserCardHolder();
        card.activity = this;
        card.contextActivity = this;
        card.userId = uid;
        card.targetUid = loginInfo.getUserId();
        card.selfUid = anchorId;
        card.honorCount = roomId;
        card.viewMode = isPushStream ? 2 : 0;
        // the stat panels are sized in tenths of the screen
        card.screenWidth = screenWidth / 10;
        View v = card.rootView = View.inflate(this, R.layout.member_info_dialog, null);
        card.headIcon = v.findViewById(R.id.card_head);
        card.avatarFrameView = v.findViewById(R.id.card_avatar_frame);
        card.vipBadgeView = v.findViewById(R.id.card_vip_badge);
        card.nickNameView = v.findViewById(R.id.card_nickname);
        card.genderIcon = v.findViewById(R.id.card_gender);
        card.levelIcon = v.findViewById(R.id.card_level);
        card.vipIcon = v.findViewById(R.id.card_vip);
        card.verifiedIcon = v.findViewById(R.id.card_verified_icon);
        card.prettyNumView = v.findViewById(R.id.card_pretty_num);
        card.levelLabel = v.findViewById(R.id.card_level_label);
        card.showIdView = v.findViewById(R.id.member_info_dialog_show_id);
        card.uniqueNumView = v.findViewById(R.id.card_unique_num);
        card.noteView = v.findViewById(R.id.card_note);
        card.verifiedView = v.findViewById(R.id.card_verified);
        card.infoPanel = v.findViewById(R.id.card_info_panel);
        card.statPanelA = v.findViewById(R.id.card_stat_a);
        card.statPanelB = v.findViewById(R.id.card_stat_b);
        card.statPanelC = v.findViewById(R.id.card_stat_c);
        card.statPanelD = v.findViewById(R.id.card_stat_d);
        card.statPanelE = v.findViewById(R.id.card_stat_e);
        card.fanCount = v.findViewById(R.id.card_fan_count);
        card.fanLabel = v.findViewById(R.id.card_fan_label);
        card.followCount = v.findViewById(R.id.card_follow_count);
        card.followLabel = v.findViewById(R.id.card_follow_label);
        card.adminCount = v.findViewById(R.id.card_admin_count);
        card.adminLabel = v.findViewById(R.id.card_admin_label);
        card.wardCount = v.findViewById(R.id.card_ward_count);
        card.wardLabel = v.findViewById(R.id.card_ward_label);
        card.consumptionCount = v.findViewById(R.id.card_consumption_count);
        card.consumptionLabel = v.findViewById(R.id.card_consumption_label);
        card.moneyCount = v.findViewById(R.id.card_money_count);
        card.moneyLabel = v.findViewById(R.id.card_money_label);
        card.contentLayout = v.findViewById(R.id.card_medals);
        card.sexIcon = v.findViewById(R.id.card_medal_1);
        card.sendIcon = v.findViewById(R.id.card_medal_2);
        card.avatarImage = v.findViewById(R.id.card_medal_3);
        card.pendantIcon = v.findViewById(R.id.card_medal_4);
        card.badgeIcon = v.findViewById(R.id.card_medal_5);
        card.backgroundIcon = v.findViewById(R.id.card_medal_6);
        card.closeIcon = v.findViewById(R.id.card_medal_7);
        card.bottomLayout = v.findViewById(R.id.card_bottom);
        card.relationIcon = v.findViewById(R.id.member_info_dialog_relation_img);
        card.addFriendIcon = v.findViewById(R.id.member_info_user_btn);
        // the invitation to talk, which bindUser shows to the anchor of an audio show
        card.chatButtonView = v.findViewById(R.id.member_info_chat_chat);
        card.editProfileText = v.findViewById(R.id.member_info_dialog_bottom_edit_text);
        for (int id : new int[] {R.id.image_dialog_parent_layouy, R.id.member_info_dialog_show_id,
                R.id.member_info_chat_btn, R.id.miniprofile_btn_more, R.id.member_info_dialog_relation_img,
                R.id.member_info_user_btn, R.id.member_info_dialog_bottom_edit_text, R.id.visiting_card_iv,
                R.id.member_info_chat_chat}) {
            v.findViewById(id).setOnClickListener(card);
        }
        card.dialogHelper = new DialogHelper();
        card.dialogHelper.showDialog(this, v, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        new BaseHttpRequest(BaseHttpRequest.getApiUrl(1, "yrooms/" + roomId + "/profile/" + uid),
                new TaggedHolder(TaggedHolder.KIND_PARAMS), new GetRoomProfileParser(), this)
                .requestPost(new TypedDelegate(card, 16));
    }

    /**
     * Private chat with a user from the room.
     */
    public final void openChatWith(int uid, String nickname, String avatar, String secretary) {
        if (uid <= 0 || isActivityGone()) {
            return;
        }
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("fuid", uid);
        intent.putExtra("fnickname", nickname);
        intent.putExtra("favatar", avatar);
        if (secretary != null) {
            intent.putExtra("isOfficial", secretary);
        }
        startActivity(intent);
    }

    /**
     * Follows (action 1) or unfollows (action 2) a user from the user card.
     */
    public final void requestDecorationTask(int relation, int action, int uid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", loginInfo.getUserId());
        params.put("fuid", uid);
        params.put("type", action);
        if (anchorInfo != null && uid == anchorInfo.getAnchor_uid()) {
            anchorFollowType = action;
        }
        addTask(new MapHolder(params, CODE_FOLLOW), this);
    }

    /**
     * Follows the anchor from the chat's follow prompt.
     */
    public final void requestFaceEffect() {
        if (anchorInfo == null) {
            return;
        }
        requestDecorationTask(baseRoomInfo == null ? 0 : baseRoomInfo.getRelation(), 1, anchorInfo.getAnchor_uid());
    }

    /**
     * Asks for the chat bubbles the user may pick; they are kept in the "VipPaopaoInfo"
     * preferences that the bubble menu reads.
     */
    public final void loadBubbleConfig() {
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        params.putIntParam(loginInfo.getUserId(), "uid");
        new BaseHttpRequest(BaseHttpRequest.getApiUrl(1, "yrooms/bubble"), params, new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE), this)
                .requestGet(new RequestCallback() {
                    @Override
                    public void onRequestFinish(BaseHttpRequest request, Object result) {
                        if (!(result instanceof JSONObject) || ((JSONObject) result).optInt("statuscode") != 0) {
                            return;
                        }
                        JSONObject data = ((JSONObject) result).optJSONObject("data");
                        JSONArray list = data == null ? null : data.optJSONArray("list");
                        if (list != null) {
                            ShowSelfApp.getInstance().getApplicationContext().getSharedPreferences("VipPaopaoInfo", Context.MODE_PRIVATE)
                                    .edit().putString("VipPaopaoInfo", list.toString()).apply();
                        }
                    }
                });
    }

    /**
     * The audio room's hat game: its page.
     */
    public final void onHatClick() {
        openWebPopup(ResourceManager.getCylaRaHatUrl());
    }

    public final void onShopCenterClick() {
        AppUtils.openShopPage(this);
    }

    /**
     * The chat input, addressed to whom inputBar names.
     */
    public final void openChatInput() {
        bottomMenuVisible = false;
        inputBar.showBar();
    }

    /**
     * Page 0 of the more-menu is the room's game list, page 1 the room tools.
     */
    public final void openMenuPage(int page) {
        bottomMenuVisible = false;
        if (page == 0) {
            showGameTabs(0);
        } else {
            showBeautyPanel(1);
        }
    }

    /**
     * Locks (false) or unlocks swiping to the next room.
     */
    public final void setViewPagerScroll(boolean enabled) {
        if (pageFragment != null && pageFragment.verticalPager != null) {
            pageFragment.verticalPager.setNoScroll(!enabled);
        }
    }

    /**
     * Stops what the room's video area plays (the beauty panel closed over it); the anchor's own
     * stream goes on.
     */
    public final void stopPlay() {
        if (playbackFragment != null && playbackFragment.player != null) {
            playbackFragment.player.stopPlay();
        }
    }

    /**
     * A room-wide (platform) animation finished: the next queued one may play.
     */
    public final void playPlatFormAnimationFinish(String tag) {
        canRefresh = true;
        JSONObject json = new JSONObject();
        try {
            json.put("type", "platformAnimationFinish");
            json.put("tag", tag);
        } catch (Exception e) {
            e.getMessage();
        }
        queueForGame(json);
    }

    /**
     * The gift dialog, to the recipient picked last (none: the anchor).
     */
    public final void openGiftPanel() {
        if (isActivityGone()) {
            return;
        }
        addGiftPanel().showGiftDialog(giftPanel.targetUid, 1);
    }

    /**
     * The room panel, made once, with what it takes from the room: the user, the anchor (the
     * recipient when none is picked) and the handler of the gift dialog's buttons.
     */
    public final GiftPanel addGiftPanel() {
        if (giftPanel == null) {
            giftPanel = new GiftPanel();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.telra_fen_panel_container, giftPanel).commitNowAllowingStateLoss();
            giftPanel.loginUser = loginInfo;
            giftPanel.ownerUid = anchorId;
            giftPanel.targetNickname = anchorInfo == null ? "" : anchorInfo.getAnchor_nickname();
            giftPanel.clickListener = new GiftPanelClickListener(giftPanel, 2);
        }
        return giftPanel;
    }

    public final void resetGiftPanel() {
        if (giftPanel != null) {
            giftPanel.resetDisplay();
        }
    }

    public final void onGiftPanelDismissed() {
        if (liveShowFragment != null) {
            liveShowFragment.hideBottomBar(false);
        }
    }

    public final void resetLiveFragment() {
        if (liveShowFragment != null && liveShowFragment.isAdded()) {
            liveShowFragment.hideBottomBar(false);
        }
        if (masterPanel.overlayLayout != null) {
            masterPanel.overlayLayout.setVisibility(View.GONE);
        }
    }

    public final void switchInputMode(boolean text) {
        if (masterPanel.inputPanel != null) {
            masterPanel.inputPanel.setVisibility(text ? View.VISIBLE : View.GONE);
        }
        if (!text && inputMethodManager != null && rootLayout != null) {
            inputMethodManager.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
        }
    }

    public final void toggleLayoutPanel() {
        if (liveShowFragment != null && liveShowFragment.rootView != null) {
            View root = liveShowFragment.rootView;
            root.setVisibility(panelMode == 1 ? View.GONE : View.VISIBLE);
        }
    }

    public final void prepareMessageView() {
        if (notificationLayout != null) {
            notificationLayout.removeCallbacks(hideNotification);
        }
    }

    public final void hideNotificationView() {
        if (notificationLayout != null) {
            notificationLayout.setVisibility(View.GONE);
        }
        if (messagePresenter.current != null) {
            roomLoader.pendingMessages.remove(messagePresenter.current);
            messagePresenter.current = null;
        }
    }

    public final void showNewsPopup() {
        if (roomLoader.pendingMessages.size() > 0) {
            messagePresenter.showMessage(0, roomLoader.pendingMessages.get(0));
        }
    }

    /**
     * The anchor's beauty panel (index 0) or magic-prop panel (1), opened by the pushing side.
     */
    public final void showBeautyPanel(int index) {
        EventBus.getDefault().post(new JinShanPushEvent(JinShanPushEvent.Type.SHOW_MAGIC_PROP, index));
    }

    /**
     * The anchor chose a show type (0 video, 1 audio) and a title: the room is entered as the
     * anchor, which starts the show.
     */
    public final void setShowType(int type, String title) {
        showChosen = true;
        showType = type;
        roomTitle = title == null ? "" : title;
        isPushStream = true;
        loadRoomInfo();
    }

    public final boolean isShowTypeOne() {
        return showType == 1;
    }

    public final boolean isPlayingLive() {
        return isPushStream && liveFragment != null && liveFragment.started;
    }

    public final boolean isOnMic() {
        return liveShowFragment != null && liveShowFragment.voiceRoomHolder != null
                && liveShowFragment.voiceRoomHolder.isPublishing;
    }

    public final void sendLiveStatusOn() {
        sendPushStatus(1);
    }

    public final void sendLiveStatusOff() {
        sendPushStatus(0);
    }

    private void sendPushStatus(int status) {
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        params.putIntParam(roomId, "roomid");
        String url = BaseHttpRequest.getApiUrl(1, "yrooms/" + roomId + "/pushStatus?pushStatus=" + status);
        new BaseHttpRequest(url, params, new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE), this).requestPost(new TelraFenCallback(this));
    }

    /**
     * Sends the bubble (chat frame) the user picked to the room.
     */
    public final void sendBubbleStatus() {
        if (liveShowFragment == null) {
            return;
        }
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        params.putIntParam(roomId, "roomid");
        params.putIntParam(liveShowFragment.selectedBubbleId, "bubbleId");
        new BaseHttpRequest(BaseHttpRequest.getApiUrl(1, "yrooms/bubble"), params, new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE), this)
                .requestMultipartPost(new ActivityCallback(this));
    }

    /**
     * Tells the room that the user shared it: a chat notice through the room's chat server.
     */
    public final void sendShareResult() {
        if (messageHolder == null || loginInfo == null) {
            return;
        }
        JSONObject notice = new JSONObject();
        try {
            notice.put("type", 107).put("subtype", 1)
                    .put("from_uid", loginInfo.getUserId())
                    .put("roomid", roomId)
                    .put("from_avatar", loginInfo.getAvatar())
                    .put("nickname", loginInfo.getUserName())
                    .put("text", getString(R.string.room_shared_notice))
                    .put("uid", loginInfo.getUserId())
                    .put("levelUrl", levelUrl);
        } catch (Exception e) {
            e.getMessage();
            return;
        }
        messageHolder.handleResponse(new JsonResponseHandler(notice.toString(), notice));
    }

    /** Reports a failure of the room's chat or stream (type, e.g. 9 for the chat connection) as an error log line. */
    public final void reportEvent(int type, String category, String label) {
        CallbackHandler record = CallbackHandler.create();
        record.storeValues(type, label, "roomid=" + roomId, category);
        Utils.uploadLog(record.target);
    }

    /**
     * The chat server answered an error to a room action.
     */
    public final void handleOpenfireError(JSONObject json) {
        if (json == null || isActivityGone()) {
            return;
        }
        int code = json.optInt("statuscode");
        String message = json.optString("message");
        if (code != 0 && !TextUtils.isEmpty(message)) {
            Utils.showToast(message);
        }
    }

    public final void showErrorDialog(String message) {
        if (isActivityGone()) {
            return;
        }
        alertDialog = Utils.showDialog(this, null, message, null, 0, getString(R.string.string_02bf),
                getResources().getColor(R.color.color_008a), new EntitiesCallback(this, 1), false);
    }

    public final void showExitConfirm() {
        if (isActivityGone()) {
            return;
        }
        alertDialog = Utils.showDialog(this, null, getString(R.string.live_room_closed), null, 0,
                getString(R.string.string_02bf), getResources().getColor(R.color.color_008a),
                new ActivityCallback(this), false);
    }

    /**
     * Asks before the anchor (or a playing viewer) leaves.
     */
    public final void showExitDialog() {
        if (isActivityGone()) {
            return;
        }
        Utils.showDialog(this, null, getString(R.string.exit_live_confirm), getString(R.string.string_0260),
                getResources().getColor(R.color.color_008a), getString(R.string.string_02bf),
                getResources().getColor(R.color.color_008a), new RoomInfoCallback(this, 0), true);
    }

    public final void handleBackPressed() {
        showExitDialog();
    }

    /**
     * The anchor lost the chat server and could not get it back.
     */
    public static void dialogConnectFailure(TelraFenActivity activity) {
        if (activity.isActivityGone()) {
            return;
        }
        activity.alertDialog = Utils.showDialog(activity, null, activity.getString(R.string.string_0307),
                activity.getString(R.string.string_0260), activity.getResources().getColor(R.color.color_008a),
                activity.getString(R.string.string_02bf), activity.getResources().getColor(R.color.color_008a),
                new ConnectFailureCallback(activity), false);
    }

    /**
     * The chat connection failed for another reason: get a new room XMPP password.
     */
    public static void reportConnectionError(TelraFenActivity activity) {
        activity.reportEvent(9, "Openfire", "error " + activity.gameMode);
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        new BaseHttpRequest(BaseHttpRequest.getApiUrl(1, "yrooms/ofpwd"), params, new ResponseParser(ResponseParser.HTTP_PARSER_STR_TYPE), activity)
                .requestGet(new ConnectFailureCallback(activity));
    }

    /**
     * The user confirmed leaving while on the mic: go off the mic first, then leave.
     */
    public static void handleUserAction(TelraFenActivity activity, boolean stay) {
        if (activity.liveShowFragment != null && activity.liveShowFragment.voiceRoomHolder != null) {
            activity.liveShowFragment.voiceRoomHolder.setRoomVisible(false);
        }
        if (!stay) {
            activity.prepareExit();
            activity.finish();
        }
    }

    /**
     * The stream of the room started (start) or stopped: tell the server and the room page.
     */
    public static void startStreamEvent(TelraFenActivity activity, boolean start) {
        if (activity.isPushStream) {
            if (start) {
                activity.sendLiveStatusOn();
            } else {
                activity.sendLiveStatusOff();
            }
        }
        activity.isLiveInit = start;
    }

    /**
     * Where a downloaded effect is kept, by the file name of its url.
     */
    public static String getLocalFilePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        return CachePaths.cacheRoot + "faceunity" + File.separator + name;
    }

    /**
     * Stops what the room runs before the screen closes.
     */
    public final void prepareExit() {
        exiting = true;
        cancelMainTimer();
        cancelHeartbeat();
        cancelGameTimer();
        if (isPushStream) {
            sendLiveStatusOff();
            // the anchor's stream ends with the show: it leaves the streaming room
            if (liveFragment != null && liveFragment.playback != null) {
                // a PK still on ends first: its players, mix, push and channel; its mode with it, so
                // the screen's destroy (stopLinkMode) publishes nothing again
                if (liveFragment.playback.streamController.pushType == 3) {
                    liveFragment.playback.streamController.stopGamePk(true);
                    liveFragment.playback.streamController.pushType = 0;
                }
                liveFragment.playback.streamController.stopSinglePublish();
            }
        }
        // Leaving the voice room while on the mic leaves the seat, as its "leave the mic" does; the
        // reply may come after this screen is gone, so the own stream stops here. Then the phone
        // logs out of the voice room, before the next room (a swipe starts it) can log in. The
        // anchor's seats end with its show (the server's stopLive).
        if (liveShowFragment != null && liveShowFragment.voiceRoomHolder != null) {
            if (!isPushStream && liveShowFragment.voiceRoomHolder.isPublishing) {
                liveShowFragment.voiceRoomHolder.requestSeatAction(4, liveShowFragment.voiceRoomHolder.currentUid);
                liveShowFragment.voiceRoomHolder.stopPublishing();
            }
            liveShowFragment.voiceRoomHolder.leaveVoiceRoom();
        }
    }

    public final boolean isActivityGone() {
        return isFinishing() || isDestroyed() || isExited;
    }

    public final boolean isPageDestroyed() {
        return isDestroyed();
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        showing = true;
        while (!taskHolder.isEmpty() && liveShowFragment != null && liveShowFragment.isAdded()) {
            dispatchRoomEvent(taskHolder.remove(0));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
        showing = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webLayout != null && webLayout.isShown()) {
                new TelraFenClickListener(this, 1).onClick(webLayout);
                return true;
            }
            if (isPushStream || isPlayingLive()) {
                handleBackPressed();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        if (!exiting) {
            prepareExit();
            if (isPushStream && isActive) {
                // The anchor ends the show: the stop page stops it on the server and shows the result.
                startActivity(new Intent(this, LiveStopActivity.class).putExtra("roomid", roomId)
                        .putExtra("isKicked", false).putExtra("big_avatar", bigAvatar));
            }
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        isExited = true;
        isActive = false;
        cancelMainTimer();
        cancelHeartbeat();
        cancelGameTimer();
        if (notificationLayout != null) {
            notificationLayout.removeCallbacks(hideNotification);
        }
        if (screenshotObserver != null) {
            getContentResolver().unregisterContentObserver(screenshotObserver);
            unregisterReceiver(screenshotReceiver);
        }
        if (messageHolder != null) {
            messageHolder.release();
            messageHolder = null;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (audioManager != null && audioFocusListener != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        EventBus.getDefault().unregister(this);
        if (magicProp != null) {
            EventBus.getDefault().unregister(magicProp);
            if (magicProp.timer != null) {
                magicProp.timer.cancel();
            }
        }
        if (glThread != null) {
            glThread.quitSafely();
            glThread = null;
            glHandler = null;
        }
        super.onDestroy();
    }
}
