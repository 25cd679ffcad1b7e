/*
 * Turns clicks on the live room's tool-box items into actions, sorting items into two grids and
 * keeping those grids in step with settings. onItemClick dispatches on the item's type:
 * "NativeCode" items switch on codeKey to subscribe, open confirmation dialogs, send seat or
 * poster requests, open share, PK or red-packet dialogs, or pass the code to the input bar;
 * "H5Page" opens a web popup and "Refer" starts an activity from the item's URL. Confirmations
 * return through BoxActionCallback, which updates state and calls refreshAdapters. State lives
 * mostly on the shared TelraFenActivity (panelMode, flyingEnabled, hasSubscribed, roomId), which
 * this class and the callback both read and write.
 */
package app.pk3;

import android.view.Gravity;
import android.view.ViewGroup;
import app.telrafen.member.TypedHandler;
import app.api.HolaApiClient;
import app.telrafen.ui.DialogHelper;
import app.dialog.CallbackHandler;
import app.dialog.ClickDispatcher;
import app.dialog.InviteOperateCallback;
import app.dialog.TaggedHolder;
import app.live.tasks.DialogPresenter;
import app.net.MapHolder;
import app.runner.DialogActionListener;
import app.account.AppSession;
import app.show.listener.FragmentDismissListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SlotHolder;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.GetShowPosterStateParser;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.show.bean.BoxItemBean;
import com.elbetix.show.fragment.YJLiveShowFragment;
import com.elbetix.utils.AppUtils;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class BoxActionHandler {
    /**
     * Panel controller used to close the game panel or the panels after an action; its sixth slot
     * holds the seat-request handler.
     */
    public SlotHolder presenter;
    public TelraFenActivity activity;
    public AppSession roomApi;
    public LoginResultInfo loginInfo;
    public TypedHandler taskScheduler;
    /**
     * Last item clicked with codeKey 5, set before the subscription branch runs.
     */
    public BoxItemBean pendingItem;
    public int friendUid;
    public Context context;
    public View view;
    /**
     * Items with category 2; classify fills it.
     */
    public ArrayList primaryItems;
    /**
     * Items with category 1; classify fills it.
     */
    public ArrayList secondaryItems;
    /**
     * The two adapters may be null; refreshAdapters checks each.
     */
    public BoxItemAdapter adapter;
    public BoxItemAdapter secondAdapter;

    /**
     * Category 1 goes to secondaryItems, 2 to primaryItems, and any other category is dropped.
     */
    public final void classify(BoxItemBean boxItemBean) {
        int category = boxItemBean.category;
        if (category == 1) {
            this.secondaryItems.add(boxItemBean);
        } else if (category == 2) {
            this.primaryItems.add(boxItemBean);
        }
    }

    /**
     * Clicks that Utils.isFastDoubleClick rejects do nothing; types other than the three handled
     * are ignored.
     */
    public final void onItemClick(BoxItemBean boxItemBean) {
        if (!Utils.isFastDoubleClick()) {
            if (boxItemBean.type.equals("NativeCode")) {
                int i = boxItemBean.codeKey;
                if (i == 5) {
                    this.pendingItem = boxItemBean;
                    TelraFenActivity telraFenActivity2 = this.activity;
                    // hasSubscribed 1 asks the user to confirm cancelling the anchor's live-start
                    // notifications; 0 sends the subscribe request at once; any other value does
                    // nothing.
                    if (telraFenActivity2.hasSubscribed == 1) {
                        new AlertDialog.Builder(telraFenActivity2).setTitle(R.string.string_035e).setMessage("您确定要取消订阅主播" + this.activity.anchorInfo.getAnchor_nickname() + "的开播通知吗？").setPositiveButton(R.string.string_02bf, new DialogActionListener(this, 3)).setNegativeButton(R.string.string_0260, null).show();
                    } else if (telraFenActivity2.hasSubscribed == 0) {
                        HashMap map = new HashMap();
                        TelraFenActivity activity = this.activity;
                        map.put("roomid", Integer.valueOf(activity.roomId));
                        map.put("fuid", Integer.valueOf(this.friendUid));
                        map.put("action", 34);
                        // The request is queued through the activity with the room and friend ids,
                        // and its result is handled through taskScheduler.
                        activity.addTask(new MapHolder(map, 20004), this.context, this.taskScheduler);
                    }
                } else if (i == 12) {
                    AppSession appSession = this.roomApi;
                    int userId = this.loginInfo.getUserId();
                    appSession.getClass();
                    // The dialog offers the opposite of the stored setting: effects on leads to
                    // mode 1 (turn off), off leads to mode 2 (turn on).
                    if (AppSession.getGiftEffect(userId)) {
                        TelraFenActivity telraFenActivity3 = this.activity;
                        Utils.showCustomDialog(telraFenActivity3, telraFenActivity3.getString(R.string.string_0167), this.activity.getString(R.string.string_0165), this.activity.getString(R.string.string_0260), this.activity.getResources().getColor(R.color.color_0089), this.activity.getString(R.string.string_02bf), this.activity.getResources().getColor(R.color.color_008a), new BoxActionCallback(this, boxItemBean, 1), true);
                    } else {
                        TelraFenActivity telraFenActivity4 = this.activity;
                        Utils.showCustomDialog(telraFenActivity4, telraFenActivity4.getString(R.string.string_016a), this.activity.getString(R.string.string_0168), this.activity.getString(R.string.string_0260), this.activity.getResources().getColor(R.color.color_0089), this.activity.getString(R.string.string_02bf), this.activity.getResources().getColor(R.color.color_008a), new BoxActionCallback(this, boxItemBean, 2), true);
                    }
                } else if (i == 24) {
                    TelraFenActivity telraFenActivity9 = this.activity;
                    int panelMode = telraFenActivity9.panelMode;
                    // panelMode 0 opens the dialog with callback mode 3 and 1 with mode 4; both
                    // confirm into togglePosterSwitch, and other values show nothing.
                    if (panelMode == 0) {
                        Utils.showCustomDialog(telraFenActivity9, telraFenActivity9.getString(R.string.string_0315), telraFenActivity9.getString(R.string.string_0314), telraFenActivity9.getString(R.string.string_0260), telraFenActivity9.getResources().getColor(R.color.color_0089), telraFenActivity9.getString(R.string.string_02bf), telraFenActivity9.getResources().getColor(R.color.color_008a), new BoxActionCallback(this, boxItemBean, 3), true);
                    } else if (panelMode == 1) {
                        Utils.showCustomDialog(telraFenActivity9, telraFenActivity9.getString(R.string.string_0313), telraFenActivity9.getString(R.string.string_0312), telraFenActivity9.getString(R.string.string_0260), telraFenActivity9.getResources().getColor(R.color.color_0089), telraFenActivity9.getString(R.string.string_02bf), telraFenActivity9.getResources().getColor(R.color.color_008a), new BoxActionCallback(this, boxItemBean, 4), true);
                    }
                } else if (i == 60) {
                    SlotHolder rVar = this.presenter;
                    // The item's current look picks the seat action: displayState 1 sends 15,
                    // anything else 16.
                    int actionType = boxItemBean.displayState == 1 ? 15 : 16;
                    int userId2 = this.loginInfo.getUserId();
                    // The handler in the presenter's sixth slot supplies the room id (arg) and the
                    // request context (target).
                    CallbackHandler callbackHandler = (CallbackHandler) rVar.sixth;
                    callbackHandler.getClass();
                    TaggedHolder taggedHolder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                    int roomId = callbackHandler.arg;
                    taggedHolder.putIntParam(roomId, "roomId");
                    taggedHolder.putIntParam(userId2, "uid");
                    taggedHolder.putIntParam(actionType, "actionType");
                    // Locale.ROOT keeps the room id in ASCII digits, e.g. room 42 gives
                    // "yrooms/audio/42/seat/action"; InviteOperateCallback receives the response.
                    new BaseHttpRequest(HolaApiClient.getInstance().buildUrl(String.format(Locale.ROOT, "yrooms/audio/%d/seat/action", Integer.valueOf(roomId)), new HashMap()), taggedHolder, new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE), (Context) callbackHandler.target).requestMultipartPost(new InviteOperateCallback(actionType, 2, new PosterHelper()));
                    // The panel closes right away, without waiting for the request to finish.
                    rVar.closeGamePanel();
                } else if (i == 70) {
                    // displayState 1 opens the step dialog and 2 opens the end dialog.
                    // presenter.closeGamePanel() runs for any state.
                    int displayState = boxItemBean.displayState;
                    TelraFenActivity telraFenActivity5 = this.activity;
                    if (displayState == 1) {
                        new PkStepDialog(telraFenActivity5, telraFenActivity5.roomId).show();
                    } else if (displayState == 2) {
                        new PkEndDialog(telraFenActivity5, telraFenActivity5.roomId).show();
                    }
                    this.presenter.closeGamePanel();
                } else if (i != 210) {
                    switch (i) {
                        case 101:
                            this.presenter.closeGamePanel();
                            TelraFenActivity telraFenActivity6 = this.activity;
                            // The share dialog is built only while the fragment exists and the
                            // activity is not gone.
                            if (telraFenActivity6.liveShowFragment != null && !telraFenActivity6.isActivityGone()) {
                                YJLiveShowFragment fragment = telraFenActivity6.liveShowFragment;
                                // Each click builds a new dialog and replaces the fragment's
                                // pkDialog reference.
                                fragment.pkDialog = new Dialog(fragment.hostContext, R.style.DialogTheme_02f7);
                                View view = LayoutInflater.from(fragment.context).inflate(R.layout.layout_box_action_handler_on_item_click_01dd, null);
                                View view1 = (ImageView) view.findViewById(R.id.tv_share2);
                                View view2 = (ImageView) view.findViewById(R.id.tv_share3);
                                View view3 = (ImageView) view.findViewById(R.id.tv_report);
                                View view4 = (TextView) view.findViewById(R.id.tv_cancel);
                                ClickDispatcher clickListener = fragment.pkDialogClickListener;
                                view4.setOnClickListener(clickListener);
                                view1.setOnClickListener(clickListener);
                                view2.setOnClickListener(clickListener);
                                view3.setOnClickListener(clickListener);
                                // The fifth target is wired directly; all five share the
                                // fragment's one click dispatcher.
                                view.findViewById(R.id.tv_share4).setOnClickListener(clickListener);
                                fragment.pkDialog.setContentView(view);
                                // The dialog spans the width and sits at the bottom.
                                fragment.pkDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                fragment.pkDialog.getWindow().setGravity(Gravity.BOTTOM);
                                fragment.pkDialog.getWindow().setWindowAnimations(R.style.WindowAnim_02eb);
                                fragment.pkDialog.setCanceledOnTouchOutside(true);
                                // The fragment is told when the dialog is dismissed.
                                fragment.pkDialog.setOnDismissListener(new FragmentDismissListener(fragment, 2));
                                fragment.pkDialog.show();
                            }
                            break;
                        case 102:
                            int titleRes;
                            int messageRes;
                            // flyingEnabled 1 picks the first title and message pair and any other
                            // value the second; confirming runs callback mode 5, which flips the
                            // flag.
                            if (this.activity.flyingEnabled == 1) {
                                titleRes = R.string.string_030b;
                                messageRes = R.string.string_030a;
                            } else {
                                titleRes = R.string.string_030d;
                                messageRes = R.string.string_030c;
                            }
                            Utils.showCustomDialog(this.activity, Utils.getString(titleRes), Utils.getString(messageRes), Utils.getString(R.string.string_0260), Utils.getColor(R.color.color_0089), Utils.getString(R.string.string_02bf), Utils.getColor(R.color.color_008a), new BoxActionCallback(this, boxItemBean, 5), true);
                            break;
                        default:
                            // Codes without their own branch are handed to the input bar's tool
                            // handler.
                            this.activity.inputBar.onToolClick(i);
                            break;
                    }
                } else {
                    // A null red-packet helper means nothing opens.
                    DialogPresenter dialogPresenter = this.activity.liveShowFragment.redPacketHelper;
                    if (dialogPresenter != null) {
                        FragmentActivity fragmentActivity = dialogPresenter.activity;
                        // The dialog helper is created once and reused on later openings.
                        if (dialogPresenter.dialogHelper == null) {
                            dialogPresenter.dialogHelper = new DialogHelper();
                        }
                        View viewInflate = LayoutInflater.from(fragmentActivity).inflate(R.layout.layout_box_action_handler_on_item_click, null);
                        dialogPresenter.selectTextView = (TextView) viewInflate.findViewById(R.id.select_text_view);
                        viewInflate.findViewById(R.id.id_0786).setOnClickListener(dialogPresenter);
                        viewInflate.findViewById(R.id.select_text_view).setOnClickListener(dialogPresenter);
                        viewInflate.findViewById(R.id.id_00cc).setOnClickListener(dialogPresenter);
                        dialogPresenter.packetRecyclerView = (RecyclerView) viewInflate.findViewById(R.id.packet_recycler_view);
                        // Both grids use four columns.
                        dialogPresenter.packetRecyclerView.setLayoutManager(new GridLayoutManager(dialogPresenter.packetRecyclerView.getContext(), 4));
                        dialogPresenter.selectRecyclerView = (RecyclerView) viewInflate.findViewById(R.id.select_recycler_view);
                        dialogPresenter.selectRecyclerView.setLayoutManager(new GridLayoutManager(dialogPresenter.selectRecyclerView.getContext(), 4));
                        // Bottom sheet as wide as the screen and 315 dp high.
                        dialogPresenter.dialogHelper.showDialog(dialogPresenter.activity, viewInflate, Gravity.BOTTOM, AppUtils.getScreenWidth(), AppUtils.dpToPxDefault(315.0f), R.style.DialogTheme_02f7);
                        dialogPresenter.dialogHelper.cancelOnTouchOutside = true;
                        // Lists are replaced before loadData, so each opening starts from empty
                        // lists.
                        dialogPresenter.packetList = new ArrayList();
                        dialogPresenter.selectList = new ArrayList();
                        dialogPresenter.loadData();
                    }
                }
            } else if (boxItemBean.type.equals("H5Page")) {
                try {
                    String url = boxItemBean.url;
                    // The activity parameter joins the query with "&" if the URL already has "?",
                    // else starts one, e.g. "page?a=1" becomes "page?a=1&activity=…".
                    this.activity.openWebPopup(Utils.formatUrl(url + (url.contains("?") ? "&activity=" : "?activity=") + Utils.getActivityParam()));
                    // Panels close only after the popup opened without throwing.
                    this.presenter.closePanels(false);
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
            } else if (boxItemBean.type.equals("Refer")) {
                try {
                    // A URL that yields no intent starts nothing; exceptions are only printed.
                    Intent intentP = AppUtils.buildIntentFromUrl(this.activity, boxItemBean.url);
                    if (intentP != null) {
                        AppUtils.startActivitySafely(this.activity, intentP);
                    }
                } catch (Exception e6) {
                    e6.printStackTrace();
                }
            }
        }
    }

    /**
     * Redraws every item in both grids, since the changed item may sit in either list.
     */
    public final void refreshAdapters() {
        RecyclerView.Adapter k0_2Var = this.adapter;
        if (k0_2Var != null) {
            k0_2Var.notifyDataSetChanged();
        }
        RecyclerView.Adapter k0_2Var2 = this.secondAdapter;
        if (k0_2Var2 != null) {
            k0_2Var2.notifyDataSetChanged();
        }
    }

    /**
     * Sends flag 1 when panelMode is 0 and flag 0 otherwise, so the request always asks for the
     * opposite of the current mode. The user id comes from AppUtils.getLoginInfo, not from
     * handler.loginInfo, and the response goes to a mode-0 BoxActionCallback that flips panelMode
     * on success.
     */
    public static void togglePosterSwitch(BoxActionHandler handler, BoxItemBean bean) {
        Context context = handler.context;
        TaggedHolder holder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        int flag = handler.activity.panelMode == 0 ? 1 : 0;
        String url = BaseHttpRequest.getApiUrl(1,
                String.format(Locale.ROOT, "users/%d/roomPosterSwitch",
                        AppUtils.getLoginInfo().getUserId())) + "&flag="
                + flag;
        GetShowPosterStateParser parser = new GetShowPosterStateParser();
        new BaseHttpRequest(url, holder, parser, context)
                .requestMultipartPost(new BoxActionCallback(handler, bean, 0));
    }
}
