/*
 * Routes many unrelated callbacks through one class: each instance carries an int kind fixed at
 * construction and an Object target, and every callback method casts target to the type it needs.
 * A handler must therefore be built with a target that matches the callbacks it will actually
 * receive. After construction, kind is read only by onRequestFinish, which picks a response
 * handler per kind, and by toString. Kind 15 turns target into a small bounded object pool used
 * through takeFromPool and returnToPool. Other callbacks push parsed network, player, zoom, share
 * or menu results into the activity, fragment or view held in target.
 */
package app.dispatch2;

import android.view.Gravity;
import android.view.ViewGroup;
import app.dialog.PkRankDialog;
import app.dialog.TaggedHolder;

import app.priletec.GooglePayMixController;
import app.priletec.SortComparator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.menu.RankPopupDismissListener;
import androidx.viewpager.widget.ViewPager;

import com.elbetix.R;
import com.evsalix.ui.PreviewActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.BoardTagPerson;
import com.elbetix.domain.ConstantsInfo;
import com.elbetix.domain.LanguageBean;
import com.elbetix.domain.MyViedoInfo;
import com.elbetix.event.NewsClickEvent;
import com.elbetix.mycard.invite.InviteFriendActivity;
import com.elbetix.mycard.view.MultiActionClickListener;
import com.elbetix.show.bean.FansRankDataBean;
import com.elbetix.ui.activity.GooglePayActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.ui.notificationbox.ChatMenuActivity;
import com.elbetix.ui.notificationbox.ChatServiceCenterActivity;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.CachePaths;
import com.elbetix.utils.UserActionListener;
import com.elbetix.view.ImmersiveStatusBar;
import com.elbetix.view.hall.HallPagerSlidTab;
import com.elbetix.view.hall.RankListSlidTab;
import com.opensource.svgaplayer.SVGAImageView;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;
import com.torvefen.sjlog.net.SJLogNetWorkDiagnosisActivity;

import app.telrafen.ui.ItemClickDispatcher;
import app.telrafen.ui.OnStateChangeListener;

import app.hall.SwitchRunnable;

import app.gift.adapter.TabPagerAdapter;

import app.core.CallbackHub;

import app.base.BaseActivity;

import app.api.ParseCallback;
import app.api.MovieLoader;

import app.valdania.PkController;


import gesture.PreviewScaleListener;

import app.callback4.CallbackDispatcher;
import app.callback4.CallbackRouter;

import app.photo.FansRankFragment;

import app.profile.RechargeFragment;

import app.liveshow.fragment.CategoryHallFragment;
import app.liveshow.fragment.WeekGiftRankFragment;

import app.photo2.ListLoader;

import app.log.file.Settings;

import app.dispatch3.DelayedUtilsTask;
import app.dispatch3.MultiModeHandler;

import app.social.FacebookShareHelper;

import app.runner.ActionRunnable;

import app.chat.task.MultiTaskRunnable;

import app.listener.PageChangeListener;

import app.parse.StreamParser;

import org.greenrobot.eventbus.EventBus;
import app.player2.PlayerCallback;

import live.zego.ZegoRoomManager;

import showchat.SelectionListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.menu.MenuHolder;

import meta.DataProvider;

import app.swipemenu.AnimationCallback;
import app.swipemenu.SwipeMenuItem;
import menu.MenuItemProvider;

import app.util.FlagUtils;

import zoomview.PreviewController;
import zoomview.ZoomableView;

import click.ClickListener;


import app.resource.ResourceLookup;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallbackHandler implements RequestCallback, OnStateChangeListener, StreamParser, AnimationCallback,
        SelectionListener, MenuItemProvider, ParseCallback, UserActionListener, FacebookCallback, ClickListener,
        Callback, app.pk.PkRankCallback, app.photo2.ReplayRequester {
    // Selects which of the merged callback behaviours this instance performs.
    public final int kind;
    /**
     * Receiver of every callback; each method casts it to its own expected type, so a target of
     * the wrong type fails with a ClassCastException on the first call.
     */
    public Object target;

    /**
     * Leaves target null until the caller assigns it, as create() does.
     */
    public CallbackHandler(int kind, boolean skipTarget) {
        this.kind = kind;
    }

    /**
     * Presets target by kind, so a kind-15 handler is ready for takeFromPool and returnToPool with
     * no further setup.
     */
    public CallbackHandler(int kind) {
        this.kind = kind;
        // Kind 15 uses target as a pool of y1.b_2 objects. Every other kind starts with a
        // CallbackHub.
        switch (kind) {
            case 15:
                target = new ArrayDeque<>();
                break;
            default:
                target = new CallbackHub(29);
                break;
        }
    }

    /**
     * Pairs kind 10 with a fresh Settings target, the shape storeValues writes into.
     */
    public static CallbackHandler create() {
        CallbackHandler handler = new CallbackHandler(10, false);
        handler.target = new Settings();
        return handler;
    }

    /**
     * Reuses a pooled object when one is available, otherwise builds a new one; poll returns null
     * on an empty ArrayDeque instead of throwing, which the null check turns into a fresh
     * allocation.
     */
    public y1.b_2 takeFromPool() {
        y1.b_2 item;
        // ArrayDeque is not thread-safe, so this poll and the offer in returnToPool both lock the
        // same deque.
        synchronized ((ArrayDeque) target) {
            item = (y1.b_2) ((ArrayDeque) target).poll();
        }
        return item != null ? item : new y1.b_2();
    }

    /**
     * Binds an explicit target; it must match whichever callbacks this kind will receive.
     */
    public CallbackHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onServiceReady() {
        ChatServiceCenterActivity chatActivity = (ChatServiceCenterActivity) this.target;
        chatActivity.adapter.setMessages(chatActivity.chatManager.messages);
        chatActivity.listView.setSelection(chatActivity.adapter.getCount());
        chatActivity.resendContent = "";
    }

    @Override
    public void onStateChanged(boolean isChecked) {
        // commit() writes synchronously and blocks until the value is
        // stored.
        SharedPreferences.Editor editor = ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE).edit();
        editor.putBoolean("sound", isChecked);
        editor.commit();
    }

    @Override
    public void onComplete(MovieLoader videoItem) {
        SVGAImageView svgaImageView = (SVGAImageView) this.target;
        svgaImageView.setVideoItem(videoItem);
        svgaImageView.startAnimation();
    }

    @Override
    public void createMenu(MenuHolder menuList) {
        ChatMenuActivity chatMenuActivity = (ChatMenuActivity) this.target;
        Context context = chatMenuActivity;
        chatMenuActivity.getApplicationContext();
        SwipeMenuItem item = new SwipeMenuItem();
        item.background = new ColorDrawable(Color.rgb(249, 63, 37));
        item.width = AppUtils.dpToPx(context, 90.0f);
        item.titleSize = 18;
        item.titleColor = Color.WHITE;
        item.title = context.getString(R.string.string_021c);
        menuList.items.add(item);
    }

    @Override
    public Object parse(InputStream inputStream) throws IOException {
        try {
            return new JSONObject(((CallbackHub) this.target).parse(inputStream));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void showDialog(int pkType) {
        PkController pkController = (PkController) this.target;
        TelraFenActivity star = pkController.activity;
        if (star != null && !star.isFinishing() && !star.isDestroyed()) {
            new PkRankDialog(star, true, pkController.pkId, star.roomId, star.isPushStream).show();
        }
    }

    /**
     * Caps the pool at 10 entries: an item offered while 10 are already held is dropped and left
     * for the garbage collector.
     */
    public void returnToPool(y1.b_2 item) {
        synchronized ((ArrayDeque) this.target) {
            if (((ArrayDeque) this.target).size() < 10) {
                ((ArrayDeque) this.target).offer(item);
            }
        }
    }

    /**
     * Maps the state flags to an EventBus event: a match on 1 posts MICRO_SPEAKING, otherwise a
     * match on 2 posts MICRO_SILENT, and when neither matches nothing is posted. When both match,
     * 1 takes precedence.
     */
    public void onMicStateChanged(com.android.billingclient.api.MicStateMessage info) {
        int a = info.state;
        String url = info.streamId;
        if (FlagUtils.matches(a, 1)) {
            EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.MICRO_SPEAKING, url));
        } else if (FlagUtils.matches(a, 2)) {
            EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.MICRO_SILENT, url));
        }
    }

    /**
     * Forwards a player state to the callback registered for that stream id, and ignores streams
     * with no registered player. State 1000002, when a room id is known, logs into that room again
     * instead of forwarding the state.
     */
    public void onPlayerStateChanged(int playState, String streamID) {
        ZegoRoomManager zegoRoomManager = (ZegoRoomManager) this.target;
        app.base.AppUtils.logError(streamID + "-play-zgexpree--onPlayerStateUpdate------>>" + playState);
        PlayerCallback playerCallback = (PlayerCallback) zegoRoomManager.players.get(streamID);
        if (playerCallback != null) {
            if (playState == 1000002 && !TextUtils.isEmpty(zegoRoomManager.roomId)) {
                zegoRoomManager.isLoginRoom = false;
                zegoRoomManager.loginRoom(zegoRoomManager.roomId);
            } else {
                playerCallback.onPlayProgress(playState, streamID);
            }
        }
    }

    /**
     * Per Matrix.postScale(sx, sy, px, py), xZoom is applied as the uniform scale factor and
     * yZoom, zoom are the pivot point. The guard reads the scale before this step, so at 2.9 with
     * maxScale 3 a factor of 1.2 still applies and lands at about 3.48.
     */
    public void onZoomChanged(float xZoom, float yZoom, float zoom) {
        ZoomableView zoomableView = (ZoomableView) this.target;
        // Only scale while below the maximum, or when zooming out.
        if (zoomableView.getScale() < zoomableView.maxScale || xZoom < 1.0f) {
            PreviewController helper = zoomableView.scaleListener;
            if (helper != null) {
                // Hides the preview bars on the first zoom; scaleListener must be a
                // PreviewScaleListener because it is cast.
                PreviewActivity previewActivity = ((PreviewScaleListener) helper).target.activity;
                if (previewActivity.barsVisible) {
                    previewActivity.hideBars();
                }
            }
            zoomableView.drawMatrix.postScale(xZoom, xZoom, yZoom, zoom);
            zoomableView.applyMatrix();
        }
    }

    /**
     * Copies the four values into the Settings target built by create().
     */
    public void storeValues(int code, String name, String summary, String title) {
        Settings settings = (Settings) this.target;
        settings.code = code;
        settings.name = name;
        settings.summary = summary;
        settings.title = title;
    }

    @Override
    public void requestReplay(int index, int myVideoFlag) {
        ListLoader listLoader = (ListLoader) this.target;
        listLoader.position = index;
        long videoId = ((MyViedoInfo) listLoader.items.get(index)).getId();
        BaseActivity host = listLoader.host;
        Utils.showProgress(host, null);
        String apiUrl = BaseHttpRequest.getApiUrl(1, "yrooms/replay/band/" + videoId);

        TaggedHolder taggedHolder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        ResponseParser responseParser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
        BaseHttpRequest request = new BaseHttpRequest(apiUrl, taggedHolder, responseParser, host);
        request.requestGet(new CallbackDispatcher(listLoader, 8));
    }

    @Override
    public void onCancel() {
        if (((FacebookShareHelper) this.target).shareListener != null) {
            Utils.dismissProgress();
            ((Activity) ((FacebookShareHelper) this.target).shareListener.primary)
                    .runOnUiThread(new DelayedUtilsTask(R.string.string_0341, 1));
            app.base.AppUtils.shareController = null;
        }
    }

    @Override
    public void onError() {
        SVGAImageView sVGAImageView = (SVGAImageView) this.target;
        // A running animation is stopped, cleared as the view is set to clear after a stop.
        if (sVGAImageView.isAnimating()) {
            sVGAImageView.stopAnimation(sVGAImageView.getClearsAfterStop());
        }
    }

    @Override
    public void onError(FacebookException facebookException) {
        if (((FacebookShareHelper) this.target).shareListener != null) {
            Utils.dismissProgress();
            Utils.showToast(R.string.string_0342);
            app.base.AppUtils.shareController = null;
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.getMessage();
        Log.i("SJLogUploadUtil", "---getDiagnoUrls--->>" + e.getMessage());
    }

    @Override
    public void onRequestFinish(BaseHttpRequest request, Object object) {
        // Starts empty, so case 3 opens the chat with an empty string whenever the response fails
        // or carries no data.
        String str = "";
        switch (this.kind) {
            case 2: {
                FansRankFragment rankFragment = (FansRankFragment) this.target;
                // Skips everything when the fragment is detached or its activity is finishing,
                // including the final hideLoading.
                if (rankFragment.getActivity() != null && !rankFragment.getActivity().isFinishing()) {
                    rankFragment.loadingStarted = false;
                    HashMap map = (HashMap) object;
                    rankFragment.loadingStarted = false;
                    if (map != null) {
                        int statusCode = (Integer) map.get("statuscode");
                        String message = (String) map.get("message");
                        // statuscode 0 means success; any other code toasts the server message
                        // instead.
                        if (statusCode == 0) {
                            ArrayList rankList = (ArrayList) map.get("rankDataArray");
                            rankFragment.rankFragments = rankList;
                            if (rankList != null && rankList.size() > 0) {
                                ArrayList titles = rankFragment.pendingFragments;
                                rankFragment.fragmentManager = rankFragment.getChildFragmentManager();
                                rankFragment.iconView = (ImageView) rankFragment.rootView.findViewById(R.id.iv_show_menu_bt);
                                rankFragment.iconView.setOnClickListener(rankFragment);
                                rankFragment.rootView.findViewById(R.id.back_btn_live).setOnClickListener(rankFragment);
                                ArrayList rankData = rankFragment.rankFragments;
                                if (rankData != null && rankData.size() > 0) {
                                    // In RTL layouts the rank list is reversed before the titles
                                    // are built, so tab i still names page i: ranks [A, B, C]
                                    // produce the titles C, B, A.
                                    if (Utils.isRtl()) {
                                        Collections.reverse(rankFragment.rankFragments);
                                    }
                                    for (int i = 0; i < rankFragment.rankFragments.size(); i++) {
                                        titles.add(((FansRankDataBean) rankFragment.rankFragments.get(i)).getName());
                                    }
                                }
                                ArrayList rankCopy = new ArrayList<>();
                                rankCopy.clear();
                                rankCopy.addAll(rankFragment.rankFragments);
                                View popupView = rankFragment.getActivity().getLayoutInflater().inflate(R.layout.layout_callback_handler_on_request_finish, null);
                                rankFragment.listView = (ListView) popupView.findViewById(R.id.language_list_view);
                                rankFragment.listView.setFocusableInTouchMode(true);
                                rankFragment.listView.setFocusable(true);
                                // The popup is 80 dp wide; -2 is
                                // ViewGroup.LayoutParams.WRAP_CONTENT for its height.
                                rankFragment.popupWindow = new PopupWindow(popupView, AppUtils.dpToPxDefault(80.0F), -2);
                                rankFragment.popupWindow.setFocusable(true);
                                rankFragment.popupWindow.setOutsideTouchable(true);
                                rankFragment.popupWindow.update();
                                // A background drawable lets outside taps dismiss a focusable,
                                // outside-touchable popup on older platform versions.
                                rankFragment.popupWindow.setBackgroundDrawable(new BitmapDrawable());
                                rankFragment.popupWindow.setOnDismissListener(new RankPopupDismissListener(rankFragment, 1));
                                rankFragment.listView.setOnItemClickListener(new ItemClickDispatcher(rankFragment, 10));
                                // Loads the language list from resources and sorts it with
                                // comparator 25 before filtering.
                                rankFragment.tabItems = ResourceLookup.loadResourceList(LanguageBean.class, "languages");
                                if (rankFragment.tabItems.size() > 0) {
                                    Collections.sort(rankFragment.tabItems, new SortComparator(25));
                                    ArrayList languages = rankFragment.tabItems;
                                    // Keep only the enabled languages.
                                    int index = 0;
                                    // index advances only when an entry is kept, because remove
                                    // shifts later items down; statuses [1, 0, 0, 1] leave the two
                                    // enabled entries and end the loop at index 2.
                                    while (index < languages.size()) {
                                        LanguageBean bean = (LanguageBean) languages.get(index);
                                        if (bean.getStatus() != 1) {
                                            rankFragment.tabItems.remove(bean);
                                        } else {
                                            index++;
                                        }
                                    }
                                    Toast toast = Utils.toast;
                                    // Picks the last enabled language whose name equals the device
                                    // language code, for example "en"; with no match, or an empty
                                    // code, position 0 is used.
                                    String language = Locale.getDefault().getLanguage();
                                    int selectedIndex;
                                    if (!TextUtils.isEmpty(language)) {
                                        selectedIndex = 0;
                                        for (int i = 0; i < rankFragment.tabItems.size(); i++) {
                                            if (((LanguageBean) rankFragment.tabItems.get(i)).getLanguageName().equals(language)) {
                                                selectedIndex = i;
                                            }
                                        }
                                    } else {
                                        selectedIndex = 0;
                                    }
                                    ((LanguageBean) rankFragment.tabItems.get(selectedIndex)).setText_bg(true);
                                    // rankType is static, so the chosen language id is shared by
                                    // every FansRankFragment.
                                    FansRankFragment.rankType = ((LanguageBean) rankFragment.tabItems.get(selectedIndex)).getId();
                                    rankFragment.loadLanguageIcon();
                                }
                                rankFragment.headerLayout = (RelativeLayout) rankFragment.rootView.findViewById(R.id.header_layout_0623);
                                // The first rank, taken after any RTL reversal, drives the initial
                                // content, the header background and the menu icon, which is 0
                                // (VISIBLE) for anchor ranks and 8 (GONE) otherwise.
                                rankFragment.createRankFragment((FansRankDataBean) rankFragment.rankFragments.get(0), 0);
                                rankFragment.applyHeaderBackground(((FansRankDataBean) rankFragment.rankFragments.get(0)).getId());
                                int visibility = ((FansRankDataBean) rankFragment.rankFragments.get(0)).isAnchors() ? 0 : 8;
                                rankFragment.iconView.setVisibility(visibility);
                                rankFragment.tabBar = (RankListSlidTab) rankFragment.rootView.findViewById(R.id.slid_tab);
                                // The tab bar is forced to LTR because RTL ordering is already
                                // handled by reversing the data.
                                rankFragment.tabBar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                                rankFragment.pager = (ViewPager) rankFragment.rootView.findViewById(R.id.view_pager_0568);
                                TabPagerAdapter rankAdapter = new TabPagerAdapter(rankFragment, rankFragment.fragmentManager, rankFragment.rankFragments);
                                rankFragment.pager.setAdapter(rankAdapter);
                                rankFragment.pager.setOnPageChangeListener(new PageChangeListener(rankFragment, 13));
                                String cachePath = CachePaths.cacheRoot;
                                rankFragment.currentRank = -1;
                                // -1711276033 is 0x99FFFFFF, white at 60% opacity, for unselected
                                // tabs; the selected tab gets currentRank's -1, which is opaque
                                // white.
                                rankFragment.tabBar.setTextColor(-1711276033);
                                RankListSlidTab slidTab = rankFragment.tabBar;
                                int selectedColor = slidTab.selectedTextColor = rankFragment.currentRank;
                                slidTab.selectedTextSize = 20;
                                // Restyles only the tab at selectedIndex with the selected color
                                // and size 20.
                                int childCount = slidTab.tabContainer.getChildCount();
                                for (int i = 0; i < childCount; i++) {
                                    if (i == slidTab.selectedIndex) {
                                        TextView childAt = (TextView) slidTab.tabContainer.getChildAt(i);
                                        childAt.setTextColor(selectedColor);
                                        childAt.setTextSize(20);
                                    }
                                }
                                RankListSlidTab indicatorTab = rankFragment.tabBar;
                                // Turns the indicator on at full opacity and schedules a redraw.
                                indicatorTab.indicatorToggle = true;
                                indicatorTab.paint.setAlpha(255);
                                indicatorTab.postInvalidate();
                                RankListSlidTab titleTab = rankFragment.tabBar;
                                // Binds the tab bar to the pager and its page listener, then
                                // rebuilds one TextView per title.
                                ViewPager pager = titleTab.viewPager = rankFragment.pager;
                                titleTab.tabList = titles;
                                pager.addOnPageChangeListener(titleTab.clickHandler);
                                if (titleTab.tabList != null) {
                                    titleTab.tabContainer.removeAllViews();
                                    for (int i = 0; i < titleTab.tabList.size(); i++) {
                                        String title = (String) titleTab.tabList.get(i);
                                        TextView tabView = new TextView(titleTab.getContext());
                                        tabView.setText(title);
                                        tabView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                                        tabView.setSingleLine();
                                        tabView.setFocusable(true);
                                        // The selected tab is bold and uses the selected color and
                                        // size; every other tab uses the normal values.
                                        tabView.getPaint().setFakeBoldText(i == titleTab.selectedIndex);
                                        tabView.setTextColor(i == titleTab.selectedIndex ? titleTab.selectedTextColor : titleTab.normalTextColor);
                                        tabView.setTextSize(i == titleTab.selectedIndex ? titleTab.selectedTextSize : titleTab.normalTextSize);
                                        int padding = titleTab.defaultTextPadding;
                                        tabView.setPadding(padding, 0, padding, 0);
                                        tabView.setOnClickListener(new MultiActionClickListener(i, 10, titleTab));
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                        // A bottom margin of 2 dp plus the indicator margin and
                                        // inset keeps the text above the indicator line.
                                        int underline = titleTab.indicatorBottomMargin + titleTab.indicatorInset;
                                        params.bottomMargin = AppUtils.dpToPx(titleTab.getContext(), 2.0F) + underline;
                                        titleTab.tabContainer.addView(tabView, params);
                                    }
                                    // In RTL the pager starts on the last page, which after the
                                    // reversal is the first rank, and SwitchRunnable is posted 10
                                    // ms later.
                                    if (Utils.isRtl()) {
                                        titleTab.viewPager.setCurrentItem(titleTab.tabList.size() - 1);
                                        titleTab.postDelayed(new SwitchRunnable(titleTab, 0), 10L);
                                    } else {
                                        titleTab.viewPager.setCurrentItem(0);
                                    }
                                    titleTab.postInvalidate();
                                }
                                // Sets the pager's start page again, whether or not the tab list
                                // was built.
                                if (Utils.isRtl()) {
                                    rankFragment.pager.setCurrentItem(rankFragment.rankFragments.size() - 1);
                                } else {
                                    rankFragment.pager.setCurrentItem(0);
                                }
                                rankFragment.statusBar = (ImmersiveStatusBar) rankFragment.rootView.findViewById(R.id.status_bar_06b9);
                                if (rankFragment.statusBar != null) {
                                    AppUtils.applyFragmentStatusBarColor(rankFragment.getActivity(), rankFragment.statusBar, R.color.color_0182);
                                }
                            }
                        } else {
                            rankFragment.getActivity();
                            Utils.showToast(message);
                        }
                    }
                    Utils.hideLoading(rankFragment.getActivity());
                }
                return;
            }
            case 3: {
                // Reads data.str only when statuscode is 0 and data is non-empty; this case still
                // opens the chat when object is null.
                JSONObject result = (JSONObject) object;
                if (result != null) {
                    if (result.optInt("statuscode") == 0) {
                        JSONObject resultData = result.optJSONObject("data");
                        str = (resultData == null || resultData.length() <= 0) ? str : resultData.optString("str");
                    }
                }
                RechargeFragment rechargeFragment = (RechargeFragment) this.target;
                rechargeFragment.openChat(str);
                return;
            }
            case 6: {
                // Responses that are not JSONObjects are ignored; a non-zero statuscode shows the
                // server message.
                if (object instanceof JSONObject) {
                    JSONObject response = (JSONObject) object;
                    if (response.optInt("statuscode") == 0) {
                        JSONObject data = response.optJSONObject("data");
                        if (data != null) {
                            String shareContent;
                            ArrayList constants = ResourceLookup.loadResourceList(ConstantsInfo.class, "constants");
                            int i = 0;
                            // Scans linearly for the first entry with the share-message key; when
                            // there is no match, or reading the value throws, the template stays
                            // empty.
                            while (true) {
                                if (i < constants.size()) {
                                    if (!"upr.invitation.share.message".equals(((ConstantsInfo) constants.get(i)).key)) {
                                        i++;
                                        continue;
                                    }
                                    try {
                                        String value = ((ConstantsInfo) constants.get(i)).value;
                                        shareContent = ((ConstantsInfo) constants.get(i)).value;
                                        break;
                                    } catch (Exception e) {
                                    }
                                }
                                shareContent = "";
                                break;
                            }
                            String inviteLink = "";
                            String inviteCode = data.optString("invitationCode");
                            // The invite text is set only when an invitation code is present;
                            // otherwise nothing on screen changes.
                            if (!TextUtils.isEmpty(inviteCode)) {
                                ArrayList downloadConstants = ResourceLookup.loadResourceList(ConstantsInfo.class, "constants");
                                int i2 = 0;
                                // Takes the first download-url entry and stops there either way;
                                // with no match the link stays empty.
                                while (i2 < downloadConstants.size()) {
                                    if (!"upr.invitation.download.url".equals(((ConstantsInfo) downloadConstants.get(i2)).key)) {
                                        i2++;
                                        continue;
                                    }
                                    try {
                                        String value2 = ((ConstantsInfo) downloadConstants.get(i2)).value;
                                        inviteLink = ((ConstantsInfo) downloadConstants.get(i2)).value;
                                    } catch (Exception e) {
                                    }
                                    break;
                                }
                                ((InviteFriendActivity) this.target).inviteCodeText.setText(String.format(shareContent, inviteLink, inviteCode));
                                return;
                            }
                            return;
                        }
                    } else {
                        Utils.showMessage(response.optString("message"));
                    }
                }
                return;
            }
            case 17: {
                CategoryHallFragment hallFragment = (CategoryHallFragment) this.target;
                // Cleared first so a later load can start even when this response fails. A null
                // map, a non-zero status or a missing tag list each end in showConfirmDialog.
                hallFragment.loadingTags = false;
                HashMap<String, Object> responseMap = (HashMap<String, Object>) object;
                if (responseMap != null) {
                    if (((Integer) responseMap.get("statuscode")).intValue() == 0) {
                        // An optional redirect URL opens its activity before the tabs are built;
                        // errors while building or starting the intent are swallowed.
                        String url = (String) responseMap.get("url");
                        if (!TextUtils.isEmpty(url)) {
                            try {
                                Intent intent = AppUtils.buildIntentFromUrl(hallFragment.getActivity(), url);
                                if (intent != null) {
                                    hallFragment.startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                        // The previous tag list is emptied before the server list replaces it.
                        ArrayList<BoardTagPerson> arrayList = hallFragment.tags;
                        if (arrayList != null) {
                            arrayList.clear();
                        }
                        ArrayList<BoardTagPerson> serverTags = (ArrayList<BoardTagPerson>) responseMap.get("tag");
                        hallFragment.tags = serverTags;
                        if (serverTags != null) {
                            if (Utils.isRtl()) {
                                Collections.reverse(hallFragment.tags);
                            }
                            // Touches views only while the fragment is attached; if it is not, the
                            // response is dropped without a dialog.
                            if (hallFragment.isAdded()) {
                                // The adapter is created once; later loads give it a copy of the
                                // list and notify it, so pages refresh without replacing the
                                // adapter.
                                if (hallFragment.pagerAdapter == null) {
                                    hallFragment.pagerAdapter = new TabPagerAdapter(hallFragment, hallFragment.getChildFragmentManager(), hallFragment.tags);
                                    hallFragment.viewPager.setAdapter(hallFragment.pagerAdapter);
                                } else {
                                    hallFragment.pagerAdapter.items = new ArrayList(hallFragment.tags);
                                    hallFragment.pagerAdapter.notifyDataSetChanged();
                                }
                                // ViewPager raises values below 1 to 1, so one page on each side
                                // is still kept.
                                hallFragment.viewPager.setOffscreenPageLimit(0);
                                // Unit 1 is COMPLEX_UNIT_DIP, so the page margin is 4 dp in
                                // pixels, which is 12 px at density 3.
                                hallFragment.viewPager.setPageMargin((int) TypedValue.applyDimension(1, 4.0f, hallFragment.getResources().getDisplayMetrics()));
                                // Removing before adding keeps repeated loads from registering the
                                // same listener twice.
                                hallFragment.viewPager.removeOnPageChangeListener(hallFragment.pageListener);
                                hallFragment.viewPager.addOnPageChangeListener(hallFragment.pageListener);
                                HallPagerSlidTab tabBar = hallFragment.tabBar;
                                ViewPager hallPager = hallFragment.viewPager;
                                ArrayList tabTags = hallFragment.tags;
                                tabBar.viewPager = hallPager;
                                tabBar.tabTitles = tabTags;
                                // Same remove-then-add guard for the tab bar's own pager listener.
                                hallPager.removeOnPageChangeListener(tabBar.pageChangeListener);
                                hallPager.addOnPageChangeListener(tabBar.pageChangeListener);
                                if (tabBar.tabTitles != null) {
                                    tabBar.tabContainer.removeAllViews();
                                    for (int i = 0; i < tabBar.tabTitles.size(); i++) {
                                        BoardTagPerson person = (BoardTagPerson) tabBar.tabTitles.get(i);
                                        TextView tabView = new TextView(tabBar.getContext());
                                        tabView.setText(person.getTag_name());
                                        tabView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                                        tabView.setSingleLine();
                                        tabView.setFocusable(true);
                                        tabView.getPaint().setFakeBoldText(i == tabBar.currentPosition);
                                        tabView.setTextColor(i == tabBar.currentPosition ? tabBar.selectTextColor : tabBar.textColor);
                                        tabView.setTextSize(i == tabBar.currentPosition ? tabBar.selectedTextSize : tabBar.textSize);
                                        int padding = tabBar.textPadding;
                                        tabView.setPadding(padding, 0, padding, 0);
                                        tabView.setOnClickListener(new MultiActionClickListener(i, 9, tabBar));
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                        int underline = tabBar.indicatorMargin + tabBar.indicatorHeight;
                                        params.bottomMargin = AppUtils.dpToPx(tabBar.getContext(), 2.0F) + underline;
                                        tabBar.tabContainer.addView(tabView, params);
                                    }
                                    // In RTL the tabs start on the last page, and ActionRunnable
                                    // 29 is posted 10 ms later.
                                    if (Utils.isRtl()) {
                                        tabBar.viewPager.setCurrentItem(tabBar.tabTitles.size() - 1);
                                        tabBar.postDelayed(new ActionRunnable(tabBar, 29), 10L);
                                    } else {
                                        tabBar.viewPager.setCurrentItem(0);
                                    }
                                    tabBar.postInvalidate();
                                }
                                ArrayList<BoardTagPerson> tabTitles = hallFragment.tags;
                                // homeIndex ends as the last tag with id 8 and savedIndex as the
                                // last tag whose flag is "1"; each tag must have a non-null flag.
                                if (tabTitles != null && tabTitles.size() > 0) {
                                    for (int i = 0; i < hallFragment.tags.size(); i++) {
                                        BoardTagPerson tagPerson = (BoardTagPerson) hallFragment.tags.get(i);
                                        if (tagPerson.getTag_id() == 8) {
                                            hallFragment.homeIndex = i;
                                        }
                                        if (tagPerson.getSelectedFlag().equals("1")) {
                                            hallFragment.savedIndex = i;
                                        }
                                    }
                                }
                                // A savedIndex of 0 is not applied, so the pager keeps the start
                                // page chosen above.
                                if (hallFragment.savedIndex != 0) {
                                    hallFragment.viewPager.setCurrentItem(hallFragment.savedIndex);
                                }
                                // When the selected tab is the home tag, the fragment status bar
                                // and the first tab style are used. For example, ids [3, 8, 5]
                                // with the flag on position 1 give homeIndex 1 equal to savedIndex
                                // 1. Otherwise the activity status bar and the other style are
                                // applied.
                                if (hallFragment.homeIndex == hallFragment.savedIndex) {
                                    AppUtils.applyFragmentStatusBarColor(hallFragment.getActivity(), hallFragment.statusBarView, R.color.color_0182);
                                    hallFragment.applyTabStyle(R.color.color_0009, R.color.color_0009, R.drawable.drawable_0235, true);
                                    return;
                                }
                                AppUtils.applyActivityStatusBarColor(hallFragment.getActivity(), hallFragment.statusBarView, R.color.color_0182);
                                hallFragment.applyTabStyle(R.color.color_00c9, R.color.color_005e, R.drawable.drawable_0234, false);
                                return;
                            }
                            return;
                        }
                        hallFragment.showConfirmDialog();
                        return;
                    }
                    hallFragment.showConfirmDialog();
                    return;
                }
                hallFragment.showConfirmDialog();
                return;
            }
            default:
                // Any exception from the cast or from onPageResponse is caught and dropped.
                try {
                    HashMap<String, Object> responseMap = (HashMap<String, Object>) object;
                    WeekGiftRankFragment fragment = (WeekGiftRankFragment) this.target;
                    fragment.onPageResponse(responseMap);
                    return;
                } catch (Exception e) {
                    e.getMessage();
                    return;
                }
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String result = response.body().string();
        CallbackRouter callbackRouter = (CallbackRouter) this.target;
        try {
            JSONObject resultJson = new JSONObject(result);
            ((SJLogNetWorkDiagnosisActivity) callbackRouter.target).handleUrlResponse(resultJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("getDiagnoUrls", "---getDiagnoUrls--->>" + result);
    }

    @Override
    public void onSuccess(Object result) {
        MultiModeHandler shareHandler = ((FacebookShareHelper) this.target).shareListener;
        if (shareHandler != null) {
            Activity activity = (Activity) shareHandler.primary;
            Utils.dismissProgress();
            activity.runOnUiThread(new DelayedUtilsTask(
                    R.string.string_0344, 1));
            app.base.AppUtils.shareController = null;
            activity.runOnUiThread(new MultiTaskRunnable(shareHandler, 13));
        }
    }

    @Override
    public String toString() {
        if (this.kind != 0) {
            return super.toString();
        }
        ClassNameFormatter formatter = ClassNameFormatter.DEFAULT;
        StringBuffer sb = new StringBuffer();
        sb.append("method-execution".substring(7));
        sb.append("(");
        DataProvider provider = (DataProvider) this.target;
        sb.append(provider.describe());
        sb.append(")");
        return sb.toString();
    }

    @Override
    public void userAction(boolean isOK) {
        if (Utils.isFastClick()) {
            return;
        }
        ((GooglePayActivity) ((GooglePayMixController) this.target).activity).finish();
    }
}
