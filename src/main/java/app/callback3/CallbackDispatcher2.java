/*
 * Routes the results of many unrelated screens through one callback object. The constructor stores
 * a target and an integer type, and each interface method casts target to the class it expects.
 * Only onRequestFinish and userAction switch on type; dismiss, onResult2, callback, onLoadMore and
 * onReady ignore it and always cast target to one fixed class. In onRequestFinish each case reads
 * a response that is either a JSONObject or a HashMap carrying statuscode and message, updates
 * fields on the target, and shows dialogs, toasts or lists; any type without its own case goes to
 * the room-search screen. The type passed in must match the target's class, since a mismatch
 * throws ClassCastException at the first cast.
 */
package app.callback3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.elbetix.R;
import com.elbetix.Task.TraceTask;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.KeyValuePair;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.domain.ExchangeInfoBean;
import com.elbetix.domain.FateInfo;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.mycard.activity.FramesActivity;
import com.elbetix.mycard.activity.UserLevelActivity;
import com.elbetix.mycard.view.UserCardSubTab;
import com.elbetix.show.bean.BoxItemBean;
import com.elbetix.show.view.TinderStackLayout;
import com.elbetix.ui.activity.BlacklistActivity;
import com.elbetix.ui.activity.ChooseLanguageActivity;
import com.elbetix.ui.activity.GiftActivity;
import com.elbetix.ui.activity.GooglePayActivity;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.activity.HtmlGameActivity;
import com.elbetix.ui.activity.MedalMoreActivitys;
import com.elbetix.ui.activity.MyExchangeListActivity;
import com.elbetix.ui.activity.MyPhoneRegActivity;
import com.elbetix.ui.activity.MyShareActivity;
import com.elbetix.ui.activity.NetWorkDiagnosisActivity;
import com.elbetix.ui.activity.ProfileActivity;
import com.elbetix.ui.activity.SearchRoomUserActivity;
import com.elbetix.ui.activity.ShowselfService;
import com.elbetix.ui.activity.VIPActivity;
import com.elbetix.ui.activity.VipMoreActivity;
import com.elbetix.ui.activity.YBWebviewRecharge;
import com.elbetix.ui.notificationbox.ChatServiceCenterActivity;
import com.elbetix.utils.AppUtils;
import app.live.tasks.OnFinishCallback;
import com.elbetix.utils.ServiceCenterLauncher;
import com.showself.utils.Utils;

import app.ui.adapter.SearchRoomUserAdapter;

import app.view.ActionCallback;
import app.telrafen.ui.DialogHelper;
import app.telrafen.ui.OnReadyListener;
import app.telrafen.ui.StringCallback;

import app.live.tasks.DialogPresenter;
import app.live.tasks.GameWebView;
import app.live.tasks.PopupDismissListener;
import app.live.tasks.RoomSecurityClickListener;
import app.live.tasks.RoomSettingClickListener;
import app.live.tasks.SwipeButtonListener;
import com.elbetix.utils.UserActionListener;

import app.base.ProfileClickListener;

import app.core.CallbackHub;
import app.config.ConfigHelper;
import app.mycard.MediaAdapter;
import app.router.AppRouter;
import app.gift.adapter.ShopAdapter;
import app.click.ClickHandler;
import app.click.TitlePagerAdapter;
import app.landavia.FateViewHolder;
import app.callback2.ResponseDispatcher;
import showchat.TelraFenMenuListener;
import app.pk3.BoxGameManager;
import cylara.ui.AudioSeatController;
import cylara.ui.Dismissible;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared callback implementation; {@code type} selects which target and handler is used.
 */
public final class CallbackDispatcher2 implements RequestCallback, StringCallback, OnFinishCallback, Dismissible, OnReadyListener, UserActionListener, WithdrawAdapter.LoadMoreListener {
    /**
     * Chooses the branch in onRequestFinish and userAction; the other callbacks never read it. A
     * type without a case in a switch falls into that switch's default branch.
     */
    public final int type;
    /**
     * Held as Object and cast in each branch, so its runtime class must be the one the chosen type
     * casts to.
     */
    public final Object target;

    /**
     * General constructor; the caller pairs a target with the type whose branch expects that
     * class, for example a BoxGameManager with type 1 or a FateViewHolder with type 6.
     */
    public CallbackDispatcher2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Asks the seat controller for seat action 10 on the uid it currently holds, whatever the
     * type.
     */
    @Override
    public void dismiss() {
        AudioSeatController seat = (AudioSeatController) target;
        seat.requestSeatAction(10, seat.currentUid);
    }

    /**
     * Only a non-empty four-character code triggers the secure-room request. Any other non-empty
     * input shows the invalid-code message in the status view, and empty or null input does
     * nothing. For example, "123" shows the message while "1234" sends the request.
     */
    @Override
    public void onResult2(String input) {
        RoomSecurityClickListener listener = (RoomSecurityClickListener) target;
            if (!TextUtils.isEmpty(input) && input.length() == 4) {
                listener.requestSecurityRoom();
            } else if (!TextUtils.isEmpty(input)) {
                listener.statusView.setText(Utils.getString(R.string.wallet_invalid_security_code));
            }
    }

    /**
     * Closes the game page whatever the type.
     */
    @Override
    public void callback() {
        HtmlGameActivity activity = (HtmlGameActivity) target;
        activity.finish();
    }

    /**
     * Ignores type: the records screen target asks for its next page.
     */
    @Override
    public void onLoadMore() {
        ((com.elbetix.withdraw.WithdrawRecordActivity) target).requestRecords(true);
    }

    /**
     * Shows the home screen's news dialog when the listener fires; type is not consulted.
     */
    @Override
    public void onReady() {
        ((HomeActivity) target).showNewsDialog();
    }

    @Override
    public void onRequestFinish(BaseHttpRequest httpRequest, Object responseObj) {
        // Each case casts target and responseObj to the shapes it expects, so the response kind
        // (JSONObject or HashMap) must match the branch the type selects.
        switch (type) {
            case 1: {
                BoxGameManager boxGameManager = (BoxGameManager) target;
                Activity activity = boxGameManager.activity;
                // Does nothing unless the response is a JSONObject and the manager's activity is
                // still alive, which keeps the dialog off a finishing window.
                if (responseObj instanceof JSONObject && activity != null && !activity.isFinishing()) {
                    JSONObject jSONObject = (JSONObject) responseObj;
                    // Stays empty when statuscode is non-zero or data is missing. The dialog below
                    // is still shown in those cases, with an empty warning, after a toast of the
                    // server message on failure.
                    String warningMsg = "";
                    if (jSONObject.optInt("statuscode") == 0) {
                        JSONObject optJSONObject = jSONObject.optJSONObject("data");
                        if (optJSONObject != null) {
                            warningMsg = optJSONObject.optString("warningMsg");
                        }
                    } else {
                        Utils.showToast(jSONObject.optString("message"));
                    }
                    // Created once and kept on the manager, so later responses reuse the same
                    // helper.
                    if (boxGameManager.dialogHelper == null) {
                        boxGameManager.dialogHelper = new DialogHelper();
                    }
                    View view = View.inflate(activity, R.layout.layout_callback_dispatcher2_on_request_finish_00c3, null);
                    ((TextView) view.findViewById(R.id.id_07fe)).setText(warningMsg);
                    // The link in the dialog hands its click to a dispatcher built with the
                    // manager and code 28.
                    view.findViewById(R.id.logout_link).setOnClickListener(new androidx.appcompat.app.ViewClickDispatcher(boxGameManager, 28));
                    boxGameManager.dialogHelper.showDialog(boxGameManager.activity, view, 17, AppUtils.dpToPxDefault(285.0f),
                            AppUtils.dpToPxDefault(281.0f), R.style.DialogTheme_00ff);
                }
                return;
            }
            case 5: {
                RoomSettingClickListener roomSetting = (RoomSettingClickListener) target;
                // Expects a HashMap response; a null map is ignored.
                HashMap map = (HashMap) responseObj;
                if (map != null) {
                    // statuscode is unboxed directly, so the map must carry it as an Integer.
                    if (((Integer) map.get("statuscode")).intValue() == 0) {
                        // On success, the password-state holder's target receives the current room
                        // type and any security dialog is closed.
                        ActionCallback holder = roomSetting.passwordState;
                        if (holder != null) {
                            ((app.telrafen.ui.TelraFenClickHandler) holder.target).updateStatus(roomSetting.roomType);
                        }
                        DialogHelper securityDialog = roomSetting.securityDialog;
                        if (securityDialog != null) {
                            securityDialog.dismiss();
                        }
                    } else {
                        // On failure, a room of type 2 gets its price field reset to the minimum
                        // price, with the cursor moved to the end. For example, minPriceLong 100
                        // gives the text "100" with selection 3. After that, roomType returns to 0
                        // on every failure.
                        if (roomSetting.roomType == 2 && roomSetting.priceInput != null) {
                            roomSetting.priceInput.setText("" + roomSetting.minPriceLong);
                            EditText editText = roomSetting.priceInput;
                            editText.setSelection(editText.getText().length());
                        }
                        roomSetting.roomType = 0;
                        Utils.showToast((String) map.get("message"));
                    }
                    return;
                }
                return;
            }
            case 6: {
                FateViewHolder fateViewHolder = (FateViewHolder) target;
                // Cleared first so a failed or dropped response still lets the holder issue
                // another request.
                fateViewHolder.loading = false;
                FragmentActivity fragmentActivity = fateViewHolder.context;
                // A missing or non-JSON response counts as a network error.
                if (responseObj == null || !(responseObj instanceof JSONObject)) {
                    Utils.showToast(R.string.status_intnet_erro);
                    return;
                }
                JSONObject jSONObject = (JSONObject) responseObj;
                int optInt = jSONObject.optInt("statuscode");
                String optString = jSONObject.optString("message");
                if (optInt == 0) {
                    // Success is acted on only while the holder's context is the home screen and
                    // data.anchors is a non-empty array; otherwise the response is dropped without
                    // a message.
                    if (fragmentActivity == null || !(fragmentActivity instanceof HomeActivity)) {
                        return;
                    }
                    JSONObject optJSONObject = jSONObject.optJSONObject("data");
                    if (optJSONObject == null) {
                        return;
                    }
                    JSONArray optJSONArray = optJSONObject.optJSONArray("anchors");
                    if (optJSONArray == null || optJSONArray.length() <= 0) {
                        return;
                    }
                    // The popup and its views are built only on the first successful response;
                    // later responses reuse them and only refresh the cards.
                    if (fateViewHolder.popupWindow == null) {
                        View inflate = LayoutInflater.from(fragmentActivity).inflate(R.layout.elbetix_show_fate_anchor, null);
                        fateViewHolder.stackLayout = (TinderStackLayout) inflate.findViewById(R.id.stackLayout);
                        // cardWidth is static, so every holder shares the value computed here:
                        // screen width minus 60dp.
                        FateViewHolder.cardWidth = AppUtils.getScreenWidth() - AppUtils.dpToPx(fragmentActivity, 60.0f);
                        int screenHeight = AppUtils.getScreenHeight();
                        inflate.findViewById(R.id.mengban).getBackground().setAlpha(100);
                        fateViewHolder.likeButton = (ImageView) inflate.findViewById(R.id.small_like);
                        fateViewHolder.skipButton = (ImageView) inflate.findViewById(R.id.small_skip);
                        int cardWidth = FateViewHolder.cardWidth;
                        // Centres the card block vertically: screen height minus a banner of
                        // width*144/576, the square card, 60dp and the status bar, halved. For a
                        // 1920px screen with cardWidth 576, 60dp = 180px and a 72px status bar,
                        // this gives (1920-144-576-180-72)/2 = 474.
                        int topMargin = (screenHeight - cardWidth * 144 / 576 - cardWidth
                                - AppUtils.dpToPx(fragmentActivity, 60.0f) - com.elbetix.utils.AppUtils.getStatusBarHeight()) / 2;
                        ((RelativeLayout.LayoutParams) inflate.findViewById(R.id.layout_voice).getLayoutParams())
                                .setMargins(AppUtils.dpToPxDefault(30.0f), topMargin, AppUtils.dpToPxDefault(30.0f), 0);
                        View infoLayout = (LinearLayout) inflate.findViewById(R.id.font_layout);
                        fateViewHolder.infoLayout = infoLayout;
                        ViewGroup.MarginLayoutParams layoutParams2 = (RelativeLayout.LayoutParams) infoLayout.getLayoutParams();
                        int width = FateViewHolder.cardWidth;
                        // Same banner-plus-card height as above plus 20px; for example, width 576
                        // gives 144+576+20 = 740. The info row is placed 40dp below that.
                        int cardHeight = width * 144 / 576 + width + 20;
                        layoutParams2.setMargins(0, AppUtils.dpToPx(fragmentActivity, 40.0f) + cardHeight, 0, 0);
                        TinderStackLayout stackLayout = fateViewHolder.stackLayout;
                        int leftMargin = AppUtils.dpToPx(fragmentActivity, 30.0f);
                        int stackWidth = FateViewHolder.cardWidth;
                        // Stack cards use the same vertical offset as the card block, a 30dp left
                        // margin and the shared card width.
                        stackLayout.cardParams.setMargins(leftMargin, topMargin, 0, 0);
                        stackLayout.cardParams.width = stackWidth;
                        int screenWidth = AppUtils.getScreenWidth();
                        int popupHeight = AppUtils.getScreenHeight();
                        // Full-screen popup; being focusable and outside-touchable with a
                        // background set, it can be dismissed by touches outside it.
                        PopupWindow popupWindow = new PopupWindow(inflate, screenWidth, popupHeight);
                        fateViewHolder.popupWindow = popupWindow;
                        popupWindow.setFocusable(true);
                        fateViewHolder.popupWindow.setOutsideTouchable(true);
                        fateViewHolder.popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        fateViewHolder.popupWindow.setOnDismissListener(new PopupDismissListener());
                        // Like and skip buttons share one listener class, told apart by 0 and 1.
                        fateViewHolder.likeButton.setOnClickListener(new SwipeButtonListener(fateViewHolder, 0));
                        fateViewHolder.skipButton.setOnClickListener(new SwipeButtonListener(fateViewHolder, 1));
                    }
                    ((LinearLayout) fateViewHolder.infoLayout).setVisibility(View.INVISIBLE);
                    TinderStackLayout stackLayout = fateViewHolder.stackLayout;
                    // Each success installs fresh stack callbacks bound to this holder: type 6 for
                    // the stack holder and type 7 for clicks.
                    stackLayout.stackHolder = new DispatchCallback(fateViewHolder, 6);
                    stackLayout.setClickListener(new ResponseDispatcher(fateViewHolder, 7));
                    fateViewHolder.setSwipeEnabled(true);
                    fateViewHolder.popupWindow.showAtLocation(fateViewHolder.anchorView, Gravity.CENTER, 0, 0);
                    ArrayList<FateInfo> JsonToBean = FateInfo.JsonToBean(optJSONArray);
                    if (((LinearLayout) fateViewHolder.infoLayout).getVisibility() != View.VISIBLE) {
                        ((LinearLayout) fateViewHolder.infoLayout).setVisibility(View.VISIBLE);
                    }
                    // Cards are loaded only after the popup is on screen, using the anchors array
                    // converted by FateInfo.JsonToBean.
                    fateViewHolder.stackLayout.setDatas(JsonToBean);
                    return;
                }
                // A non-zero statuscode shows the server message instead.
                Utils.showToast(optString);
                return;
            }
            case 7: {
                DialogPresenter presenter = (DialogPresenter) target;
                Activity activity = presenter.activity;
                // Ignores the response once the presenter's activity is gone. Otherwise the
                // response must be a JSONObject, since it is cast without a check.
                if (activity != null && !activity.isFinishing()) {
                    JSONObject jSONObject = (JSONObject) responseObj;
                    int optInt = jSONObject.optInt("statuscode");
                    String optString = jSONObject.optString("message");
                    // Cleared before any branching, so the presenter can send the next request
                    // whatever the outcome.
                    presenter.isRequesting = false;
                    // Status 0 and the four listed negative codes all remove the current box from
                    // the list; any other code keeps it.
                    if (optInt == -701003 || optInt == -701005 || optInt == -701006 || optInt == -701007
                            || optInt == 0) {
                        presenter.boxList.remove(presenter.currentBox);
                    }
                    // Only 0 shows the reward dialog, after closing an open box dialog, and only
                    // when data is present; drawCoin reads as 0 if absent.
                    if (optInt == 0) {
                        DialogHelper boxDialog = presenter.boxDialog;
                        if (boxDialog != null && boxDialog.isShowing()) {
                            presenter.boxDialog.dismiss();
                        }
                        JSONObject optJSONObject = jSONObject.optJSONObject("data");
                        if (optJSONObject != null) {
                            long drawCoin = optJSONObject.optLong("drawCoin");
                            if (presenter.rewardDialog == null) {
                                presenter.rewardDialog = new DialogHelper();
                            }
                            View view = LayoutInflater.from(activity).inflate(R.layout.layout_callback_dispatcher2_on_request_finish_00ba, null);
                            view.findViewById(R.id.id_08b3).setOnClickListener(presenter);
                            view.findViewById(R.id.id_07da).setOnClickListener(presenter);
                            ((TextView) view.findViewById(R.id.id_0845)).setText("" + drawCoin);
                            presenter.rewardDialog.showDialog(presenter.activity, view, 17, AppUtils.dpToPxDefault(240.0f),
                                    AppUtils.dpToPxDefault(315.0f), R.style.DialogTheme_02f7);
                            // Set after showDialog; both dialogs in this case are made cancelable
                            // once shown.
                            presenter.rewardDialog.cancelable = true;
                        }
                    } else if (optInt == -701007) {
                        if (presenter.failDialog == null) {
                            presenter.failDialog = new DialogHelper();
                        }
                        View view = LayoutInflater.from(activity).inflate(R.layout.layout_callback_dispatcher2_on_request_finish, null);
                        ((TextView) view.findViewById(R.id.id_08b3)).setOnClickListener(presenter);
                        presenter.failDialog.showDialog(presenter.activity, view, 17, AppUtils.dpToPxDefault(240.0f),
                                AppUtils.dpToPxDefault(315.0f), R.style.DialogTheme_02f7);
                        presenter.failDialog.cancelable = true;
                    } else {
                        Utils.showToast(optString);
                    }
                }
                return;
            }
            case 10: {
                TelraFenMenuListener menuListener = (TelraFenMenuListener) target;
                // The button is re-enabled and loading hidden before any check, so a failed or
                // late response still restores the control.
                menuListener.typeButton.setEnabled(true);
                Utils.dismissLoading();
                // Skipped unless the response is a JSONObject and the activity is not finishing.
                if (responseObj instanceof JSONObject && !menuListener.activity.isFinishing()) {
                    JSONObject jSONObject2 = (JSONObject) responseObj;
                    int optInt2 = jSONObject2.optInt("statuscode");
                    String optString2 = jSONObject2.optString("message");
                    if (optInt2 == 0) {
                        // Success flips roomType. 0 becomes 1 with the lock icon and private
                        // label; anything else becomes 0 with the open icon and public label.
                        if (menuListener.roomType == 0) {
                            menuListener.roomType = 1;
                            menuListener.iconThree.setImageResource(R.drawable.lock);
                            menuListener.labelOne.setText(R.string.room_status_private);
                        } else {
                            menuListener.roomType = 0;
                            menuListener.labelOne.setText(R.string.room_status_public);
                            menuListener.iconThree.setImageResource(R.drawable.open);
                        }
                    } else {
                        Utils.showToast(optString2);
                    }
                    return;
                }
                return;
            }
            case 11: {
                // delete the files that were uploaded with this request
                LinkedList files = httpRequest.params.files;
                // Runs for every response, successful or not, taking each KeyValuePair's value as
                // a file path. The boolean result of delete is not checked, so a missing file is
                // passed over without notice.
                if (files != null) {
                    for (int i = 0; i < files.size(); i++) {
                        new File(((KeyValuePair) files.get(i)).value).delete();
                    }
                    return;
                }
                return;
            }
            case 12:
                // Hands the tag map on with a true flag; all handling is in
                // FramesActivity.onTagsLoaded.
                FramesActivity.onTagsLoaded((FramesActivity) target, (HashMap) responseObj, Boolean.TRUE);
                return;
            case 13: {
                UserLevelActivity activity = (UserLevelActivity) target;
                // Builds the pages only when the response is a HashMap and either statuscode is 0
                // or the activity does not need a token. Because && binds tighter than ||, a
                // missing or failing status still passes when needToken is false.
                if (responseObj instanceof HashMap) {
                    Object statusCode = ((HashMap) responseObj).get("statuscode");
                    if (statusCode != null && ((Integer) statusCode).intValue() == 0 || !activity.needToken) {
                        // Both URLs are rebuilt in place before the web views are made from them.
                        activity.starUrl = UserLevelActivity.buildUrl(activity, activity.starUrl);
                        activity.wealthUrl = UserLevelActivity.buildUrl(activity, activity.wealthUrl);
                        // Titles and pages are appended in the same order, star then wealth, so
                        // index 0 of each is the star page and index 1 the wealth page.
                        ArrayList titles = activity.pageTitles;
                        titles.add(Utils.getString(R.string.string_06bc));
                        titles.add(Utils.getString(R.string.string_035d));
                        ArrayList pages = activity.pageViews;
                        pages.add(activity.createWebView(activity.starUrl));
                        pages.add(activity.createWebView(activity.wealthUrl));
                        TitlePagerAdapter pagerAdapter = new TitlePagerAdapter(activity, titles);
                        activity.viewPager.setAdapter(pagerAdapter);
                        // Unit 1 is dip, so this converts 4dp to pixels for the gap between pages.
                        int pageMargin = (int) TypedValue.applyDimension(1, 4.0f,
                                activity.getResources().getDisplayMetrics());
                        activity.viewPager.setPageMargin(pageMargin);
                        UserCardSubTab subTab = activity.cardSubTab;
                        ViewPager viewPager = activity.viewPager;
                        // One tab listener instance is shared by the sub-tab and every tab view
                        // created below.
                        CallbackHub tabListener = new CallbackHub(13);
                        LinearLayout tabContainer = subTab.container;
                        subTab.viewPager = viewPager;
                        subTab.tabAdapter = tabListener;
                        // Guards that the pager has an adapter; it was assigned just above, so
                        // this holds here.
                        if (viewPager.getAdapter() == null) {
                            throw new IllegalStateException("ViewPager does not have adapter instance.");
                        }
                        // items is recreated on each pass, while fragments receives each title's
                        // pixel width measured with a 14dp paint.
                        subTab.items = new ArrayList<>();
                        Paint paint = new Paint();
                        paint.setTextSize(AppUtils.dpToPxDefault(14.0f));
                        int count = viewPager.getAdapter().getCount();
                        for (int i = 0; i < count; i++) {
                            subTab.items.add(viewPager.getAdapter().getPageTitle(i).toString());
                            subTab.fragments.add(Integer.valueOf((int) paint.measureText((String) subTab.items.get(i))));
                            Context context = subTab.getContext();
                            TextView tabView = new TextView(context);
                            tabView.setText(viewPager.getAdapter().getPageTitle(i).toString());
                            // With weight 1 every tab gets an equal share of
                            // the container width.
                            tabView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                            tabView.setPadding(AppUtils.dpToPxDefault(1.0f), 0, AppUtils.dpToPxDefault(1.0f), 0);
                            tabView.setSingleLine(true);
                            tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
                            tabView.setTextColor(subTab.getResources().getColor(R.color.color_0131));
                            // Tags each tab with its page index, so tab 0 maps to the star page
                            // and tab 1 to the wealth page.
                            tabView.setTag(Integer.valueOf(i));
                            tabView.setGravity(Gravity.CENTER);
                            tabView.setOnClickListener(new androidx.appcompat.app.ViewClickDispatcher(subTab, tabListener));
                            tabContainer.addView(tabView);
                        }
                        viewPager.addOnPageChangeListener(subTab.tabClickListener);
                        // Posted to the container's queue, so it runs later on the UI thread,
                        // after the tabs have been added, with the tab count and 2.
                        tabContainer.post(new androidx.viewpager2.widget.UiUpdateRunnable(count, 2, subTab));
                    } else {
                        // Both failure paths show the same network-error toast.
                        Utils.showToast(R.string.status_intnet_erro);
                    }
                } else {
                    Utils.showToast(R.string.status_intnet_erro);
                }
                return;
            }
            case 15: {
                ChooseLanguageActivity activity = (ChooseLanguageActivity) target;
                // New ids are appended to the activity's list before conversion.
                ArrayList languageIds = activity.languageList;
                if (responseObj instanceof JSONObject) {
                    JSONObject jSONObject = (JSONObject) responseObj;
                    // Needs statuscode 0 and a data object; any other response leaves the list
                    // unchanged and shows no message.
                    if (jSONObject.optInt("statuscode") == 0 && jSONObject.optJSONObject("data") != null) {
                        JSONObject optJSONObject = jSONObject.optJSONObject("data");
                        // The server's languageId, or -1 when absent, becomes the selection passed
                        // to the adapter below.
                        activity.selectedPosition = optJSONObject.optInt("languageId", -1);
                        if (!optJSONObject.isNull("languages")) {
                            JSONArray optJSONArray = optJSONObject.optJSONArray("languages");
                            if (optJSONArray != null) {
                                for (int i = 0; i < optJSONArray.length(); i++) {
                                    try {
                                        // getInt throws for entries it cannot read as numbers;
                                        // those are skipped and the rest kept.
                                        languageIds.add(Integer.valueOf(optJSONArray.getInt(i)));
                                    } catch (JSONException e) {
                                        // skip entries that are not numbers
                                    }
                                }
                                // The converted list is cached on the activity and copied into the
                                // adapter's source, replacing its contents, together with the
                                // selected id.
                                ArrayList languages = activity.cachedLanguages = ConfigHelper.toLanguageList(languageIds);
                                MediaAdapter languageAdapter = activity.adapter;
                                int currentLanguageId = activity.selectedPosition;
                                ArrayList items = (ArrayList) languageAdapter.source;
                                items.clear();
                                items.addAll(languages);
                                languageAdapter.selectedPosition = currentLanguageId;
                                languageAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                return;
            }
            case 17: {
                HashMap map = (HashMap) responseObj;
                GooglePayActivity activity = (GooglePayActivity) target;
                // A null map is ignored; statuscode is unboxed, so it must be present.
                if (map != null) {
                    int intValue = (Integer) map.get("statuscode");
                    String message = (String) map.get("message");
                    if (intValue == 0) {
                        List rechargeList = (List) map.get("recharge_list");
                        // products is replaced even when the list is null or empty, but a new
                        // adapter is built only when there is at least one product.
                        activity.products = rechargeList;
                        if (rechargeList != null && rechargeList.size() > 0) {
                            List items = activity.products;
                            ClickHandler clickHandler = activity.payClickListener;
                            // Each success builds a new adapter sharing the activity's product
                            // list and pay click handler, then installs it on the recycler view.
                            ShopAdapter shopAdapter = new ShopAdapter(3);
                            shopAdapter.items = items;
                            shopAdapter.listener = clickHandler;
                            activity.productAdapter = shopAdapter;
                            activity.recyclerView.setAdapter(shopAdapter);
                            activity.productAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Utils.showToast(message);
                    }
                }
                return;
            }
            case 20: {
                HashMap map = (HashMap) responseObj;
                MedalMoreActivitys activitys = (MedalMoreActivitys) target;
                if (map != null) {
                    int intValue = (Integer) map.get("statuscode");
                    String message = (String) map.get("message");
                    if (intValue == 0) {
                        // The maximum counts change only when the server sends them; otherwise the
                        // earlier values stay.
                        if (map.get("user_max_show") != null) {
                            activitys.medalCount = (Integer) map.get("user_max_show");
                        }
                        if (map.get("anchor_max_show") != null) {
                            activitys.medalTotal = (Integer) map.get("anchor_max_show");
                        }
                        activitys.pendingMedals = (ArrayList) map.get("medal_user");
                        activitys.pendingTags = (ArrayList) map.get("medal_anchor");
                        ArrayList userMedals = activitys.pendingMedals;
                        // Each list is shown only when non-empty: user medals with medalCount and
                        // anchor medals with medalTotal, both with viewerRelation.
                        if (userMedals != null && userMedals.size() > 0) {
                            activitys.pagerListener.showMedalLists(activitys.pendingMedals, activitys.viewerRelation, activitys.medalCount);
                        }
                        ArrayList anchorMedals = activitys.pendingTags;
                        if (anchorMedals != null && anchorMedals.size() > 0) {
                            activitys.fragmentCache.showMedals(activitys.pendingTags, activitys.viewerRelation, activitys.medalTotal);
                        }
                    } else {
                        // A non-zero statuscode shows the server message.
                        Utils.toast(message);
                    }
                }
                return;
            }
            case 21: {
                MyExchangeListActivity activity = (MyExchangeListActivity) target;
                ArrayList records = activity.records;
                // Paging state is reset and the pull header closed before the response is read, so
                // any response ends loading and stops further pages unless a full page arrives.
                activity.loading = false;
                activity.hasMore = false;
                activity.refreshView.resetHeader();
                // Cast without a type check, so the response must be a JSONObject or null; null
                // and a finishing activity skip the rest.
                JSONObject jSONObject = (JSONObject) responseObj;
                if (!activity.isFinishing() && jSONObject != null) {
                    int optInt = jSONObject.optInt("statuscode");
                    String optString = jSONObject.optString("message");
                    JSONObject optJSONObject = jSONObject.optJSONObject("data");
                    if (optInt == 0 && optJSONObject != null) {
                        JSONArray optJSONArray = optJSONObject.optJSONArray("exchangeGoldHisList");
                        if (optJSONArray != null && optJSONArray.length() > 0) {
                            // A full page means more may follow. With pageSize 20, 20 records set
                            // hasMore, while 19 leave it false.
                            if (optJSONArray.length() == activity.pageSize) {
                                activity.hasMore = true;
                            }
                            for (int i = 0; i < optJSONArray.length(); i++) {
                                try {
                                    records.add(ExchangeInfoBean.JsonToBean(optJSONArray.getJSONObject(i)));
                                    // startIndex advances only for records that parsed; for
                                    // example, 20 items with one malformed add 19.
                                    activity.startIndex += 1;
                                } catch (JSONException e) {
                                    // skip malformed records
                                }
                            }
                        }
                        // Runs for every success, including an empty or missing list.
                        activity.updateEmptyState();
                    } else {
                        Utils.showToast(optString);
                    }
                }
                return;
            }
            case 22: {
                MyPhoneRegActivity activity = (MyPhoneRegActivity) target;
                // If the activity is finishing, nothing happens, not even hiding the loading view.
                if (!activity.isFinishing()) {
                    Utils.dismissLoading();
                    if (responseObj instanceof JSONObject) {
                        JSONObject jSONObject = (JSONObject) responseObj;
                        // The server message is shown on success as well as on failure.
                        if (jSONObject.optInt("statuscode") == 0) {
                            Utils.showToast(jSONObject.optString("message"));
                            if (!jSONObject.isNull("data")) {
                                JSONObject optJSONObject = jSONObject.optJSONObject("data");
                                if (optJSONObject != null) {
                                    // The shared login info is created if absent, then overwritten
                                    // field by field from data. Missing keys give 0 or an empty
                                    // string through optInt and optString.
                                    if (AppUtils.loginInfo == null) {
                                        AppUtils.loginInfo = new LoginResultInfo();
                                    }
                                    int uid = optJSONObject.optInt("uid");
                                    String nickname = optJSONObject.optString("nickname");
                                    String avatar = optJSONObject.optString("avatar");
                                    String openfireServer = optJSONObject.optString("openfireServer");
                                    int openfirePort = optJSONObject.optInt("openfirePort");
                                    String openfirePass = optJSONObject.optString("openfirePass");
                                    AppUtils.loginInfo.setUserId(uid);
                                    AppUtils.loginInfo.setUserName(nickname);
                                    AppUtils.loginInfo.setAvatar(avatar);
                                    AppUtils.loginInfo.setXmppServer(openfireServer);
                                    AppUtils.loginInfo.setXmppPort(openfirePort);
                                    AppUtils.loginInfo.setCustomerOFPswd(openfirePass);
                                    AppUtils.loginInfo.setLoginType(8);
                                    // The casual session is ended when the login screen comes back (handleSessionExpired).
                                    activity.sessionExpired = true;
                                    Context applicationContext = activity.getApplicationContext();
                                    // The service is started before the chat screen opens.
                                    activity.startService(new Intent(applicationContext, ShowselfService.class));
                                    // The launcher singleton is pointed at this activity, then
                                    // starts the service-center chat with the service uid as fuid
                                    // and "login" as source.
                                    ServiceCenterLauncher launcher = ServiceCenterLauncher.getInstance();
                                    launcher.activity = activity;
                                    Activity host = launcher.activity;
                                    Intent intent = new Intent(host, ChatServiceCenterActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("fuid", ConfigHelper.getServiceUid());
                                    bundle.putString("source", "login");
                                    intent.putExtras(bundle);
                                    launcher.activity.startActivity(intent);
                                }
                            }
                        } else {
                            Utils.showToast(jSONObject.optString("message"));
                        }
                    }
                }
                return;
            }
            case 23: {
                MyShareActivity activity = (MyShareActivity) target;
                if (!activity.isFinishing()) {
                    // The response is cast to JSONObject without a check; parsing happens in
                    // populateInfo and is skipped once the activity is finishing.
                    MyShareActivity.populateInfo(activity, (JSONObject) responseObj);
                }
                return;
            }
            case 24: {
                NetWorkDiagnosisActivity activity = (NetWorkDiagnosisActivity) target;
                // Stays empty on a failed or non-JSON response, and the trace task below still
                // runs with that empty list.
                ArrayList<String> urls = new ArrayList<>();
                if (responseObj instanceof JSONObject) {
                    JSONObject jSONObject = (JSONObject) responseObj;
                    if (jSONObject.optInt("statuscode") == 0 && jSONObject.optJSONObject("data") != null) {
                        JSONArray optJSONArray = jSONObject.optJSONObject("data").optJSONArray("urls");
                        if (optJSONArray != null) {
                            for (int i = 0; i < optJSONArray.length(); i++) {
                                try {
                                    urls.add(optJSONArray.getString(i));
                                } catch (JSONException e) {
                                    // skip malformed urls
                                }
                            }
                        }
                    }
                }
                // The status view is shown and the new task is stored on the activity before it
                // starts.
                activity.statusView.setVisibility(View.VISIBLE);
                TextView resultText = activity.detailView;
                TextView statusText = activity.statusView;
                TextView urlText = activity.hintView;
                ProgressBar progressBar = activity.progressBar;
                (activity.traceTask = new TraceTask(activity, urls, resultText, statusText, urlText, progressBar)).doTask();
                return;
            }
            case 25: {
                HashMap map = (HashMap) responseObj;
                ProfileActivity activity = (ProfileActivity) target;
                // Loading is hidden before the null check, so a null map still clears it.
                Utils.dismissLoading();
                if (map != null) {
                    int intValue = (Integer) map.get("statuscode");
                    if (intValue == 0) {
                        activity.applyEditResult();
                    } else if (intValue == -95001) {
                        activity.showConfirmDialog(2, 0, activity.getString(R.string.string_04b0), activity.getString(R.string.string_015b));
                    } else if (map.get("message") != null) {
                        Utils.showToast((String) map.get("message"));
                    }
                }
                return;
            }
            default: {
                // Every type without its own case ends here, so the target must be the room-search
                // screen.
                HashMap map = (HashMap) responseObj;
                SearchRoomUserActivity activity = (SearchRoomUserActivity) target;
                ArrayList rooms = activity.dataList;
                // The header reset and the cleared request flag come first, so the screen can
                // request again after any response.
                activity.refreshView.resetHeader();
                activity.requesting = false;
                if (map != null) {
                    int intValue = (Integer) map.get("statuscode");
                    String message = (String) map.get("message");
                    if (intValue == 0) {
                        activity.hintView.setText(R.string.string_0325);
                        activity.hintView.setVisibility(View.VISIBLE);
                        List list = (List) map.get("rooms");
                        // startIndex 0 marks a fresh search, so old rooms are dropped before the
                        // new ones are added.
                        if (activity.startIndex == 0) {
                            rooms.clear();
                        }
                        if (list != null && !list.isEmpty()) {
                            rooms.addAll(list);
                            // Advances by the number of rooms received; for example, 0 plus 15
                            // gives 15, so a later response appends instead of clearing.
                            int startIndex = activity.startIndex;
                            activity.startIndex = list.size() + startIndex;
                        }
                        // is_next must be present, as it is unboxed; 1 sets isFirstPage and
                        // anything else clears it.
                        if (((Integer) map.get("is_next")).intValue() == 1) {
                            activity.isFirstPage = true;
                        } else {
                            activity.isFirstPage = false;
                        }
                        // Footer state is 0 when isFirstPage is set and 2 when rooms exist without
                        // it; otherwise the hint is hidden and the empty icon shown.
                        if (activity.isFirstPage) {
                            activity.footerController.setState(0);
                        } else if (rooms != null && rooms.size() > 0) {
                            activity.footerController.setState(2);
                        } else {
                            activity.hintView.setVisibility(View.GONE);
                            activity.footerController.showIcon(R.drawable.drawable_020b, 167, activity.getString(R.string.string_04e1));
                        }
                        SearchRoomUserAdapter adapter = activity.userAdapter;
                        // The adapter takes the activity's own list and then redraws.
                        adapter.users = rooms;
                        adapter.notifyDataSetChanged();
                    } else {
                        // Failure shows the same empty icon as an empty result, plus the server
                        // message.
                        activity.footerController.showIcon(R.drawable.drawable_020b, 167, activity.getString(R.string.string_04e1));
                        Utils.toast(message);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void userAction(boolean confirmed) {
        // Acts on the dialog choice by type; every branch does nothing when confirmed is false.
        switch (type) {
            case 8:
                // Opens login only if the user confirmed and is not already logged in.
                if (confirmed && !Utils.isLoggedIn()) {
                    AppRouter.goLogin(((GameWebView) target).activity);
                }
                return;
            case 14: {
                BlacklistActivity activity = (BlacklistActivity) target;
                // Requires at least one blocked user. Sets request type 2, resets offset to 0 and
                // shows loading before queuing the request built from the map.
                if (confirmed && activity.blockUsers.size() > 0) {
                    activity.requestType = 2;
                    activity.offset = 0;
                    Utils.showLoading(activity);
                    HashMap map = new HashMap<>();
                    activity.addTask(com.bef.effectsdk.IdiomHelper.putIntAndWrap(3, map, "type", 10059, map), activity);
                }
                return;
            }
            case 16: {
                // The gift screen is used only as a Context to open the VIP screen.
                Context context = (GiftActivity) target;
                if (confirmed) {
                    context.startActivity(new Intent(context.getApplicationContext(), VIPActivity.class));
                }
                return;
            }
            case 26: {
                // The profile screen is reached through the click listener held as target.
                ProfileActivity activity = ((ProfileClickListener) target).activity;
                if (confirmed) {
                    // Closes any open popup, then records edit type 17 and gender 1 and sends
                    // gender "1" through updateField.
                    DialogHelper genderDialog = activity.popupDialog;
                    if (genderDialog != null) {
                        genderDialog.dismiss();
                    }
                    activity.editType = 17;
                    activity.gender = 1;
                    activity.updateField("gender", "1");
                }
                return;
            }
            case 28:
                if (confirmed) {
                    // Confirming on the VIP list screen opens login from it.
                    AppRouter.goLogin((VipMoreActivity) target);
                }
                return;
            // Any other type finishes the recharge web page on confirm.
            default:
                if (confirmed) {
                    ((YBWebviewRecharge) target).finish();
                    return;
                }
                return;
        }
    }

    /**
     * Always binds the manager to the box-game response branch, type 1.
     */
    public CallbackDispatcher2(BoxGameManager boxGameManager, String coins, BoxItemBean boxItemBean, int type) {
        this.type = 1;
        this.target = boxGameManager;
    }

    /**
     * Binds the phone registration screen to the type 22 branch that stores the returned login
     * data.
     */
    public CallbackDispatcher2(MyPhoneRegActivity myPhoneRegActivity, String phoneNum) {
        target = myPhoneRegActivity;
        type = 22;
    }
}
