/*
 * Routes clicks in a live-show room screen to room actions, holding only a fixed action code and
 * the owning YJLiveShowFragment. Action 0 shows the input bar and action 1 posts a refresh
 * message. Any other code is throttled, ignored until the activity has baseRoomInfo, and then
 * dispatched on the clicked view's id. Several branches build bottom dialogs inline (play panel,
 * interaction-game pager, link-mic panel) and keep their DialogHelper on the fragment or its
 * gamePresenter. Camera, torch, mirror and audio controls keep their flags on popupHelper and
 * report each change as a JinShanPushEvent on the default EventBus.
 */
package app.show.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.event.JinShanPushEvent;
import com.elbetix.event.NewsClickEvent;
import com.elbetix.rsparser.ResourceManager;
import com.elbetix.show.bean.BaseInfoInRoom;
import com.elbetix.show.bean.BoxItemBean;
import com.elbetix.show.bean.GameInfo;
import com.elbetix.show.fragment.YJLiveShowFragment;
import com.elbetix.utils.CommonUtils;
import com.elbetix.utils.ThemeConstants;
import com.elbetix.view.PagerSlidTab;
import com.elbetix.view.PullToRefreshView;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import app.api.HolaApiClient;
import app.account.AppSession;
import app.pk3.BoxActionHandler;
import app.pk3.BoxGameManager;
import app.pk3.BoxItemAdapter;
import app.gift.adapter.ProductPagerAdapter;
import app.callback2.ResponseDispatcher;
import org.greenrobot.eventbus.EventBus;
import click.BoxClickListener;
import click.BoxSelectListener;
import cylara.ui.AudioSeatController;
import app.telrafen.ui.DialogHelper;
import app.telrafen.ui.StatusViewController;
import preload.GameResources;
import preload.ResourceCache;
import game.GameState;
import app.telrafen.member.TypedHandler;
import linkmic.ApplyListPage;
import linkmic.LinkMicPanel;
import linkmic.ManagerListPage;
import linkmic.MicControlPage;
import micadapter.ApplyItemAdapter;
import app.listener.PageChangeListener;
import android.util.Pair;
import app.valdania.ValdaNiaDialogManager;
import app.valdania.ValdaNiaResponseHandler;
import popup.GameBoxManager;
import showchat.TelraFenMenuListener;
import render.FansRankLoader;
import app.dialog.TaggedHolder;
import viewpager.ViewListPagerAdapter;
import app.telrafen.handler.TelraFenWebViewClient;
import web.WebDownloadListener;
import compat.WebSettingsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直播间点击事件监听器
 */
public final class LiveShowClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick. Codes 0 and 1 have fixed behaviour that ignores which view
     * was clicked. Every other value falls through to the view-id dispatch, so one instance
     * created with such a value can serve many views.
     */
    public final int action;
    /**
     * Owner of all the state this listener reads and writes. Every branch reaches the activity,
     * panels and helpers through this field, so each one assumes the fragment still holds a live
     * activity.
     */
    public final YJLiveShowFragment fragment;

    /**
     * Both fields are final, so a listener's branch is fixed when it is created; giving a view
     * different behaviour needs a new instance.
     */
    public LiveShowClickListener(YJLiveShowFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Actions 0 and 1 return at once, so neither the fast-click throttle nor the room-info
        // check applies to them; only the default path runs those checks.
        switch (action) {
            case 0:
                fragment.liveActivity.inputBar.showBar();
                return;
            case 1: {
                // The handler is read once into a local, so the null check and the send use the
                // same reference. Message code 0 is posted with no payload, and when the fragment
                // has no handler the click does nothing.
                Handler refreshHandler = fragment.refreshHandler;
                if (refreshHandler != null) {
                    refreshHandler.sendEmptyMessage(0);
                }
                return;
            }
            default:
                // A click that Utils.isFastClick rejects is dropped before the id switch, so it
                // runs no case at all.
                if (Utils.isFastClick())
                    return;

                // Every id case depends on loaded room data; before baseRoomInfo is set, clicks on
                // these views are silently ignored.
                if (fragment.liveActivity.baseRoomInfo != null) {
                    switch (v.getId()) {
                        case R.id.id_008c:
                            fragment.liveActivity.onShopCenterClick();
                            break;
                        case R.id.id_00ac: {
                            TelraFenActivity activity = fragment.liveActivity;
                            // Leaving is immediate only for a user who is neither pushing a stream
                            // nor on mic. A streamer, or a user on mic, gets showExitDialog
                            // instead of finish.
                            if (!activity.isPushStream && !activity.isOnMic()) {
                                activity.finish();
                            } else {
                                activity.showExitDialog();
                            }
                            break;
                        }
                        case R.id.id_0115: {
                            // The slide-out animation is started before the view is set GONE.
                            // Android keeps drawing a child that becomes invisible while an
                            // animation is running on it, so swapping these two lines would hide
                            // the panel with no animation.
                            fragment.bottomLinearLayout.startAnimation(AnimationUtils.loadAnimation(fragment.liveActivity, R.anim.anim_0010));
                            fragment.bottomLinearLayout.setVisibility(View.GONE);
                            // roomHelper is assigned in the live_show_fan case, which is also
                            // where this view first gets its click listener. The loader's list is
                            // emptied and its responseHandler dropped; the next open replaces the
                            // loader with a new FansRankLoader.
                            FansRankLoader rankLoader = fragment.roomHelper;
                            // quadRenderer is cast to a raw ArrayList, so a value of any other
                            // type stored there throws ClassCastException here.
                            ArrayList rankList = (ArrayList) rankLoader.quadRenderer;
                            if (rankList != null) {
                                rankList.clear();
                            }
                            if (rankLoader.responseHandler != null) {
                                rankLoader.responseHandler = null;
                            }
                            break;
                        }
                        case R.id.id_01e5:
                            // Scrolls the side list to its last position, then refreshes the
                            // adapter and resets PK state. With 5 items the target is position 4;
                            // with an empty adapter the position passed is -1.
                            fragment.sideListView.smoothScrollToPosition(
                                    fragment.sideListAdapter.getItemCount() - 1);
                            fragment.sideListAdapter.notifyDataSetChanged();
                            fragment.resetPkState();
                            break;
                        case R.id.id_021d:
                            // Opens the profile popup for the room's anchor. anchorInfo is
                            // dereferenced without a check, so this case needs it to be set.
                            fragment.liveActivity.showUserProfilePopup(
                                    fragment.liveActivity.anchorInfo.getAnchor_uid());
                            break;
                        case R.id.live_show_hat: {
                            // The activity handles the hat click first. The fragment's hat icon is
                            // then hidden, but only if the icon has been created; otherwise that
                            // step is skipped without error.
                            fragment.liveActivity.onHatClick();
                            ImageView hatImage = fragment.hatImage;
                            if (hatImage != null)
                                hatImage.setVisibility(View.GONE);
                            break;
                        }
                        case R.id.live_show_red_packet: {
                            TelraFenActivity activity = fragment.liveActivity;
                            BaseInfoInRoom roomInfo = activity.baseRoomInfo;
                            if (roomInfo != null) {
                                activity.openGame(roomInfo.getGameCode());
                            }
                            break;
                        }
                        case R.id.id_038c:
                        case R.id.id_09a2: {
                            // linkSession is created lazily by createPkSession. The stop-chat,
                            // mute and link-mic cases share this same check, so whichever of them
                            // is clicked first creates the session and the others reuse it.
                            if (fragment.linkSession == null) {
                                fragment.linkSession = fragment.createPkSession();
                            }
                            // The clicked view's tag must be a Pair. Any other tag throws
                            // ClassCastException, and a null tag throws NullPointerException on
                            // the field access.
                            Pair tagInfo = (Pair) v.getTag();
                            // The pair's first and second elements become stopChat's two
                            // arguments, in that order.
                            fragment.linkSession.stopChat(tagInfo.first, tagInfo.second);
                            break;
                        }
                        case R.id.id_03c1:
                        case R.id.id_0995:
                            if (fragment.linkSession == null) {
                                fragment.linkSession = fragment.createPkSession();
                            }
                            // toggleMute receives the clicked view and updates linkSession.muted.
                            // The linked mic view is refreshed from that flag afterwards, so
                            // moving this read before the toggle would show the old state.
                            fragment.linkSession.toggleMute(v);
                            fragment.micLinkedView.updateMuteState(fragment.linkSession.muted);
                            break;
                        case R.id.live_show_fan: {
                            // The bottom panel view is looked up on the first open only. The hide
                            // case's view (R.id.id_0115) gets blackRankListener at the same time, so
                            // it has no listener before this panel has been opened once.
                            if (fragment.bottomLinearLayout == null) {
                                fragment.bottomLinearLayout = (LinearLayout) fragment.rootView.findViewById(R.id.bottom_linear_layout);
                                fragment.rootView.findViewById(R.id.id_0115).setOnClickListener(fragment.blackRankListener);
                            }
                            // The panel animates in before it is made visible, mirroring the hide
                            // case, which animates out and then sets GONE.
                            fragment.bottomLinearLayout.startAnimation(AnimationUtils.loadAnimation(fragment.liveActivity, R.anim.anim_000f));
                            fragment.bottomLinearLayout.setVisibility(View.VISIBLE);
                            TelraFenActivity activity = fragment.liveActivity;
                            int anchorUid = activity.anchorInfo.getAnchor_uid();
                            (fragment.roomHelper = new FansRankLoader(activity, R.id.id_01a6, anchorUid)).requestFansRank(null);
                            fragment.liveActivity.setViewPagerScroll(true);
                            break;
                        }
                        case R.id.menu_beauty: {
                            // The beauty and props entries run the same three steps: hide the
                            // bottom bar, dismiss the menu popup if it is open, then call
                            // showBeautyPanel. Only the index differs, 0 here and 1 for
                            // menu_props. popupHelper is used without a null check, so these cases
                            // need it to be set.
                            fragment.hideBottomBar(true);
                            TelraFenMenuListener popupHelper = fragment.popupHelper;
                            PopupWindow popupWindow = popupHelper.popupWindow;
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                            popupHelper.activity.showBeautyPanel(0);
                            break;
                        }
                        case R.id.menu_props: {
                            fragment.hideBottomBar(true);
                            TelraFenMenuListener popupHelper = fragment.popupHelper;
                            PopupWindow popupWindow = popupHelper.popupWindow;
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                            popupHelper.activity.showBeautyPanel(1);
                            break;
                        }
                        case R.id.menu_props_page:
                            // Same sequence as the beauty entries, but the popup is null-checked
                            // at both levels and a page is opened through openMenuPage. Index 1 is
                            // used here and index 0 for menu_games.
                            fragment.hideBottomBar(true);
                            if (fragment.popupHelper != null && fragment.popupHelper.popupWindow != null) {
                                fragment.popupHelper.popupWindow.dismiss();
                            }
                            fragment.liveActivity.openMenuPage(1);
                            break;
                        case R.id.menu_games:
                            fragment.hideBottomBar(true);
                            if (fragment.popupHelper != null && fragment.popupHelper.popupWindow != null) {
                                fragment.popupHelper.popupWindow.dismiss();
                            }
                            fragment.liveActivity.openMenuPage(0);
                            break;
                        case R.id.id_06c4: {
                            // Clicking the banner starts TelraFenActivity again for the manager's
                            // current room, passing fromType 17 and preLiveStatus 1 as extras.
                            // Utils.isRepeatClick guards only the launch, so the banner is hidden
                            // on every click that gets this far. Nothing happens while gameManager
                            // is null.
                            GameBoxManager gameManager = fragment.gameManager;
                            if (gameManager != null) {
                                TelraFenActivity activity = gameManager.activity;
                                int roomId = activity.roomId;
                                if (!Utils.isRepeatClick()) {
                                    Intent intent = new Intent(activity, TelraFenActivity.class);
                                    intent.putExtra("roomid", roomId);
                                    intent.putExtra("fromType", 17);
                                    intent.putExtra("preLiveStatus", 1);
                                    activity.startActivity(intent);
                                }
                                gameManager.bannerView.setVisibility(View.GONE);
                            }
                            break;
                        }
                        case R.id.id_081d:
                            fragment.showGiftDialog(0);
                            break;
                        case R.id.live_show_nick: {
                            // 复制房间号
                            String roomIdText = com.bef.effectsdk.IdiomHelper.appendWithSuffix(new StringBuilder(), fragment.liveActivity.roomId, "");
                            ClipboardManager clipboardManager = (ClipboardManager)
                                    fragment.liveActivity.getSystemService(
                                            Context.CLIPBOARD_SERVICE);
                            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", roomIdText));
                            Utils.showToast(R.string.string_03d7);
                            break;
                        }
                        case R.id.id_00cf:
                            fragment.showMessageMenu(v);
                            break;
                        case R.id.id_00d0: {
                            // 玩法面板
                            androidx.appcompat.widget.SlotHolder presenter = fragment.gamePresenter;
                            TelraFenActivity activity = (TelraFenActivity) presenter.first;
                            BaseInfoInRoom roomInfo = activity.baseRoomInfo;
                            if (roomInfo != null) {
                                roomInfo.getAnchors().get(0).getAnchor_uid();
                            }
                            if (presenter.fifth == null) {
                                presenter.fifth = new DialogHelper();
                            }
                            if (!((DialogHelper) presenter.fifth).isShowing()) {
                                ArrayList boxItems = (ArrayList) presenter.second;
                                // A new BoxActionHandler and content view are built on each open.
                                // Nothing from a previous open is reused except the beans in
                                // presenter.second and the dialog helper.
                                BoxActionHandler panel = new BoxActionHandler();
                                panel.taskScheduler = new TypedHandler(panel, 23);
                                ArrayList topItems = new ArrayList<>();
                                // The list stored in secondaryItems feeds the top RecyclerView,
                                // and primaryItems feeds the bottom one; classify decides which
                                // list each bean joins.
                                panel.secondaryItems = topItems;
                                ArrayList bottomItems = new ArrayList<>();
                                panel.primaryItems = bottomItems;
                                panel.activity = activity;
                                // The panel keeps the application context, and the content view
                                // and both layout managers below are created with it rather than
                                // with the activity.
                                Context context = panel.context = activity.getApplicationContext();
                                panel.loginInfo = CommonUtils.getLoginInfo();
                                panel.roomApi = AppSession.getDefaultInstance();
                                panel.presenter = presenter;
                                DialogHelper dialog = (DialogHelper) presenter.fifth;
                                TelraFenActivity ownerActivity = (TelraFenActivity) presenter.first;
                                panel.view = View.inflate(context, R.layout.layout_live_show_click_listener_on_click, null);
                                BaseInfoInRoom info = activity.baseRoomInfo;
                                // Without room info the lists are never set up or filled, yet the
                                // dialog below is still shown with the bare inflated view.
                                // getAnchors().get(0) needs at least one anchor; an empty list
                                // throws IndexOutOfBoundsException.
                                if (info != null) {
                                    panel.friendUid = info.getAnchors().get(0).getAnchor_uid();
                                    RecyclerView topList = (RecyclerView) panel.view.findViewById(R.id.top_list);
                                    RecyclerView bottomList = (RecyclerView) panel.view.findViewById(R.id.bottom_list);
                                    LinearLayoutManager topManager = new LinearLayoutManager(context);
                                    LinearLayoutManager bottomManager = new LinearLayoutManager(context);
                                    // Both rows scroll horizontally.
                                    topManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    bottomManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    topList.setLayoutManager(topManager);
                                    bottomList.setLayoutManager(bottomManager);
                                    TextView topTitle = (TextView) panel.view.findViewById(R.id.top_title);
                                    TextView bottomTitle = (TextView) panel.view.findViewById(R.id.bottom_title);
                                    topTitle.setText(ResourceManager.getTreasureBoxesTitle1());
                                    bottomTitle.setText(ResourceManager.getTreasureBoxesTitle2());
                                    topItems.clear();
                                    bottomItems.clear();
                                    // A bean reaches classify only if it is enabled, its type is
                                    // not "Interaction", and its category is 1 or 2. A null type
                                    // throws NullPointerException in equals. Every other bean
                                    // stays out of both rows.
                                    if (boxItems != null && boxItems.size() > 0) {
                                        for (int i = 0; i < boxItems.size(); i++) {
                                            int codeKey = ((BoxItemBean) boxItems.get(i)).codeKey;
                                            boolean enabled = ((BoxItemBean) boxItems.get(i)).enabled;
                                            BoxItemBean bean = (BoxItemBean) boxItems.get(i);
                                            // displayState is reset to 1 on every bean, kept or
                                            // not, before any case sets it. The beans are the
                                            // presenter's shared objects, so the values written
                                            // here persist between opens; the interaction-game
                                            // panel resets them the same way.
                                            bean.displayState = 1;
                                            if (enabled && !bean.type.equals("Interaction")) {
                                                int category = bean.category;
                                                if (category == 1 || category == 2) {
                                                    // The switch only adjusts displayState before
                                                    // calling classify. Every code except 1 and 5 is
                                                    // classified in all cases; those two are left out of
                                                    // both rows entirely while the activity is pushing a
                                                    // stream.
                                                    switch (codeKey) {
                                                        case 1:
                                                            if (!activity.isPushStream) {
                                                                panel.classify(bean);
                                                            }
                                                            break;
                                                        case 5:
                                                            if (!activity.isPushStream) {
                                                                int micMode = activity.micMode;
                                                                // For code 5, micMode 1 gives state 1 and micMode 0
                                                                // gives state 2. Any other micMode keeps the reset
                                                                // value 1.
                                                                if (micMode == 1) {
                                                                    bean.displayState = 1;
                                                                } else if (micMode == 0) {
                                                                    bean.displayState = 2;
                                                                }
                                                                panel.classify(bean);
                                                            }
                                                            break;
                                                        case 12: {
                                                            int userId = panel.loginInfo.getUserId();
                                                            // Code 12 follows the per-user flag from
                                                            // AppSession.getGiftEffect: true gives state 1,
                                                            // false gives state 2.
                                                            if (AppSession.getGiftEffect(userId)) {
                                                                bean.displayState = 1;
                                                            } else {
                                                                bean.displayState = 2;
                                                            }
                                                            panel.classify(bean);
                                                            break;
                                                        }
                                                        case 24:
                                                            // Codes 24 and 102 read status fields on the
                                                            // activity. Exactly 1 gives state 1; any other
                                                            // value, such as 0 or 2, gives state 2.
                                                            if (activity.boxCode24Status == 1) {
                                                                bean.displayState = 1;
                                                            } else {
                                                                bean.displayState = 2;
                                                            }
                                                            panel.classify(bean);
                                                            break;
                                                        case 60:
                                                            // Codes 60 and 70 work the other way round: an
                                                            // active GameState flag gives state 2 and an
                                                            // inactive one gives state 1.
                                                            if (GameState.firstGameActive) {
                                                                bean.displayState = 2;
                                                            } else {
                                                                bean.displayState = 1;
                                                            }
                                                            panel.classify(bean);
                                                            break;
                                                        case 70:
                                                            if (GameState.secondGameActive) {
                                                                bean.displayState = 2;
                                                            } else {
                                                                bean.displayState = 1;
                                                            }
                                                            panel.classify(bean);
                                                            break;
                                                        case 102:
                                                            if (activity.boxCode102Status == 1) {
                                                                bean.displayState = 1;
                                                            } else {
                                                                bean.displayState = 2;
                                                            }
                                                            panel.classify(bean);
                                                            break;
                                                        case 1501:
                                                            // Code 1501 gives state 2 when the PK status is 0 or
                                                            // 3 and state 1 otherwise. For example, status 2
                                                            // gives state 1.
                                                            bean.displayState = activity.baseRoomInfo.getCylaRaPkStatus() != 0
                                                                    && activity.baseRoomInfo.getCylaRaPkStatus() != 3 ? 1 : 2;
                                                            panel.classify(bean);
                                                            break;
                                                        case 1502:
                                                            // Code 1502 gives state 2 when the hat-game status
                                                            // is 1 and state 1 for any other status.
                                                            bean.displayState = activity.baseRoomInfo.getCylaRaHatGameStatus() == 1 ? 2 : 1;
                                                            panel.classify(bean);
                                                            break;
                                                        default:
                                                            panel.classify(bean);
                                                            break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The adapters are built after classification, so they wrap
                                    // the filled lists. Top-row clicks go to BoxClickListener and
                                    // bottom-row clicks to BoxSelectListener, both created with
                                    // code 1 and the same panel.
                                    panel.adapter = new BoxItemAdapter(activity, topItems);
                                    panel.secondAdapter = new BoxItemAdapter(activity, bottomItems);
                                    topList.setAdapter(panel.adapter);
                                    bottomList.setAdapter(panel.secondAdapter);
                                    panel.adapter.onItemClickListener = new BoxClickListener(panel, 1);
                                    panel.secondAdapter.onItemClickListener = new BoxSelectListener(panel, 1);
                                }
                                // Shown at the bottom of the owner activity, full width and as
                                // tall as its content.
                                dialog.showDialog(ownerActivity, panel.view, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, R.style.DialogTheme_02fa);
                            }
                            break;
                        }
                        case R.id.id_00d1: {
                            // 互动游戏面板
                            androidx.appcompat.widget.SlotHolder presenter = fragment.gamePresenter;
                            BaseInfoInRoom roomInfo = ((TelraFenActivity) presenter.first).baseRoomInfo;
                            if (roomInfo != null) {
                                roomInfo.getAnchors().get(0).getAnchor_uid();
                            }
                            if (presenter.fourth == null) {
                                presenter.fourth = new DialogHelper();
                            }
                            if (!((DialogHelper) presenter.fourth).isShowing()) {
                                TelraFenActivity activity = (TelraFenActivity) presenter.first;
                                ArrayList boxItems = (ArrayList) presenter.second;
                                // A new BoxGameManager starts on page 0 with no pages. allItems
                                // points at the presenter's shared bean list, not a copy, so state
                                // written to its beans below is also seen by the play panel.
                                BoxGameManager panel = new BoxGameManager();
                                ArrayList panelItems = panel.gameList = new ArrayList<>();
                                panel.pageCount = 0;
                                panel.currentPage = 0;
                                panel.activity = activity;
                                Context applicationContext = activity.getApplicationContext();
                                panel.context = applicationContext;
                                panel.presenter = presenter;
                                panel.allItems = boxItems;
                                panel.loginInfo = CommonUtils.getLoginInfo();
                                DialogHelper dialog = (DialogHelper) presenter.fourth;
                                TelraFenActivity ownerActivity = (TelraFenActivity) presenter.first;
                                View contentView = View.inflate(applicationContext, R.layout.layout_live_show_click_listener_on_click_01e1, null);
                                panel.rootView = contentView;
                                if (activity.baseRoomInfo != null) {
                                    panel.viewPager = (ViewPager) contentView.findViewById(R.id.gift_pager);
                                    panel.radioGroup = (RadioGroup) contentView.findViewById(R.id.indicator_group);
                                    // Page indicators are 7dp squares with a 10dp right margin. A
                                    // single LayoutParams object is shared by every indicator
                                    // button created below.
                                    int indicatorWidth = CommonUtils.dip2px(applicationContext, 7.0F);
                                    int indicatorHeight = CommonUtils.dip2px(applicationContext, 7.0F);
                                    (panel.radioLayoutParams = new RadioGroup.LayoutParams(indicatorWidth, indicatorHeight)).rightMargin =
                                            CommonUtils.dip2px(applicationContext, 10.0F);
                                    panelItems.clear();
                                    if (boxItems != null && boxItems.size() > 0) {
                                        // gameList receives the enabled beans of category 4, in
                                        // presenter order. As in the play panel, every bean's
                                        // displayState is reset to 1 along the way.
                                        for (int i = 0; i < panel.allItems.size(); i++) {
                                            boolean enabled = ((BoxItemBean) panel.allItems.get(i)).enabled;
                                            BoxItemBean bean = (BoxItemBean) panel.allItems.get(i);
                                            bean.displayState = 1;
                                            if (enabled && bean.category == 4) {
                                                panel.gameList.add(bean);
                                            }
                                        }
                                        // 标记互动游戏的下载状态
                                        ResourceCache downloadManager = GameResources.cache;
                                        ArrayList allItems = panel.allItems;
                                        if (allItems != null && allItems.size() > 0) {
                                            // The loop holds the shared ResourceCache's monitor,
                                            // so it does not interleave with other code
                                            // synchronized on that cache. A game that is up to
                                            // date gets downloadState 1, one that is only
                                            // preloaded gets 2, and any other keeps its earlier
                                            // state. The pass covers every Interaction bean in
                                            // allItems, not just gameList.
                                            synchronized (downloadManager) {
                                                for (int i = 0; i < allItems.size(); i++) {
                                                    BoxItemBean bean = (BoxItemBean) allItems.get(i);
                                                    if ("Interaction".equals(bean.type)) {
                                                        if (downloadManager.isUpToDate("" + bean.gameCode)) {
                                                            bean.downloadState = 1;
                                                        } else if (downloadManager.isPreloaded("" + bean.gameCode)) {
                                                            bean.downloadState = 2;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Third-party entries are added only for white-listed
                                        // users, after the download-state pass, so the cache sets
                                        // no downloadState on them. The block sits inside the
                                        // non-empty check, so with no box items a white-listed
                                        // user sees no third-party games either.
                                        if (panel.activity.userConfig.isGameWhiteListUser()) {
                                            List resDataList = ResourceManager.getResDataList(GameInfo.class,
                                                    "thirdpartygames");
                                            if (resDataList != null && resDataList.size() > 0) {
                                                for (GameInfo info : (List<GameInfo>) resDataList) {
                                                    // Third-party games are inserted at position
                                                    // getSn(), not appended. Each insert shifts the
                                                    // later items, so the list order decides the final
                                                    // positions. A sn above the current size appends at
                                                    // the end; a sn below 0 makes add(int, E) throw
                                                    // IndexOutOfBoundsException.
                                                    panel.gameList.add(Math.min(info.getSn(), panel.gameList.size()),
                                                            info.toBoxItemBean());
                                                }
                                            }
                                        }
                                    }
                                    // Indicators from an earlier build are removed first. The page
                                    // count is the item count divided by 12, rounded up: 24 items
                                    // give 2 pages, 25 give 3, and 0 give 0.
                                    panel.radioGroup.removeAllViews();
                                    // 每页12个
                                    if (panel.gameList.size() % 12 == 0) {
                                        panel.pageCount = panel.gameList.size() / 12;
                                    } else {
                                        panel.pageCount = panel.gameList.size() / 12 + 1;
                                    }
                                    int pageCount = panel.pageCount;
                                    // Dots are added only for two or more pages; with one page the
                                    // group stays empty. The first dot is checked to match page 0,
                                    // which is selected below.
                                    if (pageCount > 1) {
                                        for (int i = 0; i < pageCount; i++) {
                                            Context panelContext = panel.context;
                                            RadioButton button = new RadioButton(panelContext);
                                            // An empty BitmapDrawable replaces the radio button's
                                            // default check graphic, so only the background
                                            // drawable marks the page.
                                            button.setButtonDrawable(new BitmapDrawable());
                                            button.setBackgroundResource(R.drawable.drawable_04f3);
                                            button.setLayoutParams(panel.radioLayoutParams);
                                            panel.radioGroup.addView(button);
                                        }
                                        ((RadioButton) panel.radioGroup.getChildAt(0)).setChecked(true);
                                    }
                                    panel.viewPager.setOnPageChangeListener(new PageChangeListener(panel, 11));
                                    Context panelContext = panel.context;
                                    ArrayList panelBoxItems = panel.gameList;
                                    ResponseDispatcher pageCallback = new ResponseDispatcher(panel, 2);
                                    // The pager adapter works on pageItems, its own copy of
                                    // gameList, so later changes to gameList do not reach the
                                    // pages.
                                    ProductPagerAdapter pagerAdapter = new ProductPagerAdapter();
                                    ArrayList pageItems = panel.pageItems = new ArrayList<>();
                                    HashMap pageMap = new HashMap<>();
                                    pagerAdapter.pages = pageMap;
                                    pagerAdapter.context = panelContext;
                                    pagerAdapter.listener = pageCallback;
                                    pageItems.clear();
                                    if (panelBoxItems != null) {
                                        pageItems.addAll(panelBoxItems);
                                    }
                                    // (n + 11) / 12 is the same rounded-up division as pageCount
                                    // above; 25 items give 3 pages.
                                    pagerAdapter.pageCount = (pageItems.size() + 11) / 12;
                                    pageMap.clear();
                                    // Each page maps to a subList view of pageItems: full pages of
                                    // 12, then a shorter last page. For 25 items the pages are
                                    // [0,12), [12,24) and [24,25). The views stay backed by
                                    // pageItems, so a structural change to that list afterwards
                                    // would make them fail when read.
                                    for (int page = 0; page < pagerAdapter.pageCount; page++) {
                                        int end = (page + 1) * 12;
                                        if (page == pagerAdapter.pageCount - 1) {
                                            end = pageItems.size();
                                        }
                                        List pageList = pageItems.subList(page * 12, end);
                                        pageMap.put(page, pageList);
                                    }
                                    panel.viewPager.setAdapter(pagerAdapter);
                                    // currentPage was set to 0 when the panel was created, so the
                                    // pager opens on the page whose dot was checked above.
                                    panel.viewPager.setCurrentItem(panel.currentPage);
                                }
                                // The attach-state listener is added before the dialog is shown,
                                // so it is already registered when the view is first attached.
                                panel.rootView.addOnAttachStateChangeListener(new androidx.appcompat.view.menu.EventBusAttachListener(panel,
                                        2));
                                dialog.showDialog(ownerActivity, panel.rootView, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, R.style.DialogTheme_02fa);
                            }
                            TelraFenActivity activity = fragment.liveActivity;
                            // Runs on every click of this entry, even when the dialog was already
                            // open. The game tip is hidden once, and menuTipState moves to 2 so
                            // later clicks skip this step.
                            if (activity.menuTipState != 2) {
                                activity.menuTipState = 2;
                                fragment.gameTipView.setVisibility(View.GONE);
                            }
                            break;
                        }
                        case R.id.id_00d2: {
                            TelraFenActivity activity = fragment.liveActivity;
                            if (activity != null) {
                                // The anchor's nickname and uid are set as the chat target before
                                // openChatInput, so the input opens addressed to the anchor.
                                // Nothing happens if the activity or its input bar is null.
                                ShowInputBar inputBar = activity.inputBar;
                                if (inputBar != null) {
                                    inputBar.targetNickname = inputBar.activity.anchorInfo.getAnchor_nickname();
                                    inputBar.targetUid = inputBar.activity.anchorInfo.getAnchor_uid();
                                    fragment.liveActivity.openChatInput();
                                }
                            }
                            break;
                        }
                        case R.id.live_show_hide: {
                            // The flag is cleared and hideBottomBar runs with false. The bar then
                            // slides out, with the animation started before GONE as in the
                            // rank-panel case, and finally the input bar is restored.
                            fragment.liveActivity.bottomMenuVisible = false;
                            fragment.hideBottomBar(false);
                            Animation hideAnim = AnimationUtils.loadAnimation(fragment.hostActivity, R.anim.anim_0040);
                            fragment.bottomBarLayout.startAnimation(hideAnim);
                            fragment.bottomBarLayout.setVisibility(View.GONE);
                            fragment.liveActivity.inputBar.restoreBar();
                            break;
                        }
                        case R.id.id_00d4: {
                            // PK
                            if (ResourceManager.getConstantsInt("invited.pk.enable") == 1) {
                                ValdaNiaDialogManager inviteManager = fragment.valdaNiaManager;
                                HashMap map = new HashMap<>();
                                String url = HolaApiClient.getInstance().buildUrl("gamew/pk/invited/display", map);
                                TaggedHolder requestType = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                                ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
                                TelraFenActivity inviteActivity = inviteManager.activity;
                                new BaseHttpRequest(url, requestType, parser, inviteActivity)
                                        .requestMultipartPost(new ValdaNiaResponseHandler(inviteManager));
                                break;
                            }
                            TelraFenActivity activity = fragment.liveActivity;
                            String pkMobileBaseUrl = ResourceManager.getPKMobileBaseUrl();
                            // With the flag off, the PK icon update event is posted with false
                            // first; the web container is then shown and loaded.
                            EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.UPDATE_PK_ICON,
                                    new Object[]{Boolean.FALSE}));
                            View pkWebContainer = activity.pkWebContainer;
                            // The container animates in only when it exists and is not already on
                            // screen, and the mask is shown with it. A click while it is already
                            // open goes straight to the load step.
                            if (pkWebContainer != null && !pkWebContainer.isShown()) {
                                Animation showAnim = AnimationUtils.loadAnimation(activity.getApplicationContext(),
                                        R.anim.anim_000f);
                                activity.pkWebContainer.setAnimation(showAnim);
                                activity.pkWebContainer.startAnimation(showAnim);
                                activity.pkWebContainer.setVisibility(View.VISIBLE);
                                activity.pkWebMask.setVisibility(View.VISIBLE);
                            }
                            // Once the page has loaded, a click calls the page's own refresh()
                            // through a javascript: URL. The URL is not loaded again and the
                            // settings below are not reapplied.
                            if (activity.pkPageLoaded) {
                                activity.pkWebView.loadUrl("javascript:refresh()");
                                break;
                            }
                            // The activity parameter is joined with '&' when the base already has
                            // a query and with '?' otherwise. The room id follows, so room 88 adds
                            // "&roomid=88".
                            String separator = pkMobileBaseUrl.contains("?") ? "&activity=" : "?activity=";
                            String roomParam = "&roomid=" + activity.roomId;
                            String pageUrl = com.bef.effectsdk.IdiomHelper.newBuilder(pkMobileBaseUrl, separator).append(Utils.getActivityParam())
                                    .append(roomParam).toString();
                            // With anchor info, the common parameters are appended and then the
                            // anchor uid. Without it, the URL carries only the activity and room
                            // parameters.
                            String fullUrl = activity.anchorInfo != null
                                    ? Utils.appendCommonParams(pageUrl) + "&anchorUid=" + activity.anchorInfo.getAnchor_uid()
                                    : pageUrl;
                            activity.pkWebView.loadUrl(fullUrl);
                            // These settings are applied only while the page is not yet loaded.
                            // Later clicks take the refresh() branch above and keep the settings
                            // made here.
                            activity.pkWebView.setWebChromeClient(activity.pkChromeClient);
                            activity.pkWebView.getSettings().setJavaScriptEnabled(true);
                            activity.pkWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
                            activity.pkWebView.getSettings().setDomStorageEnabled(true);
                            activity.pkWebView.getSettings().setBuiltInZoomControls(true);
                            activity.pkWebView.getSettings().setTextZoom(100);
                            // Mixed content is blocked on every API level. WebSettingsHelper
                            // defaults are applied only on API 26 and above.
                            int sdkInt = Build.VERSION.SDK_INT;
                            activity.pkWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                            if (sdkInt >= 26) {
                                WebSettingsHelper.applyOreoSettings(activity.pkWebView.getSettings());
                            }
                            // Downloads and navigation from the PK page go to WebDownloadListener
                            // and TelraFenWebViewClient, both created with the activity and code
                            // 1.
                            activity.pkWebView.setDownloadListener(new WebDownloadListener(activity, 1));
                            activity.pkWebView.setWebViewClient(new TelraFenWebViewClient(activity, 1));
                            break;
                        }
                        case R.id.id_00d5:
                            fragment.showRulePage();
                            break;
                        case R.id.id_00d6: {
                            TelraFenActivity ac = fragment.liveActivity;
                            // The link-mic panel opens only when floatMode is 0; any other mode
                            // hides the voice-room seats instead. publish is 1 for a streamer and
                            // listen is its complement, so panel.mode is 0 for a streamer and 1
                            // for a viewer. Without anchorInfo the click does nothing.
                            if (ac.floatMode == 0) {
                                int publish = ac.isPushStream ? 1 : 0;
                                int listen = publish ^ 1;
                                if (ac.anchorInfo == null) {
                                    break;
                                }
                                // 显示连麦面板
                                if (fragment.linkSession == null) {
                                    fragment.linkSession = fragment.createPkSession();
                                }
                                LinkMicPanel session = fragment.linkSession;
                                int userId = fragment.loginInfo.getUserId();
                                int anchorUid = fragment.liveActivity.anchorInfo.getAnchor_uid();
                                int roomId = fragment.liveActivity.roomId;
                                // The user, anchor and room ids are copied onto the session before
                                // the panel is built.
                                session.userId = userId;
                                session.anchorUid = anchorUid;
                                session.roomId = roomId;
                                fragment.hideBottomBar(true);
                                // A new DialogHelper is created on every open and stored on the
                                // fragment. Its dismiss listener is attached after showDialog, at
                                // the end of this case.
                                DialogHelper dialogHelper = fragment.dialogHelper = new DialogHelper();
                                TelraFenActivity showActivity = fragment.liveActivity;
                                LinkMicPanel panel = fragment.linkSession;
                                panel.mode = listen;
                                String themeColor = ThemeConstants.primaryColor;
                                panel.selectedColor = -334592;
                                // The tab colours are stored on the panel and passed to the slide
                                // tab below.
                                panel.textColor = Color.parseColor("#333333");
                                panel.hintColor = Color.parseColor("#999999");
                                TelraFenActivity panelActivity = panel.activity;
                                panel.viewPager = (ViewPager) (panel.rootView = (ViewGroup) LayoutInflater.from(panelActivity)
                                        .inflate(R.layout.layout_live_show_click_listener_on_click_022a, null)).findViewById(R.id.id_09c2);
                                panel.slidTab = (PagerSlidTab) panel.rootView.findViewById(R.id.slid_tab_09b8);
                                (panel.manageButton = (Button) panel.rootView.findViewById(R.id.manage_button)).setOnClickListener(panel);
                                // Only the streamer's manage button is made visible, with its
                                // selected state taken from panel.manageSelected. For a viewer the
                                // button still gets its listener, but its visibility is left as
                                // inflated.
                                if (publish != 0) {
                                    panel.manageButton.setVisibility(View.VISIBLE);
                                    boolean selected = panel.manageSelected = panel.manageSelected;
                                    View manageButton = panel.manageButton;
                                    if (manageButton != null) {
                                        manageButton.setSelected(selected);
                                    }
                                }
                                (panel.closeButton = (Button) panel.rootView.findViewById(R.id.close_button)).setOnClickListener(panel);
                                // New page objects are created on every open, each with a new
                                // empty items list. The manager page starts with no selection (-1)
                                // and reports to the panel.
                                panel.micControlPage = new MicControlPage();
                                ApplyListPage newApplyPage = new ApplyListPage();
                                newApplyPage.items = new ArrayList<>();
                                panel.applyListPage = newApplyPage;
                                ManagerListPage newManagerPage = new ManagerListPage();
                                newManagerPage.items = new ArrayList<>();
                                newManagerPage.selectedIndex = -1;
                                newManagerPage.listener = panel;
                                panel.managerListPage = newManagerPage;
                                ArrayList pages = panel.pages;
                                // pages belongs to the session, which lives across opens, so it is
                                // cleared before the page views are added again. Without this,
                                // each open would append another set of pages.
                                if (pages.size() > 0) {
                                    pages.clear();
                                }
                                // 申请列表页
                                ApplyListPage applyPage = panel.applyListPage;
                                int mode = panel.mode;
                                View applyView = LayoutInflater.from(panelActivity).inflate(R.layout.layout_live_show_click_listener_on_click_0228, null);
                                applyPage.titleText = (TextView) applyView.findViewById(R.id.title_text_0790);
                                applyPage.listView = (ListView) applyView.findViewById(R.id.list_view_0466);
                                ArrayList applyItems = applyPage.items;
                                // ApplyItemAdapter is built with 1 for the apply list and 0 for
                                // the manager list; only the apply adapter also receives
                                // panel.mode.
                                ApplyItemAdapter applyAdapter = new ApplyItemAdapter(1);
                                applyAdapter.context = panelActivity;
                                applyAdapter.items = applyItems;
                                applyAdapter.mode = mode;
                                applyAdapter.listener = panel;
                                applyPage.adapter = applyAdapter;
                                applyPage.listView.setAdapter(applyAdapter);
                                TextView emptyText = (TextView) applyView.findViewById(R.id.empty_text);
                                applyPage.emptyText = emptyText;
                                // The empty-list message depends on mode: one string for a
                                // streamer and another for a viewer.
                                if (mode == 0) {
                                    emptyText.setText(R.string.string_0665);
                                } else {
                                    emptyText.setText(R.string.string_0666);
                                }
                                (applyPage.refreshView = (PullToRefreshView) applyView.findViewById(R.id.refresh_view_04a4))
                                        .setOnHeaderRefreshListener(applyPage);
                                // A status footer from StatusViewController is added to the apply
                                // list before any data arrives.
                                View footerView = applyPage.footerView = (applyPage.footer = new StatusViewController(panelActivity)).inflate2();
                                applyPage.listView.addFooterView(footerView);
                                pages.add(applyView);
                                // 麦位控制页
                                MicControlPage controlPage = panel.micControlPage;
                                int panelUserId = panel.userId;
                                int panelMode = panel.mode;
                                // The session's current muted flag chooses the speaker icon, so
                                // reopening the panel shows any state toggled earlier.
                                boolean muted = panel.muted;
                                controlPage.userId = panelUserId;
                                controlPage.mode = panelMode;
                                controlPage.listener = panel;
                                View controlView = LayoutInflater.from(panelActivity).inflate(R.layout.layout_live_show_click_listener_on_click_0229, null);
                                controlPage.container = (LinearLayout) controlView.findViewById(R.id.container_04ba);
                                controlPage.avatarImage = (ImageView) controlView.findViewById(R.id.avatar_024d);
                                controlPage.micImage = (ImageView) controlView.findViewById(R.id.credit_icon);
                                controlPage.muteImage = (ImageView) controlView.findViewById(R.id.mute_image);
                                controlPage.nameText = (TextView) controlView.findViewById(R.id.name_text_0859);
                                controlPage.levelImage = (ImageView) controlView.findViewById(R.id.gender_icon);
                                (controlPage.speakerImage = (ImageView) controlView.findViewById(R.id.speaker_image)).setOnClickListener(controlPage.listener);
                                controlPage.muteImage.setOnClickListener(controlPage.listener);
                                if (muted) {
                                    controlPage.speakerImage.setBackgroundResource(R.drawable.drawable_0403);
                                } else {
                                    controlPage.speakerImage.setBackgroundResource(R.drawable.drawable_0402);
                                }
                                pages.add(controlView);
                                // 管理员列表页
                                if (panel.mode == 0) {
                                    ManagerListPage managerPage = panel.managerListPage;
                                    View managerView = LayoutInflater.from(panelActivity).inflate(R.layout.layout_live_show_click_listener_on_click_0227, null);
                                    managerPage.emptyText = (TextView) managerView.findViewById(R.id.empty_text);
                                    managerPage.listView = (ListView) managerView.findViewById(R.id.list_view_0466);
                                    ArrayList managerItems = managerPage.items;
                                    View.OnClickListener managerListener = managerPage.listener;
                                    ApplyItemAdapter managerAdapter = new ApplyItemAdapter(0);
                                    managerAdapter.context = panelActivity;
                                    managerAdapter.items = managerItems;
                                    managerAdapter.listener = managerListener;
                                    managerPage.adapter = managerAdapter;
                                    managerPage.listView.setAdapter(managerAdapter);
                                    (managerPage.refreshView = (PullToRefreshView) managerView.findViewById(R.id.refresh_view_04a4))
                                            .setOnHeaderRefreshListener(managerPage);
                                    pages.add(managerView);
                                }
                                ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter(1, pages);
                                panel.viewPager.setAdapter(pagerAdapter);
                                panel.viewPager.setOnPageChangeListener(new PageChangeListener(panel, 8));
                                // Pages are spaced 4dp apart, and the tab strip is then bound to
                                // the pager with two or three titles.
                                int pageMargin = CommonUtils.dpToPixel(4.0F);
                                panel.viewPager.setPageMargin(pageMargin);
                                ArrayList titles = new ArrayList<>();
                                titles.add(Utils.getString(R.string.string_066b));
                                titles.add(Utils.getString(R.string.string_0668));
                                if (panel.mode == 0) {
                                    titles.add(Utils.getString(R.string.string_0667));
                                }
                                panel.slidTab.setViewPager(panel.viewPager, titles);
                                panel.slidTab.setIndicatorAndTextStyle(panel.selectedColor, panel.textColor, panel.hintColor,
                                        panel.tabPadding, panel.tabPadding);
                                // The pager starts on the apply page, and refreshData runs before
                                // the dialog appears. The dialog is 350dp tall and sits at the
                                // bottom of the screen.
                                panel.viewPager.setCurrentItem(0);
                                panel.refreshData();
                                dialogHelper.showDialog(showActivity, panel.rootView, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPixel(350.0F), R.style.DialogTheme_02fa);
                                // fragment.dialogHelper is the same helper created at the start of
                                // this case, so the dismiss listener goes onto the dialog just
                                // shown.
                                fragment.dialogHelper.setOnDismissListener(new FragmentDismissListener(fragment, 0));
                                break;
                            }
                            // Fallback when floatMode is not 0: if the voice-room holder exists,
                            // its seats are hidden along with the hide button.
                            AudioSeatController voiceRoomHolder = fragment.voiceRoomHolder;
                            if (voiceRoomHolder != null) {
                                voiceRoomHolder.setRoomVisible(false);
                                fragment.hideButton.setVisibility(View.GONE);
                            }
                            break;
                        }
                        case R.id.menu_torch: {
                            // 闪光灯
                            TelraFenMenuListener popupHelper = fragment.popupHelper;
                            // Torch toggling is ignored while isMuted is true. isSwitching holds
                            // the torch state: the icon is swapped and the new state is posted as
                            // TOGGLE_TORCH.
                            if (!popupHelper.isMuted) {
                                if (popupHelper.isSwitching) {
                                    popupHelper.isSwitching = false;
                                    popupHelper.iconOne.setImageResource(R.drawable.drawable_028c);
                                } else {
                                    popupHelper.isSwitching = true;
                                    popupHelper.iconOne.setImageResource(R.drawable.drawable_028d);
                                }
                                EventBus.getDefault().post(
                                        new JinShanPushEvent(JinShanPushEvent.Type.TOGGLE_TORCH,
                                                new JinShanPushEvent.Data(popupHelper.isSwitching)));
                            }
                            break;
                        }
                        case R.id.menu_switch_camera: {
                            // 切换摄像头
                            TelraFenMenuListener popupHelper = fragment.popupHelper;
                            long currentTimeMillis = System.currentTimeMillis();
                            // Camera switches less than 1000 ms apart are ignored. With the last
                            // accepted click at 5000, a click at 5800 is dropped and one at 6000
                            // goes through. lastClickTime moves only on accepted clicks.
                            if (currentTimeMillis - popupHelper.lastClickTime < 1000L) {
                                break;
                            }
                            popupHelper.lastClickTime = currentTimeMillis;
                            // isMuted flips on every accepted switch. When it turns true while the
                            // torch is on, the torch is first turned off with its own TOGGLE_TORCH
                            // event; this matches the torch case, which does nothing while isMuted
                            // is true.
                            if (popupHelper.isMuted) {
                                popupHelper.isMuted = false;
                            } else {
                                popupHelper.isMuted = true;
                                if (popupHelper.isSwitching) {
                                    popupHelper.isSwitching = false;
                                    popupHelper.iconOne.setImageResource(R.drawable.drawable_028c);
                                    EventBus.getDefault().post(new JinShanPushEvent(JinShanPushEvent.Type.TOGGLE_TORCH,
                                            new JinShanPushEvent.Data(popupHelper.isSwitching)));
                                }
                            }
                            // SWITCH_CAMERA is posted last, after the flags are updated and after
                            // any torch-off event.
                            EventBus.getDefault().post(
                                    new JinShanPushEvent(JinShanPushEvent.Type.SWITCH_CAMERA));
                            break;
                        }
                        case R.id.menu_mute:
                        case R.id.menu_mute_icon: {
                            // 静音
                            TelraFenMenuListener popupHelper = fragment.popupHelper;
                            // For a streamer, the toggle is ignored until a pushController exists
                            // and has started pushing.
                            if (popupHelper != null) {
                                TelraFenActivity activity = popupHelper.activity;
                                if (activity != null && activity.isPushStream) {
                                    PushController pushController = activity.pushController;
                                    if (pushController == null || !pushController.pushStarted) {
                                        break;
                                    }
                                }
                                boolean muteAudio;
                                // muteAudio is the negation of activity.soundEnabled at click
                                // time, and the icon and label are chosen to match. This method
                                // does not write soundEnabled.
                                if (activity.soundEnabled) {
                                    muteAudio = false;
                                    popupHelper.iconTwo.setImageResource(R.drawable.drawable_0293);
                                    TextView labelTwo = popupHelper.labelTwo;
                                    if (labelTwo != null)
                                        labelTwo.setText(R.string.string_053b);
                                } else {
                                    muteAudio = true;
                                    popupHelper.iconTwo.setImageResource(R.drawable.drawable_0294);
                                    TextView labelTwo = popupHelper.labelTwo;
                                    if (labelTwo != null)
                                        labelTwo.setText(R.string.string_053c);
                                }
                                EventBus.getDefault().post(new JinShanPushEvent(
                                        JinShanPushEvent.Type.SET_MUTE_AUDIO,
                                        new JinShanPushEvent.Data(muteAudio)));
                            }
                            break;
                        }
                        case R.id.menu_mirror: {
                            TelraFenMenuListener popupHelper = fragment.popupHelper;
                            // Mirror toggling runs only while isMuted is true; otherwise the click
                            // does nothing and the popup stays open. isShowing flips, the toast
                            // names the new state, the popup closes, and the event carries the
                            // inverse of isShowing.
                            if (popupHelper.isMuted) {
                                if (popupHelper.isShowing) {
                                    popupHelper.isShowing = false;
                                    Utils.showToast(R.string.string_003e);
                                } else {
                                    popupHelper.isShowing = true;
                                    Utils.showToast(R.string.string_0040);
                                }

                                PopupWindow popupWindow = popupHelper.popupWindow;
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }

                                //设置镜像和正像
                                EventBus.getDefault().post(new JinShanPushEvent(JinShanPushEvent.Type.SET_CAMERA_MIRROR,
                                        new JinShanPushEvent.Data(!popupHelper.isShowing)));
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                return;
        }
    }
}
