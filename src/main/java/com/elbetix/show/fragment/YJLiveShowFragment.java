package com.elbetix.show.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SlotHolder;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AppSession;
import app.callback4.CallbackDispatcher;
import app.dialog.ClickDispatcher;
import app.dispatch2.CallbackHandler;
import app.dispatch3.MultiModeHandler;
import app.elbedor.view.FlyMessageManager;
import app.imagepicker.ImagePickerAdapter;
import app.live.tasks.DialogPresenter;
import app.live.tasks.TelraFenPanel;
import app.liveshow.fragment.BaseViewFragment;
import app.pk.PkRankAdapter;
import app.pk.PkRankCallback;
import app.resource.ResourceLookup;
import app.show.listener.FragmentTimerTask;
import app.show.listener.LiveShowClickListener;
import app.show.listener.ShowTouchListener;
import app.misc.helpers.VariantHolder;
import app.telrafen.handler.ShowUiTask;
import app.telrafen.member.TypedHandler;
import app.telrafen.ui.BannerPageListener;
import app.telrafen.ui.DialogHelper;
import app.ui.adapter.ChatMsgAdapter;
import app.ui.adapter.ViewListPagerAdapter;
import app.valdania.PkClickListener;
import app.valdania.PkController;
import app.valdania.PkMessageHandler;
import app.valdania.ValdaNiaPanel;
import app.volley.ImageLoader;

import chat.TalkMessageHelper;

import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.RoomValdaNiaBean;
import com.elbetix.domain.ShareData;
import com.elbetix.domain.ShowPosterInfo;
import com.elbetix.domain.VipPaoPaoInfo;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.CachePaths;
import com.elbetix.utils.MultiTaskHandler;
import com.elbetix.utils.SpanUtils;
import com.elbetix.rsparser.DefaultResourceProvider;
import com.galvavik.core.util.JsonUtil;
import com.galvavik.themeservice.api.resolver.MessageResolver;
import com.galvavik.themeservice.api.resolver.ResolvedMessage;
import com.galvavik.themeservice.domain.RegionType;
import com.elbetix.view.LoveAnimLayout;
import com.elbetix.view.rancemenuview.RalroLixButton;
import com.jalmeza.view.PublicMsgSubView;
import com.jalmeza.view.PublicMsgView;
import com.opensource.svgaplayer.SVGAImageView;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import cylara.ui.AudioSeatController;
import linkmic.LinkMicPanel;
import app.chat.model.ChatMessageItem;
import popup.GameBoxManager;
import showchat.TelraFenMenuListener;
import render.FansRankLoader;
import showchat.TelraFenBar;
import app.valdania.ValdaNiaDialogManager;
import quickadapter.ContributeListUpdater;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

/**
 * The in-room fragment over the video: the anchor header (name, room id, score, frame), the public
 * messages, the bottom bar with its menus, the voice-room seats and the PK and link-mic panels.
 */
public class YJLiveShowFragment extends BaseViewFragment {
    /** Where pictures shown in public messages are cached. */
    public static String cachePicDir = CachePaths.cacheRoot + "publicMsgPics" + File.separator;

    public TelraFenActivity liveActivity;
    public TelraFenActivity telraFenActivity;
    public TelraFenActivity activity;
    public Context hostActivity;
    public Context hostContext;
    public Context context;
    public LoginResultInfo loginInfo;

    // Header.
    public TextView titleText;
    public TextView nickText;
    public ImageView fanImage;
    public ImageView emoteImage;
    public ImageView avatarImage;
    public SVGAImageView svgaView;
    public ProgressBar scoreProgressBar;
    public LinearLayout floatLinearLayout;
    public View moreButton;
    public ImageView redPacketImage;
    public View toolbarImage;
    public RelativeLayout.LayoutParams toolbarLayoutParams;
    public ImageView hatImage;
    public View followButton;
    public ImageView cover;
    public ImageView rankImage;
    public ProgressBar progressCircle;
    public boolean isNetworkReady;
    public DialogPresenter redPacketHelper;
    public final OrientationHelper orientationHelper = new OrientationHelper();
    public final LinkPermissionHelper permissionHelper = new LinkPermissionHelper();
    public int screenMode;
    public int scoreRound;
    public double scoreTarget;
    public int pendingScore;
    public int scoreCurrent;
    public int scoreMax;

    // Public messages and banners.
    public TalkMessageHelper publicMsgManager;
    public boolean isPublicMsgShrunk;
    public View publicMsgLayout;
    public View bannerLayout;
    public TextView noticeText;
    public CharSequence nameBuilder = new SpannableStringBuilder();
    public CharSequence contentBuilder = new SpannableStringBuilder();
    public boolean linkClickHandled;
    public LoveAnimLayout loveAnimLayout;
    public FlyMessageManager giftAnimator;
    public int[] giftIconIds = {R.drawable.fanstar_iocn, R.drawable.fanstar_icon3};

    // Bottom bar and menus.
    public LinearLayout bottomLinearLayout;
    public View bottomBarLayout;
    public View bottomLayout;
    public View menuLayout;
    public View hideButton;
    public View gameTipView;
    public TelraFenBar audioBar;
    public RecyclerView sideListView;
    public RecyclerView.Adapter sideListAdapter;
    public View.OnClickListener shareClickListener;
    public View.OnClickListener blackRankListener;
    public DialogHelper dialogHelper;
    public TelraFenMenuListener popupHelper;
    public GameBoxManager gameManager;
    public SlotHolder gamePresenter;
    public SlotHolder pkTimerHolder;
    public TelraFenPanel ralroLixHolder;
    public FansRankLoader roomHelper;
    public ValdaNiaDialogManager valdaNiaManager;
    public PkMessageHandler pkMessageHandler;

    // The bubble (sector) menu opened by a long press.
    public RalroLixButton ralroLix;
    public ArrayList<VipPaoPaoInfo> bubbleList = new ArrayList<>();
    public List<VipPaoPaoInfo> memberList;
    public int selectedBubbleId;
    public String selectedBubbleUrl;
    public int pkSeatCount;
    public String currentTag = "";
    public float downX;
    public float downY;
    public float moveDeltaX;
    public float moveDeltaY;
    public long lastTickMillis;
    public long baseMillis;
    public float lastTouchX;
    public int lastTouchY;
    public float touchSlop;

    // Voice room, PK and link mic.
    public AudioSeatController voiceRoomHolder;
    public LinkMicPanel linkSession;
    public LinkMicPanel micLinkedView;
    public Dialog pkDialog;
    public ClickDispatcher pkDialogClickListener;
    public boolean isPkDialogShowing;
    public boolean isPkActive;

    // Unread public messages while the user scrolls back through the list (TypedHandler kind 22).
    public boolean isBrowsingHistory;
    public int newMessageCount;
    public View newMessageTip;
    public TextView newMessageText;

    // The video area over which the fragment sits; skipResize suppresses the next resize only.
    public View videoLayout;
    public View videoView;
    public View anchorOverlay;
    public boolean skipResize;
    public int layoutMode;

    // The gift combo countdown.
    public View countdownView;
    public ProgressBar countdownProgress;
    /** The room's gift list has come in. */
    public boolean giftListLoaded;

    public Timer refreshTimer;
    public Handler refreshHandler;
    public Handler weakHandler;
    /** Fills the message templates a room message names, from the app's resource data. */
    public final MessageResolver messageResolver = new MessageResolver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveActivity = (TelraFenActivity) getActivity();
        telraFenActivity = liveActivity;
        activity = liveActivity;
        hostActivity = liveActivity;
        hostContext = liveActivity;
        context = liveActivity.getApplicationContext();
        loginInfo = AppUtils.getLoginInfo();
        touchSlop = ViewConfiguration.get(liveActivity).getScaledTouchSlop();
        refreshHandler = new Handler(Looper.getMainLooper());
        weakHandler = new Handler(Looper.getMainLooper());
        messageResolver.setResourceProvider(DefaultResourceProvider.getInstance());
        // One box game presenter: the room's box filter (ShowUiTask) fills the lists the game
        // panels (LiveShowClickListener) read.
        pkTimerHolder = new SlotHolder();
        pkTimerHolder.first = liveActivity;
        pkTimerHolder.second = new ArrayList();
        pkTimerHolder.third = new ArrayList();
        // the room's requests (voice-room hat game, seat actions from the box) take its id and screen
        pkTimerHolder.sixth = new app.dialog.CallbackHandler(liveActivity.roomId, 9, liveActivity);
        gamePresenter = pkTimerHolder;
        // Kind 4 handles the room's share sheet (share entries, copy link, cancel).
        pkDialogClickListener = new ClickDispatcher(this, 4);
    }

    @Override
    public View createView() {
        return View.inflate(liveActivity, R.layout.fragment_live_show, null);
    }

    @Override
    public void initView() {
        View root = rootView;
        bottomLinearLayout = root.findViewById(R.id.bottom_linear_layout);
        titleText = root.findViewById(R.id.live_show_title);
        nickText = root.findViewById(R.id.live_show_nick);
        fanImage = root.findViewById(R.id.live_show_fan);
        emoteImage = root.findViewById(R.id.id_021d);
        avatarImage = root.findViewById(R.id.live_show_avatar);
        svgaView = root.findViewById(R.id.live_show_svga);
        scoreProgressBar = root.findViewById(R.id.live_show_score_progress);
        floatLinearLayout = root.findViewById(R.id.live_show_float_layout);
        moreButton = root.findViewById(R.id.id_00cf);
        redPacketImage = root.findViewById(R.id.live_show_red_packet);
        toolbarImage = root.findViewById(R.id.live_show_toolbar);
        toolbarLayoutParams = (RelativeLayout.LayoutParams) toolbarImage.getLayoutParams();
        hatImage = root.findViewById(R.id.live_show_hat);
        followButton = root.findViewById(R.id.live_show_follow);
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liveActivity.requestFaceEffect();
            }
        });
        cover = root.findViewById(R.id.live_show_cover);
        rankImage = root.findViewById(R.id.live_show_rank_image);
        progressCircle = root.findViewById(R.id.live_show_progress_circle);
        publicMsgLayout = root.findViewById(R.id.live_show_public_msg);
        bannerLayout = root.findViewById(R.id.live_show_banner);
        noticeText = root.findViewById(R.id.live_show_notice);
        loveAnimLayout = root.findViewById(R.id.live_show_love_anim);
        bottomBarLayout = root.findViewById(R.id.live_show_bottom_bar);
        bottomLayout = root.findViewById(R.id.live_show_bottom_layout);
        menuLayout = root.findViewById(R.id.live_show_menu);
        hideButton = root.findViewById(R.id.live_show_hide);
        gameTipView = root.findViewById(R.id.live_show_game_tip);
        sideListView = root.findViewById(R.id.live_show_side_list);
        sideListView.setLayoutManager(new LinearLayoutManager(liveActivity, LinearLayoutManager.HORIZONTAL, false));
        // The room's members (TelraFenActivity asks for them, request 200036) as a row of avatars;
        // a tap on one opens that member's card.
        ImagePickerAdapter members = new ImagePickerAdapter(2);
        members.context = liveActivity;
        members.items = new ArrayList();
        members.extra = ImageLoader.getInstance(liveActivity);
        sideListAdapter = members;
        sideListView.setAdapter(members);
        ralroLix = root.findViewById(R.id.live_show_ralrolix);

        // Action 2 dispatches on the clicked view's id (the bottom bar's buttons, the anchor's
        // avatar, the game icon, the room id, the fans star, the hat, the share entries).
        LiveShowClickListener byId = new LiveShowClickListener(this, 2);
        shareClickListener = pkDialogClickListener;
        blackRankListener = byId;
        ViewGroup bar = (ViewGroup) bottomBarLayout;
        for (int i = 0; i < bar.getChildCount(); i++) {
            bar.getChildAt(i).setOnClickListener(byId);
        }
        emoteImage.setOnClickListener(byId);
        redPacketImage.setOnClickListener(byId);
        hideButton.setOnClickListener(byId);
        nickText.setOnClickListener(byId);
        fanImage.setOnClickListener(byId);
        hatImage.setOnClickListener(byId);
        root.setOnTouchListener(new ShowTouchListener(this, 0));
        publicMsgManager = new TalkMessageHelper();
        // The room's public message list. Its rows' name links reach this fragment through the
        // holder's first (PublicMsgView.onTouchEvent); the holders' kinds (0) are read nowhere.
        publicMsgManager.recyclerView = (RecyclerView) publicMsgLayout;
        publicMsgManager.recyclerView.setLayoutManager(new LinearLayoutManager(liveActivity));
        publicMsgManager.adapter = new ChatMsgAdapter(liveActivity,
                new VariantHolder(this, new MultiTaskHandler(this, 0), 0), publicMsgManager.recyclerView);
        publicMsgManager.recyclerView.setAdapter(publicMsgManager.adapter);
        redPacketHelper = new DialogPresenter(liveActivity, liveActivity.roomId);
        giftAnimator = new FlyMessageManager();
        giftAnimator.activity = liveActivity;
        giftAnimator.context = liveActivity;
        giftAnimator.container = root.findViewById(R.id.live_show_fly_container);
        giftAnimator.views = new LinkedList();
        giftAnimator.slots = new int[3];
        // fly messages are built on this looper and queued to the fly layer (TypedHandler kind 13)
        giftAnimator.handler = new Handler(Looper.getMainLooper());
        giftAnimator.cacheManager = new TypedHandler(giftAnimator, 13);
        audioBar = new TelraFenBar();
        audioBar.activity = liveActivity;
        audioBar.bar = root.findViewById(R.id.live_show_audio_bar);
        initPk((ViewGroup) root);
    }

    /**
     * The room type of PK messages (the API server's replacement sends the same number); their
     * status says what happened: 101 to 105 and 112 are news of invitations for the PK dialogs,
     * 105 to 111 the states of the PK itself for the PK strip.
     */
    public static final int PK_MESSAGE_TYPE = 120;

    /**
     * The PK dialogs of the room (opened by the PK button) and the strip a running PK shows
     * (room_multi_pk_layout, hidden until a PK starts), with the handler of the room's PK
     * messages over both.
     */
    private void initPk(ViewGroup root) {
        valdaNiaManager = new ValdaNiaDialogManager();
        valdaNiaManager.activity = liveActivity;
        valdaNiaManager.pkRoomId = liveActivity.roomId;
        ValdaNiaPanel panel = new ValdaNiaPanel();
        panel.activity = liveActivity;
        panel.handler = new Handler(Looper.getMainLooper());
        panel.panelView = new RelativeLayout(liveActivity);
        panel.views = DataBindingUtil.inflate(getLayoutInflater(), R.layout.room_multi_pk_layout,
                panel.panelView, false);
        panel.panelView.addView(panel.views.getRoot());
        panel.panelView.setVisibility(View.GONE);
        root.addView(panel.panelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getPkHeight()));
        pkMessageHandler = new PkMessageHandler();
        pkMessageHandler.activity = liveActivity;
        pkMessageHandler.manager = valdaNiaManager;
        pkMessageHandler.pkInfoController = panel;
        // updateProgress holds a leader at ratio/6 and a trailing side at 1/6, so the two bounds
        // meet at 5.
        panel.ratio = 5f;
        pkMessageHandler.pkPanel = initSinglePk(root);
    }

    /**
     * The panel of a single PK (room_single_pk_layout, hidden until one starts), driven by the PK
     * messages that carry a subtype; the tiles of its punish-gift popup are the views of
     * layout_pk_controller_show_first_user_and_gifts.
     */
    private PkController initSinglePk(ViewGroup root) {
        PkController pk = new PkController();
        View v = getLayoutInflater().inflate(R.layout.room_single_pk_layout, root, false);
        root.addView(v);
        pk.activity = liveActivity;
        pk.imageLoader = ImageLoader.getInstance(liveActivity);
        pk.loginInfo = AppUtils.getLoginInfo();
        pk.uiHandler = new Handler(Looper.getMainLooper());
        pk.pkInfoLayout = v.findViewById(R.id.single_pk_info_layout);
        pk.statusLayoutA = v.findViewById(R.id.single_pk_status_layout_a);
        pk.statusLayoutB = v.findViewById(R.id.single_pk_status_layout_b);
        pk.statusLayoutC = v.findViewById(R.id.single_pk_status_layout_c);
        pk.selfWinLayout = v.findViewById(R.id.single_pk_self_win_layout);
        pk.selfWinText = v.findViewById(R.id.single_pk_self_win_text);
        pk.opponentWinLayout = v.findViewById(R.id.single_pk_opponent_win_layout);
        pk.opponentWinText = v.findViewById(R.id.single_pk_opponent_win_text);
        pk.selfAvatarView = v.findViewById(R.id.single_pk_self_avatar);
        pk.opponentAvatarView = v.findViewById(R.id.single_pk_opponent_avatar);
        pk.selfNameText = v.findViewById(R.id.single_pk_self_name);
        pk.opponentNameText = v.findViewById(R.id.single_pk_opponent_name);
        pk.scoreBar = v.findViewById(R.id.single_pk_score_bar);
        pk.barLayoutParams = (RelativeLayout.LayoutParams) pk.scoreBar.getLayoutParams();
        pk.barMaxWidth = AppUtils.getScreenWidth();
        // As panel.ratio: the leader's bar stops at 5/6, the trailing side's at 1/6.
        pk.barScale = 5f;
        pk.statusIconLeft = v.findViewById(R.id.single_pk_status_left);
        pk.statusIconRight = v.findViewById(R.id.single_pk_status_right);
        pk.statusIconCenter = v.findViewById(R.id.single_pk_status_center);
        pk.selfScoreText = v.findViewById(R.id.single_pk_self_score);
        pk.opponentScoreText = v.findViewById(R.id.single_pk_opponent_score);
        // This room's top three are reversed before they are shown, so its rank 1 sits next to
        // the opponent's, whose list counts from 1.
        pk.selfContributeAdapter = new PkRankAdapter(1);
        pk.opponentContributeAdapter = new PkRankAdapter(2);
        RecyclerView selfList = v.findViewById(R.id.single_pk_self_contributes);
        selfList.setLayoutManager(new LinearLayoutManager(liveActivity, LinearLayoutManager.HORIZONTAL, false));
        selfList.setAdapter(pk.selfContributeAdapter);
        RecyclerView opponentList = v.findViewById(R.id.single_pk_opponent_contributes);
        opponentList.setLayoutManager(new LinearLayoutManager(liveActivity, LinearLayoutManager.HORIZONTAL, false));
        opponentList.setAdapter(pk.opponentContributeAdapter);
        // A tap on a side's givers opens that side's contribution rank of the PK (PkRankDialog).
        CallbackHandler selfRank = new CallbackHandler(9, false);
        selfRank.target = pk;
        pk.selfContributeAdapter.onItemClickListener = rankOpener(selfRank);
        pk.opponentContributeAdapter.onItemClickListener = rankOpener(new CallbackDispatcher(pk, 9));
        pk.pkLevelIcon = v.findViewById(R.id.single_pk_level_icon);
        pk.countdownText = v.findViewById(R.id.single_pk_countdown);
        // The PK's own buttons: apply for another PK, and end this one early.
        pk.soonIcon = v.findViewById(R.id.id_021a);
        pk.endIcon = v.findViewById(R.id.id_028d);
        pk.soonIcon.setOnClickListener(pk);
        pk.endIcon.setOnClickListener(pk);
        pk.firstUserLayout = v.findViewById(R.id.single_pk_first_user_layout);
        pk.firstUserAvatar = v.findViewById(R.id.single_pk_first_user_avatar);
        pk.firstUserName = v.findViewById(R.id.single_pk_first_user_name);
        pk.lottieView = v.findViewById(R.id.single_pk_lottie);
        pk.giftLayouts = new ArrayList();
        pk.giftDividers = new ArrayList();
        pk.giftSelectIcons = new ArrayList();
        pk.giftClickListener = new PkClickListener(pk, 1);
        pk.giftLayoutIds = new int[]{R.id.punish_gift_layout_0, R.id.punish_gift_layout_1, R.id.punish_gift_layout_2};
        pk.giftIconIds = new int[]{R.id.punish_gift_icon_0, R.id.punish_gift_icon_1, R.id.punish_gift_icon_2};
        pk.giftMarkIds = new int[]{R.id.punish_gift_mark_0, R.id.punish_gift_mark_1, R.id.punish_gift_mark_2};
        return pk;
    }

    private static ContributeListUpdater.OnItemClickListener rankOpener(final PkRankCallback rank) {
        return new ContributeListUpdater.OnItemClickListener() {
            @Override
            public void onItemClick(ContributeListUpdater adapter, View view, int position) {
                // the single PK's type
                rank.showDialog(1);
            }
        };
    }

    /** A PK message of the room (PK_MESSAGE_TYPE); "operator" is 2 in the invited anchor's room. */
    public void onPkMessage(JSONObject data) {
        // A single PK's messages carry a subtype instead of a status.
        if (data.has("subtype")) {
            pkMessageHandler.handlePkSubtype(data);
            return;
        }
        int status = data.optInt("status");
        if (status >= 101 && status <= 105 || status == 112) {
            valdaNiaManager.onPkEvent(status, RoomValdaNiaBean.jsonToBean(data));
        }
        if (status >= 105 && status <= 111) {
            pkMessageHandler.handlePkStatus(data.optInt("operator"), data);
        }
    }

    @Override
    public void loadData() {
        refreshScoreViews(scoreCurrent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The room's header and seats need the entry reply; a later reply redraws them.
        if (liveActivity.baseRoomInfo != null) {
            liveActivity.runOnUiThread(new ShowUiTask(liveActivity, 3));
        }
    }

    /**
     * Remembers the orientation the device is held in, so a game that turned the screen can
     * give it back.
     */
    public final class OrientationHelper {
        public int deviceOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        public void setDeviceOrientation() {
            int orientation = liveActivity.getResources().getConfiguration().orientation;
            deviceOrientation = orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    /**
     * The end of a link invite the user accepted (LinkMicPanel.accept): with the microphone
     * allowed the link lists are reloaded to show it; without, the invite from fromUid is declined.
     */
    public final class LinkPermissionHelper {
        public void onGranted(int fromUid, int type) {
            if (linkSession != null) {
                linkSession.refreshData();
            }
        }

        public void onDenied(int fromUid, int type) {
            if (linkSession != null) {
                linkSession.decline(fromUid, type);
            }
        }
    }

    /**
     * What sharing this room sends: a room share template (type 1) with the user's show id and the
     * room id filled in; the screenshot share (forScreenshot) carries the anchor's avatar.
     */
    public ShareData getShareData(boolean forScreenshot) {
        ArrayList shares = ResourceLookup.getSortedShares();
        if (shares == null || loginInfo == null) {
            return null;
        }
        for (Object item : shares) {
            ShareData share = (ShareData) item;
            if (share.getType() == 1 && !TextUtils.isEmpty(share.getUrl())) {
                ShareData data = new ShareData();
                data.setTitle(share.getTitle());
                data.setContent(share.getContent());
                data.setUrl(share.getUrl().replace("{showid}", "" + loginInfo.getShowid())
                        .replace("{roomId}", "" + liveActivity.roomId));
                if (forScreenshot && liveActivity.anchorInfo != null) {
                    data.setImage(liveActivity.anchorInfo.getAnchor_avatar());
                } else {
                    data.setImage(share.getImage());
                }
                return data;
            }
        }
        return null;
    }

    /**
     * Shares the room on the given platform, then closes the share sheet.
     */
    public void shareRoom(int platform) {
        app.base.AppUtils.share(platform, liveActivity, getShareData(false),
                new MultiModeHandler(liveActivity, new AppSession(18), 0));
        if (pkDialog != null && pkDialog.isShowing()) {
            pkDialog.dismiss();
        }
    }

    /**
     * A panel over the room closed: the bottom bar comes back.
     */
    public void onPanelDismiss() {
        liveActivity.bottomMenuVisible = true;
        hideBottomBar(false);
    }

    /**
     * Tab 2 opens the chat input; other tabs show the public messages.
     */
    public void switchTo(int tab) {
        showChatTab(1);
        if (tab == 2) {
            liveActivity.openChatInput();
        }
    }

    /**
     * Shows (false) or hides (true) the bottom bar, sliding it.
     */
    public void hideBottomBar(boolean hide) {
        View bar = bottomBarLayout;
        if (bar == null) {
            return;
        }
        if (hide) {
            if (bar.getVisibility() == View.VISIBLE) {
                bar.startAnimation(AnimationUtils.loadAnimation(hostActivity, R.anim.anim_0010));
                bar.setVisibility(View.GONE);
            }
        } else if (bar.getVisibility() != View.VISIBLE) {
            bar.startAnimation(AnimationUtils.loadAnimation(hostActivity, R.anim.anim_000f));
            bar.setVisibility(View.VISIBLE);
        }
    }

    public void showMenuLayout() {
        if (menuLayout != null) {
            menuLayout.setVisibility(View.VISIBLE);
        }
        hideBottomBar(false);
    }

    /**
     * The room's menu over the bar's more button: its items go to the bar's listener, which hides
     * the bar and closes this popup (popupHelper); the audio room's type goes to popupHelper.
     */
    public void showMessageMenu(View anchor) {
        if (popupHelper == null) {
            View menu = View.inflate(liveActivity, R.layout.popup_live_show_menu, null);
            for (int id : new int[] {R.id.menu_beauty, R.id.menu_props, R.id.menu_props_page, R.id.menu_games,
                    R.id.menu_torch, R.id.menu_switch_camera, R.id.menu_mirror, R.id.menu_mute, R.id.menu_mute_icon}) {
                menu.findViewById(id).setOnClickListener(blackRankListener);
            }
            popupHelper = new TelraFenMenuListener();
            popupHelper.activity = liveActivity;
            popupHelper.typeButton = menu.findViewById(R.id.ll_audio_show_menu_type);
            popupHelper.typeButton.setOnClickListener(popupHelper);
            popupHelper.iconOne = menu.findViewById(R.id.menu_torch_icon);
            popupHelper.iconTwo = menu.findViewById(R.id.menu_mute_icon);
            popupHelper.labelTwo = menu.findViewById(R.id.menu_mute_label);
            popupHelper.iconThree = menu.findViewById(R.id.menu_room_type_icon);
            popupHelper.labelOne = menu.findViewById(R.id.menu_room_type_label);
            popupHelper.popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupHelper.popupWindow.setOutsideTouchable(true);
            popupHelper.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        popupHelper.popupWindow.showAsDropDown(anchor);
    }

    /**
     * Tab 1 shows the public messages, tab 2 the private ones.
     */
    public void showChatTab(int tab) {
        if (publicMsgLayout != null) {
            publicMsgLayout.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        }
        if (tab == 2) {
            liveActivity.showNewsPopup();
        }
    }

    public void showGiftDialog(int tab) {
        liveActivity.openGiftPanel();
        hideBottomBar(true);
    }

    /**
     * The room's rules: the room notice in the rule panel, which slides in over a mask (the
     * activity's click listener 3 closes it).
     */
    public void showRulePage() {
        View panel = liveActivity.ruleLayout;
        if (panel == null) {
            return;
        }
        TextView text = panel.findViewById(R.id.telra_fen_rule_text);
        if (text != null && liveActivity.baseRoomInfo != null) {
            text.setText(liveActivity.baseRoomInfo.getNotice());
        }
        panel.startAnimation(AnimationUtils.loadAnimation(hostActivity, R.anim.anim_000f));
        panel.setVisibility(View.VISIBLE);
        liveActivity.miniGameMask.setVisibility(View.VISIBLE);
    }

    /**
     * Relation 0 or 1 (only the anchor follows the viewer) shows the follow entry of the header;
     * 2 and 3 hide it.
     */
    public void updateActionButtons(int relation) {
        // Relation 0 or 1 means the user does not follow the anchor yet.
        if (followButton != null) {
            followButton.setVisibility(relation == 0 || relation == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A shrunk message list leaves room for the voice-room seats.
     */
    public void updatePublicMsgHeight(boolean shrunk) {
        isPublicMsgShrunk = shrunk;
        if (publicMsgLayout == null) {
            return;
        }
        ViewGroup.LayoutParams lp = publicMsgLayout.getLayoutParams();
        int height = shrunk || liveActivity.isLiveInit ? AppUtils.dpToPxDefault(120.0f) : AppUtils.dpToPxDefault(200.0f);
        if (lp != null && lp.height != height) {
            lp.height = height;
            publicMsgLayout.setLayoutParams(lp);
        }
    }

    /**
     * Draws the anchor's score bar: progress within the current grade.
     */
    public void refreshScoreViews(int score) {
        scoreCurrent = score;
        ProgressBar bar = scoreProgressBar;
        if (bar == null) {
            return;
        }
        if (scoreTarget > 0) {
            bar.setMax(1000);
            bar.setProgress((int) Math.min(1000, Math.max(0, pendingScore * 1000.0 / scoreTarget)));
        } else {
            bar.setProgress(0);
        }
    }

    /**
     * Runs a timed step (flag) count times for the given label, once a second.
     */
    public void startTimedTask(int flag, int count, String label) {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        refreshTimer.schedule(new FragmentTimerTask(this, flag, count, label), 0L, 1000L);
    }

    /**
     * Redraws the header and the voice-room seats for the given layout mode, as the room's entry
     * reply draws them.
     */
    public void applyLayoutMode(int mode) {
        layoutMode = mode;
        screenMode = mode;
        if (liveActivity != null && liveActivity.baseRoomInfo != null) {
            liveActivity.runOnUiThread(new ShowUiTask(liveActivity, 3));
        }
    }

    /**
     * The room's gift list came in (true) or was dropped (false).
     */
    public void updateGiftState(boolean loaded) {
        giftListLoaded = loaded;
    }

    /**
     * Prepares the bubble menu around the last touch.
     */
    public void initRalroLix() {
        if (ralroLix == null) {
            return;
        }
        ralroLix.setVisibility(View.VISIBLE);
        bubbleList.clear();
        if (memberList != null) {
            bubbleList.addAll(memberList);
        }
    }

    /**
     * The room's activity posters (request 200067, asked once the room's chat is joined) in the
     * poster panel (ralroLixHolder): their pictures page by, and a poster with a web banner shows
     * it under them. Each poster is paged twice, as the panel's page listener counts.
     */
    public void showPosters(List posters) {
        View layout = rootView.findViewById(R.id.poster_banner_layout);
        if (posters == null || posters.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }
        TelraFenPanel panel = ralroLixHolder;
        if (panel == null) {
            panel = new TelraFenPanel();
            panel.activity = liveActivity;
            panel.bannerLayout = (RelativeLayout) layout;
            panel.viewPager = rootView.findViewById(R.id.poster_view_pager);
            panel.webView = rootView.findViewById(R.id.poster_web_view);
            panel.overlayView = rootView.findViewById(R.id.id_0985);
            panel.overlayView.setOnClickListener(panel);
            panel.imageViews = new ArrayList();
            ralroLixHolder = panel;
        }
        panel.roomId = liveActivity.roomId;
        panel.imageViews.clear();
        for (int round = 0; round < 2; round++) {
            for (Object item : posters) {
                ShowPosterInfo poster = (ShowPosterInfo) item;
                panel.addBanner(poster.getImage(), poster.getRef_banner_html(), poster.getRef_html());
            }
        }
        layout.setVisibility(View.VISIBLE);
        panel.viewPager.setAdapter(new ViewListPagerAdapter(panel.imageViews, 1));
        panel.viewPager.setOnPageChangeListener(new BannerPageListener(panel, new ArrayList(posters)));
        // A multiple of the page count: the first poster, with pages on both sides to loop through.
        panel.viewPager.setCurrentItem(panel.imageViews.size() * 500, false);
        panel.viewPager.msgHandler.sendEmptyMessage(0);
    }

    public LinkMicPanel createPkSession() {
        LinkMicPanel panel = new LinkMicPanel();
        panel.activity = liveActivity;
        panel.roomId = liveActivity.roomId;
        panel.userId = loginInfo == null ? 0 : loginInfo.getUserId();
        panel.anchorUid = liveActivity.anchorId;
        micLinkedView = panel;
        return panel;
    }

    /**
     * Ends a running PK or link before the room is left.
     */
    public void stopPkIfNeeded() {
        if (isPkActive || linkSession != null) {
            sendPkRequest("leave");
        }
    }

    public void resetPkState() {
        isPkActive = false;
        isPkDialogShowing = false;
        if (pkDialog != null && pkDialog.isShowing()) {
            pkDialog.dismiss();
        }
    }

    /**
     * Stops the link with the reason given.
     */
    public void sendPkRequest(String reason) {
        if (linkSession != null) {
            linkSession.stopChat(liveActivity.roomId, reason);
            linkSession = null;
        }
        resetPkState();
    }

    /**
     * Stops what the fragment runs; the room page calls this before it switches rooms.
     */
    public void release() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
        }
        if (svgaView != null) {
            Utils.stopSvga(svgaView);
        }
        resetPkState();
    }

    /**
     * A room message (chat, gift, notice) for the public message list.
     */
    public void onRoomMessage(JSONObject data) {
        // A seat action's message holds the voice room's seats as the seat list gives them (seated, the own user is on the mic).
        if (voiceRoomHolder != null && data.optJSONArray("seats") != null) {
            voiceRoomHolder.updateSeatMembers(data.optJSONArray("seats"));
            cylara.ui.SeatActionCallback.goOnMicIfSeated(voiceRoomHolder);
        }
        // The message names its templates ("templates"); each one for the public message region,
        // filled with the message's values, is a new row, and the list goes to it; one for the
        // flying region flies over the room (the fly layer, giftAnimator).
        TalkMessageHelper list = publicMsgManager;
        if (list != null && list.adapter != null) {
            Map<String, Object> values = JsonUtil.fromJson(data.toString(), HashMap.class);
            for (ResolvedMessage message : messageResolver.resolve(values)) {
                if (message != null && message.getRegion() == RegionType.PublicMessage) {
                    ChatMessageItem item = new ChatMessageItem();
                    item.contents = new ArrayList();
                    item.contents.add(SpanUtils.buildMessageText(message.getFragments(), liveActivity, true));
                    list.adapter.items.add(item);
                    list.recyclerView.smoothScrollToPosition(list.adapter.items.size() - 1);
                } else if (message != null && message.getRegion() == RegionType.FlyingMessage && giftAnimator != null) {
                    giftAnimator.layoutMessages(message.getFragments(), 0, data);
                }
            }
            list.adapter.notifyDataSetChanged();
        }
        if (sideListAdapter != null && sideListView != null && sideListAdapter.getItemCount() > 0) {
            sideListView.smoothScrollToPosition(sideListAdapter.getItemCount() - 1);
        }
    }

    /**
     * Styles one public message: mode 1 a single text line, mode 2 the two-part message views.
     */
    public static void applyMessageStyle(YJLiveShowFragment fragment, int mode, RelativeLayout background,
            TextView textView, PublicMsgView msgView, PublicMsgSubView subView, ChatMessageItem item) {
        if (item == null) {
            return;
        }
        CharSequence text = item.contents == null || item.contents.isEmpty() ? "" : (CharSequence) item.contents.get(0);
        if (mode == 1) {
            if (textView != null) {
                textView.setText(text);
            }
        } else {
            if (msgView != null) {
                msgView.setVisibility(View.VISIBLE);
            }
            if (subView != null) {
                subView.setVisibility(item.contents != null && item.contents.size() > 1 ? View.VISIBLE : View.GONE);
            }
        }
        if (background != null) {
            background.setBackgroundResource(item.flagged ? R.drawable.bg_live_more_setting : 0);
        }
        if (fragment != null && item.flagged) {
            fragment.nameBuilder = text;
        }
    }

    /**
     * Keeps the picture of a public message in the fragment's cache folder.
     */
    public static void cacheFragmentImage(YJLiveShowFragment fragment, Object part) {
        if (fragment == null || part == null) {
            return;
        }
        File dir = new File(cachePicDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }
}
