/*
 * Runs the chat input of a live room and also builds the gift dialog, sending chat messages, mic
 * requests, fly-screen requests and gift orders. Most requests are parameter maps wrapped in a
 * MapHolder with a request code and handed to the activity's addTask together with resultHandler.
 * That handler also receives the combo message posted by showGiftCombo. Fields carry the user's
 * choices between calls: targetUid and targetNickname name the recipient, giftId, giftTplId and
 * giftCount describe the gift, and selectedMic with micList track the mic seats shown in the
 * dialog. onCreate sets activity and context, which createView and initView use. showGiftDialog
 * creates the dialog views, mic list and seat adapter that updateMicState and the click listeners
 * read later.
 */
package app.show.listener;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import app.dialog.MultiTaskHelper;
import com.elbetix.utils.UserActionListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.chatroom.bean.MicroBean;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.mycard.view.MultiActionClickListener;
import com.elbetix.show.bean.AnchorBean;
import com.elbetix.show.bean.GiftTpls;
import com.elbetix.show.bean.UserBean;
import com.elbetix.show.fragment.YJLiveShowFragment;
import com.elbetix.ui.show.GiftPackActivity;
import com.elbetix.utils.AlignedImageSpan;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.GiftTitleBtnView;
import com.elbetix.view.SlipButton;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import app.telrafen.handler.TelraFenClickListener;
import app.telrafen.handler.TelraFenDismissListener;
import app.liveshow.fragment.BaseViewFragment;
import app.view.ActionCallback;
import app.dialog.DismissListener;
import app.dialog.TaggedHolder;
import common.MessageHelper;
import app.telrafen.ui.AnchorListController;
import app.telrafen.ui.DialogHelper;
import app.telrafen.ui.FinishListener;
import app.gift.adapter.GiftPagerAdapter;
import app.gift.adapter.SimpleGiftPagerAdapter;
import app.telrafen.member.TypedHandler;
import keyboard.KeyboardWatcher;
import app.ui.adapter.ActionClickListener;
import app.net.MapHolder;
import app.listener.PageChangeListener;
import app.params.RequestParamPairs;
import app.runner.DispatchTask;
import app.seat.SeatAdapter;
import cylara.ui.AudioSeatController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The global-layout and list-scroll callbacks declared here have empty bodies. onDestroy still
 * removes this fragment as a global layout listener from rootView's observer.
 */
public class GiftPanel extends BaseViewFragment implements ViewTreeObserver.OnGlobalLayoutListener,
        FinishListener,
        AbsListView.OnScrollListener {
    /**
     * Tab row of the dialog; showGiftDialog hides it for panel type 3.
     */
    public LinearLayout tabContainer;
    /**
     * Tagged with the chosen category's map entry when showGiftDialog finds that category in
     * categoryGifts.
     */
    public ImageView selectedUserAvatar;
    /**
     * Hidden by both hidePanel and showPanel; showPanel also resets the mic toggle icon when this
     * layout exists.
     */
    public RelativeLayout micPopupLayout;
    public int selectedPosition;
    /**
     * Image URL that showGiftCombo loads into the live fragment's rankImage next to the combo
     * count.
     */
    public String avatarUrl;
    public Button sendButton;
    /**
     * Recipient nickname. selectUser sets it, clearRecipients empties it, and showGiftDialog puts
     * it in targetLabel unless the target uid is 0.
     */
    public String targetNickname;
    public String pendingText;
    public TextView coinCountView;
    public TextView diamondCountView;
    public TextView targetLabel;
    public TextView balanceView;
    public ImageView minusButton;
    public ImageView plusButton;
    public RelativeLayout confirmLayout;
    /**
     * Note sent with action 53 by sendMicRequest. It keeps the last non-empty input, so a send
     * with an empty input reuses the previous note, and it stays null until some input has been
     * sent.
     */
    public String pendingNote;
    public ImageLoader imageLoader;
    /**
     * Fallback gift recipient when targetUid is 0 (see sendGift). It is also the fuid of
     * sendMicRequest and is passed to the share and third buttons of the more dialog.
     */
    public int ownerUid;
    /**
     * Recent-user popup built by showSelectPopup; hidePanel dismisses it when it exists.
     */
    public PopupWindow micPopup;
    public RadioGroup pageIndicatorGroup;
    public TelraFenActivity activity;
    /**
     * One listener shared by the coin, minus, plus, confirm and send views and one more view of
     * the gift dialog, attached in showGiftDialog.
     */
    public GiftPanelClickListener clickListener;
    public Context context;
    /**
     * Which list panel type 3 shows: 2 picks bagGifts, any other value normalGifts. selectGiftType
     * sets it before it opens or requests a list.
     */
    public int giftListType;
    public LinearLayout panelView;
    public SlipButton slipButton;
    public ImageView micToggleIcon;
    public EditText messageInput;
    public ArrayList selectedUsers;
    public InputMethodManager inputMethodManager;
    public RecyclerView micRecyclerView;
    public StringBuffer inputBuffer;
    public SeatAdapter micAdapter;
    /**
     * Users in the dialog's mic strip: the anchor at index 0, then every seated user. It is null
     * when anchor info or the seat list is missing. findMicIndex and updateMicState index into it.
     */
    public ArrayList micList;
    public MessageHelper messageHelper;
    public ImageView micVoiceOnIcon;
    public TextView countView;
    public ImageView micMuteIcon;
    public ImageView micInviteIcon;
    public LinearLayout micLayout;
    public TextView strLableUserName;
    /**
     * Logged-in user whose id, name and avatar fill the chat payloads. sendGift and updateMicState
     * compare uids against its id.
     */
    public LoginResultInfo loginUser;
    public boolean hasSelection;
    public ListView micListView;
    /**
     * Row size for the recent-user popup list (full width, 33 dp high), created on the first
     * showSelectPopup call and reused.
     */
    public AbsListView.LayoutParams itemLayoutParams;
    /**
     * Shared by every page dot: 6 dp square with a 10 dp left margin, created on the first dot.
     */
    public RadioGroup.LayoutParams radioLayoutParams;
    public boolean isSupported;
    public String messageText;
    /**
     * Panel type of the dialog now shown. showGiftDialog compares it to skip rebuilding an open
     * dialog of the same type.
     */
    public int currentPanelType;
    public ViewPager giftPager;
    public DialogHelper dialogHelper;
    public LinearLayout selectUser;
    public LinearLayout refreshCoinView;
    /**
     * Copy of the first tab's gifts in panel type 1, the list the pager adapter pages through.
     */
    public ArrayList currentGifts;
    public boolean panelVisible = true;
    /**
     * 0 means no recipient was picked, so sendGift falls back to ownerUid. -1 is the everyone
     * entry from initDefaultUsers. Any other value is a user uid.
     */
    public int targetUid = 0;
    public final ArrayList defaultUsers = new ArrayList<>();
    public final ArrayList recentUsers = new ArrayList<>();
    /**
     * 0 means no gift is chosen: sendGift only toasts. showGiftDialog resets it to 0 for panel
     * type 1.
     */
    public int giftId = 0;
    /**
     * 0 means no template: sendGift then takes the first entry of the game list. Each
     * showGiftDialog build resets it to 0.
     */
    public int giftTplId = 0;
    /**
     * Number of gifts to send. sendGift sends 1 in place of any value below 1, so 0 or -3 both go
     * out as 1.
     */
    public int giftCount = 1;
    /**
     * When above 0, sendGift uses the category request and refuses a giftCount above it. For
     * example, categoryCount 5 with giftCount 10 shows a toast and sends nothing.
     */
    public int categoryCount = 0;
    /**
     * Gift lists keyed by tab title. showGiftDialog looks up one fixed key and copies that entry
     * into selectedCategory.
     */
    public LinkedHashMap categoryGifts = null;
    /**
     * Holds at most the one entry copied from categoryGifts; showGiftDialog clears it before each
     * copy.
     */
    public final HashMap selectedCategory = new HashMap<>();
    /**
     * Bag list used by panel type 3 when giftListType is 2. While empty, selectGiftType requests
     * it with code 20007 instead of opening the dialog.
     */
    public ArrayList bagGifts = new ArrayList<>();
    /**
     * Normal list with the same role for giftListType 1.
     */
    public ArrayList normalGifts = new ArrayList<>();
    public long lastSendTime = 0L;
    /**
     * Text of the last message built as type 107 by sendChatMessage, saved before the input is
     * cleared.
     */
    public String lastMessage = "";
    /**
     * Number inserted into the fly-screen hint by applyFlyScreenMode; at 0 or below the plain hint
     * shows instead. Starts at 3.
     */
    public int maxRetry = 3;
    /**
     * Index of the selected seat in micList, or -1 for none. findMicIndex gives it and
     * clearRecipients resets it.
     */
    public int selectedMic = -1;
    /**
     * Receives the replies of every addTask request made here, plus message 0 from showGiftCombo.
     * onDestroy drops whatever is still queued.
     */
    public final TypedHandler resultHandler = new TypedHandler(this, 18);
    /**
     * Number of gift pages at eight gifts per page, computed in showGiftDialog.
     */
    public int pageCount = 0;
    public int tabPosition = 0;
    /**
     * Set true by showPanel whenever the mic popup layout exists.
     */
    public boolean showBottomLine = true;
    /** The text in the input starts with the picked user's prefix (pendingText); cleared by a send. */
    public boolean initDefaultUsers;
    /** What the send button sends: 2 a plain room message (106), 0 and 1 a checked one (107). */
    public int micIndex;
    /** Turns the emoji escapes of picked faces into what the input shows. */
    public final MultiTaskHelper requestFlyScreen = new MultiTaskHelper(0, false);

    /**
     * Fly-screen mode: the input hint shows how many fly-screen messages are left, or the plain
     * fly-screen hint when none are.
     */
    public static void applyFlyScreenMode(GiftPanel panel) {
        // appendWithSuffix turns the count into text for the format's slot, so a count of 3 fills
        // the slot with "3".
        if (panel.maxRetry > 0) {
            panel.messageInput.setHint(String.format(Utils.getResString(R.string.string_014d),
                    com.bef.effectsdk.IdiomHelper.appendWithSuffix(new StringBuilder(), panel.maxRetry, "")));
        } else {
            panel.messageInput.setHint(Utils.getResString(R.string.string_0695));
        }
    }

    /**
     * A message to everyone (targetUid -1) goes out as the paid request 53 (sendMicRequest).
     * Variant 0 asks first, and a confirmed send stops the question (isShowAlert53); any other
     * variant sends at once.
     */
    public static void showAlert(final GiftPanel panel, int variant) {
        // Any variant other than 0 skips the dialog entirely and sends straight away.
        if (variant != 0) {
            sendMicRequest(panel, 0);
            return;
        }
        Utils.showCustomDialog(panel.activity, Utils.getResString(R.string.string_0338),
                Utils.getResString(R.string.string_05f8) + Utils.getResString(R.string.string_019b),
                Utils.getResString(R.string.string_0260), panel.getResources().getColor(R.color.color_0089),
                Utils.getResString(R.string.string_017c), panel.getResources().getColor(R.color.color_008a),
                new UserActionListener() {
                    @Override
                    public void userAction(boolean confirmed) {
                        // Cancelling leaves the preference untouched and sends nothing.
                        if (!confirmed) {
                            return;
                        }
                        // The flag lives in the private show_res preferences. apply writes it
                        // asynchronously, so the send below does not wait for the disk.
                        SharedPreferences preferences = panel.activity.getApplicationContext()
                                .getSharedPreferences("show_res", Context.MODE_PRIVATE);
                        preferences.edit().putBoolean("isShowAlert53", false).apply();
                        // Both paths call sendMicRequest with flag 0.
                        sendMicRequest(panel, 0);
                    }
                }, true);
    }

    /**
     * Back to the text input after the gift dialog closed: the input and its user prefix are
     * cleared and the input panel shows.
     */
    public final void resetInput() {
        this.messageInput.setText("");
        this.pendingText = "";
        this.initDefaultUsers = false;
        // showPanel makes the input visible, focuses it and raises the keyboard after a short
        // delay.
        showPanel();
    }

    /**
     * No recipient any more: messages and gifts go to the room again.
     */
    public final void clearRecipients() {
        // targetUid 0 makes sendGift fall back to ownerUid. selectedMic -1 hides the mic controls
        // at the next updateMicState.
        this.targetUid = 0;
        this.targetNickname = "";
        this.selectedMic = -1;
        this.initDefaultUsers = false;
        // targetLabel exists only after showGiftDialog has inflated the dialog, so before that
        // only the fields change.
        if (this.targetLabel != null) {
            this.targetLabel.setText(Utils.getResString(R.string.string_05f8));
        }
    }

    /**
     * Opens a small list of users near the anchor view, type 0 or 1 choosing the adapter mode.
     * Nothing shows while the activity or its game list is null or the list is empty.
     */
    public static void showSelectPopup(GiftPanel panel, View anchor, int type) {
        ArrayList users = panel.recentUsers;
        TelraFenActivity showActivity = panel.activity;
        if (showActivity != null && showActivity.getGameList() != null && panel.activity.getGameList().size() > 0) {
            View popupView = ((LayoutInflater) panel.activity.getSystemService("layout_inflater"))
                    .inflate(R.layout.layout_gift_panel_show_select_popup, null);
            panel.micListView = (ListView) popupView.findViewById(R.id.mic_list_view);
            // the popup grows with the number of recent users
            int listHeight = users != null && users.size() == 2 ? 70
                    : users != null && users.size() == 3 ? 100
                    : users != null && users.size() == 4 ? 130 : users != null && users.size() > 4 ? 163 : 40;
            // Width is fixed at 78 dp. Only type 1 sizes the height by the number of recent users:
            // three users give 100 dp, six give 163 dp, none or one give 40 dp. Type 0 always uses
            // 163 dp.
            panel.micPopup = new PopupWindow(popupView, AppUtils.dpToPxDefault(78.0F),
                    AppUtils.dpToPxDefault(type == 1 ? listHeight : 163.0F));
            if (panel.itemLayoutParams == null) {
                panel.itemLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPxDefault(33.0F));
            }
            // Only types 0 and 1 set an adapter; any other type shows the popup with an empty
            // list.
            if (type == 0) {
                panel.micListView.setAdapter(new UserListAdapter(panel, 0));
            } else if (type == 1) {
                panel.micListView.setAdapter(new UserListAdapter(panel, 1));
            }
            // Focusable, outside-touchable and with a background drawable, the popup closes on a
            // touch outside it or on back.
            panel.micPopup.setFocusable(true);
            panel.micPopup.setOutsideTouchable(true);
            panel.micPopup.setBackgroundDrawable(new BitmapDrawable());
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            anchor.measure(0, 0);
            int left = location[0];
            // The popup's right 30 % extends past the anchor's right edge. For example, an anchor
            // at x 200, 100 px wide, with a 234 px popup gives 100 + 200 - 163 = 137.
            int x = anchor.getWidth() + left - (int) (panel.micPopup.getWidth() * 0.7);
            int height = anchor.getHeight();
            // With BOTTOM gravity y counts up from the window's bottom edge, so the popup's bottom
            // sits the anchor's height plus 6 dp above it.
            int y = AppUtils.dpToPxDefault(6.0F) + height;
            panel.micPopup.showAtLocation(anchor, Gravity.START | Gravity.BOTTOM, x, y);
        }
    }

    /**
     * Builds the JSON chat payload for msgType and dispatches it 200 ms later through DispatchTask
     * (mode 28). Type 105 carries only the sender's identity. Types 106 and 107 both become a type
     * 107, subtype 1 text message with the input text and levelUrl.
     */
    public static void sendChatMessage(GiftPanel panel, int msgType) {
        JSONObject jsonData = new JSONObject();

        switch (msgType) {
            case 105:
                try {
                    jsonData.put("type", 105).put("roomid", panel.activity.roomId)
                            .put("uid", panel.loginUser.getUserId())
                            .put("nickname", panel.loginUser.getUserName())
                            .put("avatar", panel.loginUser.getAvatar());
                    break;
                } catch (JSONException error) {
                    // After a JSON error the switch ends with whatever keys were already put, and
                    // the send below still happens.
                    error.getMessage();
                    Toast toast = Utils.toast;
                    break;
                }
            case 106:
            case 107:
                try {
                    jsonData.put("type", 107).put("subtype", 1)
                            .put("from_uid", panel.loginUser.getUserId())
                            .put("roomid", panel.activity.roomId)
                            .put("from_avatar", panel.loginUser.getAvatar())
                            .put("nickname", panel.loginUser.getUserName())
                            .put("text", panel.messageInput.getText().toString())
                            .put("uid", panel.loginUser.getUserId())
                            .put("levelUrl", panel.activity.levelUrl);
                    panel.lastMessage = panel.messageInput.getText().toString();
                    break;
                } catch (JSONException jsonError) {
                    jsonError.getMessage();
                    Toast toast = Utils.toast;
                    break;
                }
            // Any other msgType sends an object with no keys, because nothing was put.
            default:
                break;
        }

        // The input is cleared at once, before the delayed dispatch; the text is already inside
        // jsonData.
        panel.messageInput.setText("");
        // The handler gets the payload both as text and as the JSONObject itself.
        JsonResponseHandler chatMessage = new JsonResponseHandler(jsonData.toString(), jsonData);
        (new Handler())
                .postDelayed(
                        new DispatchTask(panel, chatMessage, 28),
                        200L);
    }

    /**
     * Shows the loading indicator and queues request 20004. It carries roomid, fuid set to
     * ownerUid with action 53 via putPair, plus note and flag; the reply goes to resultHandler.
     */
    public static void sendMicRequest(GiftPanel view, int flag) {
        int RESULT_MIC_CHAT = 20004;
        Utils.showLoading(view.activity);
        HashMap<Object, Object> extras = new HashMap<Object, Object>();
        extras.put("roomid", view.activity.roomId);
        RequestParamPairs.putPair(view.ownerUid, extras, "fuid", 53, "action");
        // An empty input keeps the previous pendingNote, so the same note is sent again.
        if (!TextUtils.isEmpty(view.messageInput.getText().toString())) {
            view.pendingNote = view.messageInput.getText().toString();
        }

        extras.put("note", view.pendingNote);
        extras.put("flag", flag);
        MapHolder extra = new MapHolder(extras, RESULT_MIC_CHAT);
        view.activity.addTask(extra, view.context, view.resultHandler);
    }

    /**
     * POSTs to the room's flyscreen path on API base 1, parses the reply as a JSON object, and
     * hands it to RemainHintCallback with this panel.
     */
    public static void sendFlyScreenRequest(GiftPanel panel) {
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        ResponseParser parsetor = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
        // The room id becomes text through appendWithSuffix before filling %s, so room 1234 gives
        // yrooms/1234/flyscreen.
        String url = String.format(BaseHttpRequest.getApiUrl(1, "yrooms/%s/flyscreen"),
                com.bef.effectsdk.IdiomHelper.appendWithSuffix(new StringBuilder(), panel.activity.roomId, ""));
        BaseHttpRequest base = new BaseHttpRequest(url, params, parsetor, panel.context);
        base.requestPost(new RemainHintCallback(panel));
    }

    /**
     * Marks uid as the current member in the seat adapter and redraws it, then sets the invite,
     * voice and mute icons from selectedMic. It needs the mic views and adapter that
     * showGiftDialog creates for panel type 1 with showType 1.
     */
    public final void updateMicState(int uid) {
        this.micAdapter.currentUid = uid;
        this.micAdapter.notifyDataSetChanged();
        // Without a selected seat all three icons hide. That branch is the only one that touches
        // the invite icon.
        if (this.selectedMic > -1) {
            // A selectedMic past the end of micList skips the voice icon but still applies the
            // visibility rules below.
            if (this.selectedMic < this.micList.size()) {
                if (((MicroBean) this.micList.get(this.selectedMic)).isVoiceOpen()) {
                    this.micVoiceOnIcon.setImageResource(R.drawable.drawable_02f9);
                } else {
                    this.micVoiceOnIcon.setImageResource(R.drawable.drawable_02f8);
                }
            }

            // While pushing the stream the voice toggle always shows, and the mute icon shows only
            // for another user. Otherwise both show only when uid is the logged-in user; for
            // example, isPushStream false with another uid hides both.
            if (this.activity.isPushStream) {
                this.micVoiceOnIcon.setVisibility(View.VISIBLE);
                if (uid == this.loginUser.getUserId()) {
                    this.micMuteIcon.setVisibility(View.GONE);
                } else {
                    this.micMuteIcon.setVisibility(View.VISIBLE);
                }
            } else if (uid == this.loginUser.getUserId()) {
                this.micVoiceOnIcon.setVisibility(View.VISIBLE);
                this.micMuteIcon.setVisibility(View.VISIBLE);
            } else {
                this.micVoiceOnIcon.setVisibility(View.GONE);
                this.micMuteIcon.setVisibility(View.GONE);
            }
        } else {
            this.micVoiceOnIcon.setVisibility(View.GONE);
            this.micMuteIcon.setVisibility(View.GONE);
            this.micInviteIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The chat input that createView made (the whole view is the panel): the message field, the
     * send button (countView), the face/keyboard toggle and the gift's options; its buttons are
     * handled by id.
     */
    @Override
    public final void initView() {
        this.panelView = (LinearLayout) this.rootView;
        this.messageInput = (EditText) this.rootView.findViewById(R.id.message_input);
        this.countView = (TextView) this.rootView.findViewById(R.id.countView);
        this.micToggleIcon = (ImageView) this.rootView.findViewById(R.id.imbtn_mic);
        // Uses activity, which onCreate must have set before initView runs.
        this.inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
        this.inputBuffer = new StringBuffer();
        // the emoji tags that need a grade, wands or VIP: nothing fills them
        this.selectedUsers = new ArrayList();
        // One listener in mode 3 serves the send, mic, emotion and full-screen buttons and the ids
        // below.
        ChatInputClickListener byId = new ChatInputClickListener(this, 3);
        this.countView.setOnClickListener(byId);
        this.micToggleIcon.setOnClickListener(byId);
        this.rootView.findViewById(R.id.show_message_emotion_btn).setOnClickListener(byId);
        this.rootView.findViewById(R.id.img_message_fullScreen).setOnClickListener(byId);
        // Each id must exist in the inflated layout, or findViewById returns null and
        // setOnClickListener throws.
        for (int id : new int[] {R.id.recharge_btn, R.id.im_option_sendgift_accountjewel, R.id.im_option_sendgift_goldaccount_tv,
                R.id.liveshow_chat_sendgift_category_value, R.id.im_option_sendgift_category_all,
                R.id.im_option_sendgift_category_job, R.id.show_sayGift_select_recipient_btn}) {
            this.rootView.findViewById(id).setOnClickListener(byId);
        }
    }

    @Override
    public final void loadData() {
    }

    /**
     * Inflated from the application context set in onCreate, with no parent. initView casts the
     * root to LinearLayout, so the layout's root has to be one.
     */
    @Override
    public final View createView() {
        return View.inflate(this.context, R.layout.layout_gift_panel_create_view, null);
    }

    @Override
    public final void onFinish() {
    }

    /**
     * Only appends dots, so callers clear the group first, as showGiftDialog does. With count 0 or
     * 1 nothing is added and no dot is checked.
     */
    public final void addPageIndicators(int count) {
        if (count > 1) {
            for (int index = 0; index < count; ++index) {
                RadioButton radioButton = new RadioButton(this.context);
                radioButton.setBackgroundResource(R.drawable.drawable_04f8);
                if (this.radioLayoutParams == null) {
                    this.radioLayoutParams = new RadioGroup.LayoutParams(AppUtils.dpToPxDefault(6.0F),
                            AppUtils.dpToPxDefault(6.0F));
                    this.radioLayoutParams.leftMargin = AppUtils.dpToPxDefault(10.0F);
                }

                radioButton.setLayoutParams(this.radioLayoutParams);
                this.pageIndicatorGroup.addView(radioButton);
            }

            ((RadioButton) this.pageIndicatorGroup.getChildAt(0)).setChecked(true);
        }

    }

    /**
     * Two-button dialog showing message; ConfirmListener receives the user's answer.
     */
    public final void showConfirmDialog(String message) {
        Utils.showCustomDialog(activity, getString(R.string.string_0338), message, getString(R.string.string_0260),
                getResources().getColor(R.color.color_0089),
                getString(R.string.string_015b),
                getResources().getColor(R.color.color_008a),
                new ConfirmListener(this),
                true);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // activity comes from getActivity and context from its application context; every later
        // call in this class relies on both.
        this.context = (this.activity = (TelraFenActivity) this.getActivity()).getApplicationContext();
        // Fills defaultUsers with the -1 and 0 entries before any view exists.
        this.initDefaultUsers();
        this.imageLoader = ImageLoader.getInstance(this.context);
        Activity hostActivity = this.activity;
        // A KeyboardWatcher on the window's decor view is fed by a global layout listener (mode
        // 6). It reports to the ActionCallback in mode 25 on this panel.
        ActionCallback keyboardListener = new ActionCallback(this, 25);
        KeyboardWatcher watcher = new KeyboardWatcher(1);
        View decorView = hostActivity.getWindow().getDecorView();
        watcher.decorView = decorView;
        androidx.appcompat.view.menu.AppGlobalLayoutListener layoutListener = new androidx.appcompat.view.menu.AppGlobalLayoutListener(watcher, 6);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        watcher.listener = keyboardListener;
        // super.onCreate runs last, after the fields above are set.
        super.onCreate(bundle);
    }

    @Override
    public final void onDestroy() {
        // rootView is null when the view was never created, so the observer is touched only when
        // it exists.
        if (this.rootView != null) {
            this.rootView.getViewTreeObserver()
                    .removeGlobalOnLayoutListener(this);
        }

        // Dropping every queued message keeps request replies and the combo message from reaching
        // the panel after it is destroyed.
        if (this.resultHandler != null) {
            this.resultHandler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    @Override
    public final void onGlobalLayout() {

    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Does nothing when no dialog was built or it is already closed.
     */
    public final void dismissGiftDialog() {
        if (this.dialogHelper != null && this.dialogHelper.isShowing()) {
            this.dialogHelper.dismiss();
        }
    }

    /**
     * Linear scan for the first seat whose member uid matches, so the anchor entry answers 0 for
     * the anchor's uid. A null or empty micList or no match gives -1.
     */
    public final int findMicIndex(int uid) {
        if (this.micList != null && this.micList.size() > 0) {
            for (int i = 0; i < this.micList.size(); ++i) {
                if (((MicroBean) this.micList.get(i)).getMemberUid() == uid) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Dispatches a menu choice by code and stores it in giftListType first, so showGiftDialog
     * picks the right list. Codes 1 and 2 open the dialog in panel type 3 when their list has
     * items and otherwise request the list. The other handled codes open the wallet, the gift pack
     * screen, a chat tab, the more dialog or the rank dialog; unknown codes only change
     * giftListType.
     */
    public final void selectGiftType(int type) {
        this.giftListType = type;
        TypedHandler handler = resultHandler;
        HashMap params;
        MapHolder holder;

        switch (type) {
            case 1:
                if (normalGifts != null && normalGifts.size() > 0) {
                    // Target 0 here, so the dialog's label falls back to the anchor's nickname and
                    // sendGift to ownerUid.
                    showGiftDialog(0, 3);
                } else {
                    params = new HashMap();
                    params.put("type", type);
                    // The map gets roomid and is wrapped with code 20007; the reply goes to
                    // resultHandler.
                    holder = com.bef.effectsdk.IdiomHelper.putIntAndWrap(activity.roomId, params, "roomid", 20007, params);
                    activity.addTask(holder, context, handler);
                }
                break;
            case 2:
                if (bagGifts != null && bagGifts.size() > 0) {
                    showGiftDialog(0, 3);
                } else {
                    params = new HashMap();
                    params.put("type", type);
                    holder = com.bef.effectsdk.IdiomHelper.putIntAndWrap(activity.roomId, params, "roomid", 20007, params);
                    activity.addTask(holder, context, handler);
                }
                break;
            case 3:
                app.log2.AppUtils.openWallet(this.activity);
                break;
            case 11:
                TelraFenActivity liveShowActivity = this.activity;
                Intent intent = new Intent(liveShowActivity, GiftPackActivity.class);
                intent.putExtra("roomid", this.activity.roomId);
                // Takes the first anchor's uid, so the anchor list must not be empty.
                intent.putExtra("anchor_uid", this.activity.baseRoomInfo.getAnchors()
                        .get(0).getAnchor_uid());
                startActivity(intent);
                break;
            case 15:
                this.activity.liveShowFragment.showChatTab(2);
                break;
            case 21: {
                // Share text is a resource string, a space, "ID" and the room id.
                String shareText = getString(R.string.string_0305) + " ID" + this.activity.roomId;
                TelraFenActivity showActivity = this.activity;
                int ownerUid = this.ownerUid;
                showActivity.moreDialog = new DialogHelper();
                View view = LayoutInflater.from(showActivity).inflate(R.layout.layout_gift_panel_select_gift_type, null);
                DialogHelper moreDialog = showActivity.moreDialog;
                moreDialog.cancelable = true;
                moreDialog.cancelOnTouchOutside = true;
                Button firstButton = (Button) view.findViewById(R.id.first_button);
                Button secondButton = (Button) view.findViewById(R.id.second_button);
                Button thirdButton = (Button) view.findViewById(R.id.third_button);
                firstButton.setText(R.string.string_0302);
                secondButton.setText(R.string.string_0116);
                thirdButton.setText(R.string.string_0088);
                // The activity resets its gift panel before the more dialog is built.
                showActivity.resetGiftPanel();
                // First button shares shareText for ownerUid, second goes to the activity in mode
                // 4, third acts on ownerUid in mode 13.
                firstButton.setOnClickListener(new ActionClickListener(ownerUid, 5, showActivity, shareText));
                secondButton.setOnClickListener(new TelraFenClickListener(showActivity, 4));
                thirdButton.setOnClickListener(new MultiActionClickListener(ownerUid, 13, showActivity));
                // Once the activity is gone nothing shows, but moreDialog still holds the new
                // DialogHelper.
                if (!showActivity.isActivityGone()) {
                    showActivity.moreDialog.showDialogWithAnimation(showActivity, view, Gravity.BOTTOM, -100, -100, 0);
                    showActivity.moreDialog.setOnDismissListener(new TelraFenDismissListener(showActivity, 0));
                }
                break;
            }
            case 25:
                this.activity.liveShowFragment.showChatTab(1);
                break;
            case 5126: {
                TelraFenActivity showActivity = this.activity;
                // rankDialog is created once and reused; while it is showing this code does
                // nothing.
                if (showActivity.rankDialog == null) {
                    showActivity.rankDialog = new DialogHelper();
                }

                if (!showActivity.rankDialog.isShowing()) {
                    AnchorBean anchorInfo = showActivity.anchorInfo;
                    AnchorListController anchorListController = new AnchorListController();
                    // The controller is wired by hand: its own TypedHandler in mode 8, the
                    // activity, the application context and the anchor.
                    anchorListController.isCylaRa = true;
                    anchorListController.callback = new TypedHandler(anchorListController, 8);
                    anchorListController.activity = showActivity;
                    anchorListController.context = showActivity.getApplicationContext();
                    anchorListController.anchor = anchorInfo;
                    // systemUiMode 1 shows the list at gravity 80 (bottom), full width and wrap
                    // height. Other modes use gravity 5 (right), 219 dp wide and full height.
                    if (showActivity.systemUiMode == 1) {
                        // Returning here, rather than breaking, also skips setting the dismiss
                        // listener.
                        if (showActivity.isActivityGone()) {
                            return;
                        }

                        showActivity.rankDialog
                                .showDialog(showActivity, anchorListController.createView(),
                                        80, -1, -2, R.style.DialogTheme_02fa);
                    } else {
                        if (showActivity.isActivityGone()) {
                            return;
                        }

                        showActivity.rankDialog
                                .showDialog(showActivity, anchorListController.createView(),
                                        5,
                                        AppUtils.dpToPx(showActivity, 219.0F), -1,
                                        R.style.DialogTheme_02fb);
                    }

                    showActivity.rankDialog.setOnDismissListener(
                            new TelraFenDismissListener(showActivity, 3));
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * Hides the input panel, the mic layout and the recent-user popup and the keyboard, then
     * brings back the live fragment's bottom bar with an animation. Before initView has set
     * panelView nothing happens.
     */
    public final void hidePanel() {
        if (this.panelView != null) {
            this.panelView.setVisibility(View.GONE);
            if (this.micPopupLayout != null) {
                this.micPopupLayout.setVisibility(View.GONE);
            }

            if (this.micPopup != null) {
                this.micPopup.dismiss();
            }

            this.panelVisible = false;
            // Flag 2 is HIDE_NOT_ALWAYS, so a keyboard the user opened explicitly stays up.
            this.inputMethodManager.hideSoftInputFromWindow(this.messageInput.getWindowToken(),
                    2);
            this.activity.resetLiveFragment();
            YJLiveShowFragment liveShowFragment = this.activity.liveShowFragment;
            TelraFenActivity fragmentActivity = liveShowFragment.activity;
            // The bottom bar animates and shows only while the live fragment still has its
            // activity.
            if (fragmentActivity != null) {
                Animation animation = AnimationUtils.loadAnimation(fragmentActivity, R.anim.anim_003f);
                liveShowFragment.bottomLayout.startAnimation(animation);
                liveShowFragment.bottomLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Hides the combo banner and clears its text and progress, undoing showGiftCombo.
     * showGiftDialog calls it on every build.
     */
    public final void resetDisplay() {
        if (this.activity != null && this.activity.liveShowFragment != null &&
                this.activity.liveShowFragment.bannerLayout != null) {
            this.activity.liveShowFragment.bannerLayout.setVisibility(View.GONE);
            this.activity.liveShowFragment.noticeText.setText("");
            this.activity.liveShowFragment.progressCircle.setProgress(0);
        }

    }

    /**
     * Focus is requested on the input before InputFocusRunnable raises the keyboard 100 ms later.
     */
    public final void showPanel() {
        this.panelVisible = true;

        this.messageInput.setVisibility(View.VISIBLE);
        this.panelView.setVisibility(View.VISIBLE);
        this.messageInput.setFocusable(true);
        this.messageInput.setFocusableInTouchMode(true);
        this.messageInput.requestFocus();

        // When the mic layout exists it is hidden again and the toggle returns to its first icon.
        if (this.micPopupLayout != null) {
            this.showBottomLine = true;
            this.micPopupLayout.setVisibility(View.GONE);
            this.micToggleIcon.setImageResource(R.drawable.drawable_02cc);
        }

        (new Handler()).postDelayed(new InputFocusRunnable(this, 0), 100L);
    }

    public final void initDefaultUsers() {
        // Clearing first keeps exactly two entries however often this runs.
        this.defaultUsers.clear();
        UserBean everyUser = new UserBean();
        everyUser.setNickname(Utils.getResString(R.string.string_019b));
        // uid -1 is the entry showAlert treats as everyone.
        everyUser.setUid(-1);
        this.defaultUsers.add(everyUser);
        UserBean micUser = new UserBean();
        micUser.setNickname(Utils.getResString(R.string.string_019a));
        micUser.setUid(0);
        this.defaultUsers.add(micUser);
    }

    /**
     * Checks the choice and queues a gift order with code 20006 through addTask. For example,
     * categoryCount 0, giftCount 5, targetUid 0 and ownerUid 77 send giftcount 5, type 1, fuid 77
     * and requestType 1.
     */
    public final void sendGift() {
        boolean giftReceived = false;
        // No gift chosen and sending to oneself both stop with a toast before any field changes.
        if (this.giftId == 0) {
            Utils.showToast(R.string.string_016e);
        } else if (this.targetUid == this.loginUser.getUserId()) {
            Utils.showToastText(this.getString(R.string.string_0339));
        } else {
            // Any non-zero target, -1 included, counts as a pick and gives type 2. With no pick
            // the gift goes to ownerUid as type 1, and targetUid keeps ownerUid afterwards.
            if (this.targetUid != 0) {
                giftReceived = true;
            }

            int requestType;

            int giftRequestType;
            if (!giftReceived) {
                this.targetUid = this.ownerUid;
                giftRequestType = 1;
            } else {
                giftRequestType = 2;
            }

            if (this.giftTplId == 0) {
                // The activity's game list must have an entry here, or get(0) throws.
                GiftTpls giftTpl = (GiftTpls) this.activity.getGameList().get(0);
                this.giftTplId = giftTpl.getGifttpl_id();
            }

            // The category order adds category 999 and the map key requestType 2. The local
            // requestType only holds the clamped count.
            if (this.categoryCount > 0) {
                if (this.categoryCount < this.giftCount) {
                    Utils.showToast(R.string.string_068b);
                    return;
                }

                HashMap<Object, Object> pageData = new HashMap<Object, Object>();
                if (this.giftCount < 1) {
                    requestType = 1;
                } else {
                    requestType = this.giftCount;
                }

                pageData.put("giftcount", requestType);
                pageData.put("category", "999");
                pageData.put("type", giftRequestType);
                pageData.put("roomid", this.activity.roomId);
                pageData.put("fuid", this.targetUid);
                pageData.put("giftid", this.giftId);
                pageData.put("gifttpl_id", this.giftTplId);
                pageData.put("requestType", 2);
                MapHolder mapHolder = new MapHolder(pageData, 20006);
                this.activity.addTask(mapHolder, this.context, this.resultHandler);

            } else {
                HashMap<Object, Object> params = new HashMap();
                if (this.giftCount < 1) {
                    requestType = 1;
                } else {
                    requestType = this.giftCount;
                }

                params.put("giftcount", requestType);
                params.put("type", giftRequestType);
                params.put("roomid", this.activity.roomId);
                params.put("fuid", this.targetUid);
                params.put("giftid", this.giftId);
                params.put("gifttpl_id", this.giftTplId);
                // The plain order sends the map key requestType 1 and no category.
                params.put("requestType", 1);
                MapHolder gift = new MapHolder(params, 20006);
                this.activity.addTask(gift, this.context,
                        this.resultHandler);

            }
        }
    }

    /**
     * Builds and shows the bottom gift dialog for targetUid. Panel type 1 shows the tabbed game
     * gifts and, when showType is 1, the mic strip. Panel type 3 shows the normal or bag list. For
     * any other type neither branch runs.
     */
    public final void showGiftDialog(int targetUid, final int panelType) {
        // Asking again for the type already shown does nothing; a different type closes the open
        // dialog and rebuilds.
        if (dialogHelper != null && dialogHelper.isShowing()) {
            if (currentPanelType == panelType) {
                return;
            }
            dialogHelper.dismiss();
        }

        // With a missing or finishing activity nothing is shown and no field changes.
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.resetGiftPanel();
            currentPanelType = panelType;
            this.targetUid = targetUid;

            this.dialogHelper = new DialogHelper();
            // Reset so that sendGift uses the first game-list template unless a gift sets one.
            this.giftTplId = 0;
            View rootView = View.inflate(activity, R.layout.layout_gift_panel_show_gift_dialog, null);

            this.selectUser = (LinearLayout) rootView.findViewById(R.id.select_user);
            this.refreshCoinView = (LinearLayout) rootView.findViewById(R.id.refresh_coin_view);
            this.tabContainer = (LinearLayout) rootView.findViewById(R.id.tab_container_0452);
            this.selectedUserAvatar = (ImageView) rootView.findViewById(R.id.selected_user_avatar);

            this.coinCountView = (TextView) rootView.findViewById(R.id.coin_count_view);
            this.diamondCountView = (TextView) rootView.findViewById(R.id.diamond_count_view);
            this.coinCountView.setText(String.valueOf(this.activity.baseRoomInfo.getMoney()));
            this.diamondCountView.setText(String.valueOf(this.activity.baseRoomInfo.getMoney()));

            this.giftPager = (ViewPager) rootView.findViewById(R.id.gift_pager);
            this.sendButton = (Button) rootView.findViewById(R.id.send_button_0087);
            this.confirmLayout = (RelativeLayout) rootView.findViewById(R.id.confirm_layout);
            this.balanceView = (TextView) rootView.findViewById(R.id.balance_view_08f2);
            this.targetLabel = (TextView) rootView.findViewById(R.id.target_label);

            // Target 0 is the owner (sendGift sends it there), whatever was picked before.
            this.targetLabel.setText(Utils.getResString(R.string.string_05f8) + (targetUid == 0 && this.activity.anchorInfo != null
                    ? this.activity.anchorInfo.getAnchor_nickname() : targetNickname));
            LinearLayout giftCountLayout = (LinearLayout) rootView.findViewById(R.id.gift_count_layout);
            giftCountLayout.setOnClickListener(new GiftPanelClickListener(this, 3));

            this.minusButton = (ImageView) rootView.findViewById(R.id.minus_button);
            this.plusButton = (ImageView) rootView.findViewById(R.id.plus_button);
            this.micLayout = (LinearLayout) rootView.findViewById(R.id.mic_layout);
            this.pageIndicatorGroup = (RadioGroup) rootView.findViewById(R.id.indicator_group);

            rootView.findViewById(R.id.id_08f3).setOnClickListener(this.clickListener);
            this.coinCountView.setOnClickListener(this.clickListener);
            this.minusButton.setOnClickListener(this.clickListener);
            this.plusButton.setOnClickListener(this.clickListener);
            this.confirmLayout.setOnClickListener(this.clickListener);
            this.sendButton.setOnClickListener(this.clickListener);
            // One tab listener (mode 11, with the panel type) serves every tab and the avatar
            // view; each view carries its map entry as tag.
            MultiActionClickListener tabClickListener = new MultiActionClickListener(panelType, 11, this);
            // Dots from an earlier build are removed before new ones are added.
            this.pageIndicatorGroup.removeAllViews();
            LinearLayout.LayoutParams radioThreeLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            radioThreeLp.gravity = Gravity.CENTER_VERTICAL;
            radioThreeLp.width = AppUtils.getScreenWidth() / 5;
            // Any pending combo message is cancelled and the banner hidden before the new dialog
            // shows.
            this.resultHandler.removeMessages(0);
            resetDisplay();
            this.sendButton.setVisibility(View.VISIBLE);

            if (panelType == 1) {
                if (this.activity.showType == 1) {
                    this.micRecyclerView = (RecyclerView) rootView.findViewById(R.id.mic_recycler_view);
                    // anchor first, then every user on a mic seat; null when the seats are unknown
                    ArrayList microBeans = null;
                    if (this.activity.anchorInfo != null) {
                        microBeans = new ArrayList();
                        MicroBean m = new MicroBean();
                        m.setMemberUid(this.activity.anchorInfo.getAnchor_uid());
                        m.setMemberAvatar(this.activity.anchorInfo.getAnchor_avatar());
                        m.setMemberNickname(this.activity.anchorInfo.getAnchor_nickname());
                        // The anchor's voice flag follows the activity's isPlay.
                        m.setVoiceOpen(this.activity.isPlay);
                        microBeans.add(m);

                        YJLiveShowFragment liveShowFragment = this.activity.liveShowFragment;
                        AudioSeatController voiceRoomHolder = liveShowFragment != null
                                ? liveShowFragment.voiceRoomHolder : null;
                        if (voiceRoomHolder != null && voiceRoomHolder.seatList != null) {
                            ArrayList seats = voiceRoomHolder.seatList;
                            int microSize = seats.size();
                            for (int index = 0; index < microSize; ++index) {
                                MicroBean microBean = (MicroBean) seats.get(index);
                                // Only seated members are copied, into new beans, so changes to
                                // the strip's entries do not reach seatList.
                                if (microBean.isShangMai()) {
                                    MicroBean mb = new MicroBean();
                                    mb.setMemberUid(microBean.getMemberUid());
                                    mb.setMemberAvatar(microBean.getMemberAvatar());
                                    mb.setMemberNickname(microBean.getMemberNickname());
                                    mb.setSeatNumber(microBean.getSeatNumber());
                                    mb.setVoiceOpen(microBean.isVoiceOpen());
                                    microBeans.add(mb);
                                }
                            }
                        } else {
                            // Without a seat list the anchor entry is dropped too and micList
                            // becomes null.
                            microBeans = null;
                        }
                    }

                    this.micList = microBeans;
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    this.micRecyclerView.setLayoutManager(layoutManager);
                    Context adapterContext = this.activity;
                    SeatAdapter adapter = new SeatAdapter();
                    adapter.currentUid = 0;
                    adapter.seats = this.micList;
                    adapter.clickListener = new GiftPanelClickListener(this, 0);
                    Bitmap bitmap = AppUtils.scaleBitmap(BitmapFactory.decodeResource(adapterContext.getResources(),
                            R.drawable.drawable_02fb), AppUtils.dpToPxDefault(7.0F), AppUtils.dpToPxDefault(8.5F));
                    AlignedImageSpan imageSpan = new AlignedImageSpan(adapterContext, bitmap, 0);
                    (adapter.hostLabel = new SpannableString("0")).setSpan(imageSpan, 0, 1, 33);
                    this.micAdapter = adapter;
                    this.micRecyclerView.setAdapter(adapter);
                    this.micLayout.setVisibility(View.VISIBLE);

                    this.micInviteIcon = (ImageView) rootView.findViewById(R.id.mic_invite_icon);
                    // The invite, voice and mute icons share one listener class in modes 0, 1 and
                    // 2.
                    this.micInviteIcon.setOnClickListener(new AudioControlClickListener(this, 0));
                    this.micVoiceOnIcon = (ImageView) rootView.findViewById(R.id.mic_voice_on_icon);
                    this.micVoiceOnIcon.setOnClickListener(new AudioControlClickListener(this, 1));
                    this.micMuteIcon = (ImageView) rootView.findViewById(R.id.mic_mute_icon);
                    this.micMuteIcon.setOnClickListener(new AudioControlClickListener(this, 2));
                    // Target 0 (no pick) matches a seat only if a member uid is 0; otherwise
                    // selectedMic is -1 and the controls hide.
                    this.selectedMic = this.findMicIndex(this.targetUid);
                    this.updateMicState(this.targetUid);
                } else {
                    this.micLayout.setVisibility(View.GONE);
                }

                // Only panel type 1 clears the chosen gift; panel type 3 keeps the previous
                // giftId.
                this.giftId = 0;
                View rollRoot = rootView.findViewById(R.id.roll_root);
                View lianziRoot = rootView.findViewById(R.id.lianzi_root);
                rollRoot.setVisibility(View.VISIBLE);
                lianziRoot.setVisibility(View.GONE);
                String tabKey = Utils.getResString(R.string.string_0584);

                // The loop runs at most once, because selectedCategory holds a single entry.
                if (this.categoryGifts != null && this.categoryGifts.containsKey(tabKey)) {
                    this.selectedCategory.clear();
                    this.selectedCategory.put(tabKey, (ArrayList) this.categoryGifts.get(tabKey));
                    for (Map.Entry entry : (Set<Map.Entry>) this.selectedCategory.entrySet()) {
                        this.selectedUserAvatar.setTag(entry);
                        this.selectedUserAvatar.setOnClickListener(tabClickListener);
                    }
                }

                // Each key of the activity's game map becomes a 50 x 36 dp tab in the selectUser
                // row, tagged with its map entry.
                if (this.activity.getGameMap() != null && this.activity.getGameMap().size() > 0) {
                    Iterator iterator = this.activity.getGameMap().entrySet().iterator();

                    while (iterator.hasNext()) {
                        int tab = AppUtils.dpToPxDefault(50.0F);
                        int text = AppUtils.dpToPxDefault(36.0F);

                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tab, text);
                        lp.gravity = Gravity.CENTER_VERTICAL;
                        lp.leftMargin = AppUtils.dpToPxDefault(4.0F);
                        lp.rightMargin = AppUtils.dpToPxDefault(5.0F);

                        Map.Entry entry = (Map.Entry) iterator.next();
                        String key = (String) entry.getKey();

                        GiftTitleBtnView tabText = new GiftTitleBtnView(this.activity, null, 0);
                        tabText.showBottomLine = false;
                        tabText.lineX = 30;
                        tabText.lineOffset = 15;
                        (tabText.paint = new Paint()).setColor(Color.parseColor("#FFDD33"));
                        tabText.setText(key);
                        tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPxDefault(12.0F));
                        tabText.setTextColor(Color.parseColor("#B2B2B2"));
                        tabText.setTag(entry);
                        tabText.setOnClickListener(tabClickListener);
                        tabText.setShowBottomLine(false);
                        tabText.setGravity(Gravity.CENTER);
                        this.selectUser.addView(tabText, lp);
                    }

                    // The first tab is styled as selected (white, 13 dp, underline) while the rest
                    // stay grey at 12 dp; its gifts fill the pager.
                    GiftTitleBtnView firstTab = (GiftTitleBtnView) this.selectUser.getChildAt(0);
                    firstTab.setTextColor(Color.WHITE);
                    firstTab.setShowBottomLine(true);
                    firstTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPxDefault(13.0F));

                    String firstKey = firstTab.getText().toString();
                    this.currentGifts = new ArrayList();
                    this.currentGifts.addAll((Collection) this.activity.getGameMap().get(firstKey));

                    // eight gifts per page
                    if (this.currentGifts.size() % 8 == 0) {
                        this.pageCount = this.currentGifts.size() / 8;
                    } else {
                        // For example, 17 gifts give 2 full pages plus one more, 3 in all; 16 give
                        // 2; 0 give 0 pages and no dots.
                        this.pageCount = this.currentGifts.size() / 8 + 1;
                    }

                    this.addPageIndicators(this.pageCount);
                    this.giftPager.setOnPageChangeListener(
                            new PageChangeListener(this, 10));
                    this.giftPager.setAdapter(
                            new GiftPagerAdapter(this.context, this.currentGifts, firstKey, this));
                    // Keeps every page alive. ViewPager raises a limit below 1 to 1, so 0 pages
                    // still work.
                    this.giftPager.setOffscreenPageLimit(this.pageCount);
                }
            } else if (panelType == 3) {
                View rollRoot = rootView.findViewById(R.id.roll_root);
                View lianziRoot = rootView.findViewById(R.id.lianzi_root);
                rollRoot.setVisibility(View.GONE);
                lianziRoot.setVisibility(View.VISIBLE);
                this.tabContainer.setVisibility(View.GONE);
                // giftListType 2 shows the bag, any other value the normal list.
                ArrayList pageData = this.giftListType == 2 ? this.bagGifts : this.normalGifts;

                // A null list leaves the pager without adapter or dots.
                if (pageData != null) {
                    if (pageData.size() % 8 == 0) {
                        this.pageCount = pageData.size() / 8;
                    } else {
                        this.pageCount = pageData.size() / 8 + 1;
                    }

                    this.addPageIndicators(this.pageCount);
                    this.giftPager.setOnPageChangeListener(
                            new PageChangeListener(this, 10));
                    this.giftPager.setAdapter(
                            new SimpleGiftPagerAdapter(this.context, pageData, this));
                }

                // This view gets its own listener in mode 1, used only in panel type 3.
                rootView.findViewById(R.id.id_0086)
                        .setOnClickListener(new GiftPanelClickListener(this, 1));
            }

            this.dialogHelper.showDialog(this.activity, rootView, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, R.style.DialogTheme_02fa);
            // The dismiss listener in mode 8 receives the close, from either user action or
            // dismissGiftDialog.
            this.dialogHelper.setOnDismissListener(
                    new DismissListener(this, 8));
        }
    }

    /**
     * Ignored when the fragment is not attached. Otherwise the user is added once to recentUsers
     * (by equals), becomes the recipient, and the activity opens the gift panel.
     */
    public final void selectUser(UserBean user) {
        if (!this.isAdded()) {
            return;
        }
        // defaultUsers serves as the lock; recentUsers and the target fields change only inside it
        // here.
        synchronized (defaultUsers) {
            if (!this.recentUsers.contains(user)) {
                this.recentUsers.add(user);
            }

            this.targetUid = user.getUid();
            this.targetNickname = user.getNickname();
            this.activity.openGiftPanel();
        }

    }

    /**
     * Shows the combo banner with giftCount as text and the avatarUrl image, e.g. giftCount 5
     * shows "5". It then replaces any pending message 0 with a new one carrying arg1 100.
     */
    public final void showGiftCombo() {
        if (this.activity != null && this.activity.liveShowFragment != null) {
            View bannerLayout = this.activity.liveShowFragment.bannerLayout;
            if (bannerLayout != null) {
                // isShown is also false when a parent is hidden; only the banner's own visibility
                // is set here.
                if (!bannerLayout.isShown()) {
                    this.activity.liveShowFragment.bannerLayout.setVisibility(View.VISIBLE);
                }

                this.activity.liveShowFragment.noticeText
                        .setText("" + this.giftCount);
                this.imageLoader.displayImage(this.avatarUrl,
                        this.activity.liveShowFragment.rankImage);
                // Removing first keeps at most one combo message queued at a time.
                this.resultHandler.removeMessages(0);
                Message message = new Message();
                message.what = 0;
                message.arg1 = 100;
                this.resultHandler.sendMessage(message);
            }
        }
    }
}
