/*
 * Dispatches clicks on the live room's setup and control views by view id, and ignores a click
 * entirely when Utils.isFastClick reports it as too quick. The cases cover starting the show from
 * the typed text and showType, opening either the full room settings dialog or a small popup menu
 * depending on the settings panel's roomType, toggling the master avatar view, sharing to
 * platforms or the clipboard, opening the beauty panel, game tabs or a backdrop picker, and
 * switching the camera through EventBus. Sharing always goes through buildShareData, which fills
 * URL and content templates from stored preferences or the sorted share list. updateStatus keeps
 * the status text and icons in step with the chosen state and closes the popup opened by the
 * settings click.
 */
package app.telrafen.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AppSession;
import app.ui.adapter.MultiTypePagerAdapter;
import app.pk.PkRankAdapter;
import app.pk.PkPanel;
import org.greenrobot.eventbus.EventBus;
import app.dialog.TaggedHolder;
import app.dispatch.CallbackDispatcher;
import app.dispatch.TypedDelegate;
import app.telrafen.handler.TelraFenDismissListener;
import input.TextChangeDelegate;
import app.live.tasks.EditorActionHandler;
import app.live.tasks.RoomSettingClickListener;
import app.resource.ResourceLookup;
import app.dispatch3.MultiModeHandler;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.ShareData;
import com.elbetix.event.JinShanPushEvent;
import com.elbetix.rsparser.ResourceManager;
import com.elbetix.rtlviewpager.RtlViewPager;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.Coordinates;
import com.elbetix.utils.MultiTaskHandler;
import com.elbetix.view.ChangeMasterAvatarView;
import com.elbetix.view.PagerSlidTab;
import com.elbetix.view.PwdEditText;
import com.elbetix.view.TextSlidTab;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TelraFenClickHandler implements View.OnClickListener {
    /**
     * The settings panel whose roomType chooses between the full settings dialog (0) and the popup
     * menu; when it is null, the settings clicks do nothing.
     */
    public RoomSettingClickListener rechargePanel;
    public ImageView stateTwoIcon;
    public ImageView stateThreeIcon;
    public ImageView stateOneIcon;
    public ImageView moreIcon;
    public TextView statusText;
    public TextView hintText;
    public TextView graphicPlayer;
    /**
     * Created by a settings click when roomType is not 0, and dismissed by updateStatus if it is
     * still showing.
     */
    public PopupWindow popupWindow;
    /**
     * onClick uses this one as the Context for the keyboard service and the avatar animation, and
     * uses activity for room state and dialogs.
     */
    public TelraFenActivity telraFenActivity;
    public TelraFenActivity activity;
    public RelativeLayout inputPanel;
    public Button sendButton;
    public ImageView coverIcon;
    public EditText inputEdit;
    /**
     * Read when the show starts: together with unresolved coordinates, it makes a confirm dialog
     * appear instead of starting.
     */
    public boolean locationUnset;
    public ImageView shareIcon;
    public ImageView settingIcon;
    public ChangeMasterAvatarView masterAvatarView;
    /**
     * Set as the image of every ShareData that buildShareData returns.
     */
    public String shareImageUrl;
    public ImageView cameraIcon;
    public ImageView beautyIcon;
    public RelativeLayout showGeoRegion;
    public LinearLayout shareLayout;
    public LinearLayout settingLayout;
    public LinearLayout auctionGroup;
    public LinearLayout bottomLayout;
    public TextSlidTab slidingTab;
    public int showType;
    public int roomMode;
    // The show-type tabs (slidingTab, MultiTaskHandler.onIndexChanged: 0 video, 1 audio) show
    // either these three icons or the footer, and record the type in showType.
    public View topIcon;
    public View bottomIcon;
    public View extraIcon;
    public View footerLayout;
    public int lastIndex;

    /**
     * Reverses the avatar click: plays anim_0010 on the avatar view, hides it and shows the send
     * button again, which that click had made invisible.
     */
    public final void showMasterAvatar() {
        Animation alphaAnim = AnimationUtils.loadAnimation(this.telraFenActivity, R.anim.anim_0010);
        this.masterAvatarView.setAnimation(alphaAnim);
        alphaAnim.start();
        this.masterAvatarView.setVisibility(View.GONE);
        this.sendButton.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null when there are no stored templates and no type 2 shares, or when the stored
     * text fails to parse. Both paths fill {showid} and {roomId} in the URL and append "&source="
     * with the show id. For example, "live?room={roomId}" with show id 55 and room 9 becomes
     * "live?room=9&source=55".
     */
    public final ShareData buildShareData() {
        ShareData shareData = null;
        TelraFenActivity activity = this.activity;
        // The "mylive" entry in the "share" preferences holds a JSON array of share templates;
        // when it is absent or empty, the built-in share list is used.
        String share = ShowSelfApp.getInstance().getApplicationContext().getSharedPreferences("share", Context.MODE_PRIVATE).getString("mylive", null);
        if (TextUtils.isEmpty(share)) {
            List<ShareData> shares = new ArrayList();
            Iterator it = ResourceLookup.getSortedShares().iterator();
            while (it.hasNext()) {
                ShareData item = (ShareData) it.next();
                // Only shares of type 2 are candidates, and one of them is picked at random.
                if (item.getType() == 2) {
                    shares.add(item);
                }
            }
            if (shares.size() > 0) {
                shareData = shares.get(new Random().nextInt(shares.size()));
                shareData.setUrl(shareData.getUrl().replace("{showid}", "" + activity.loginInfo.getShowid()).replace("{roomId}", "" + activity.roomId) + "&source=" + activity.loginInfo.getShowid());
                shareData.setImage(this.shareImageUrl);
            }
        } else {
            try {
                JSONArray jsonArray = new JSONArray(share);
                JSONObject jsonObject = jsonArray.optJSONObject(new Random().nextInt(jsonArray.length()));
                shareData = new ShareData();
                // The content placeholders take the name and show id from AppUtils.getLoginInfo(),
                // while the URL uses activity.loginInfo.
                shareData.setContent(jsonObject.optString("content").replace("{nickname}", AppUtils.getLoginInfo().getUserName()).replace("{showid}", "" + AppUtils.getLoginInfo().getShowid()));
                shareData.setTitle(jsonObject.optString("title"));
                shareData.setImage(this.shareImageUrl);
                shareData.setUrl(jsonObject.optString("url").replace("{showid}", "" + activity.loginInfo.getShowid()).replace("{roomId}", "" + activity.roomId) + "&source=" + activity.loginInfo.getShowid());
            } catch (JSONException e) {
                e.getMessage();
                Toast toast = Utils.toast;
            }
        }
        return shareData;
    }

    /**
     * The click cases pass platform codes 7, 6 and 8. The share data may be null when
     * buildShareData finds nothing.
     */
    public final void shareToPlatform(int platform) {
        TelraFenActivity activity = this.activity;
        app.base.AppUtils.share(platform, activity, buildShareData(), new MultiModeHandler(activity, new AppSession(18), 0));
    }

    /**
     * States 1 and 2 show only their own icon with their own text. Any other value, such as 0,
     * shows all three icons with string_058f.
     */
    public final void updateStatus(int selectedState) {
        switch (selectedState) {
            case 1:
                this.statusText.setText(Utils.getStringRes(R.string.string_03c6));
                this.stateOneIcon.setVisibility(View.VISIBLE);
                this.stateTwoIcon.setVisibility(View.GONE);
                this.stateThreeIcon.setVisibility(View.GONE);
                break;
            case 2:
                this.statusText.setText(Utils.getStringRes(R.string.string_062f));
                this.stateOneIcon.setVisibility(View.GONE);
                this.stateTwoIcon.setVisibility(View.VISIBLE);
                this.stateThreeIcon.setVisibility(View.GONE);
                break;
            default:
                this.statusText.setText(Utils.getStringRes(R.string.string_058f));
                this.stateTwoIcon.setVisibility(View.VISIBLE);
                this.stateOneIcon.setVisibility(View.VISIBLE);
                this.stateThreeIcon.setVisibility(View.VISIBLE);
                break;
        }
        // Picking a state also closes the settings popup if it is open.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    @Override
    public final void onClick(View v) {
        Context context = this.telraFenActivity;
        final TelraFenActivity activity = this.activity;
        // A click counted as too fast is dropped before any case runs.
        if (!Utils.isFastClick()) {
            String inputText;
            switch (v.getId()) {
                case R.id.id_00d7:
                    // With activity.isLeaving set, any show type can start, but a confirm dialog
                    // appears first when locationUnset is true and both coordinates still equal
                    // Double.MIN_VALUE. Without it, only showType 1 (audio) can start, and other
                    // types get a toast.
                    if (activity.isLeaving) {
                        // Location has not been resolved yet
                        if (this.locationUnset && Coordinates.latitude == Double.MIN_VALUE && Coordinates.longitude == Double.MIN_VALUE) {
                            Utils.showConfirmDialog(activity, null, activity.getResources().getString(R.string.string_028c), null, 0, activity.getResources().getString(R.string.string_0176), activity.getResources().getColor(R.color.color_008a), new TypedDelegate(this, 17), true);
                        } else {
                            inputText = this.inputEdit.getText().toString();
                            // The typed text goes to the activity with the show type, and then the
                            // input panel and hint are hidden.
                            activity.setShowType(this.showType, inputText);
                            this.inputPanel.setVisibility(View.GONE);
                            this.hintText.setVisibility(View.GONE);
                        }
                    } else if (this.showType == 1) {
                        inputText = this.inputEdit.getText().toString();
                        activity.setShowType(this.showType, inputText);
                        this.inputPanel.setVisibility(View.GONE);
                        this.hintText.setVisibility(View.GONE);
                    } else {
                        Utils.showToast(R.string.string_0196);
                    }
                    ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
                    break;
                case R.id.id_0237:
                case R.id.id_033f:
                case R.id.id_0340:
                case R.id.id_08a9:
                    {
                        RoomSettingClickListener panel = this.rechargePanel;
                        // roomType 0 rebuilds the full settings dialog on every click; any other
                        // roomType shows the popup menu instead.
                        if (panel != null) {
                            if (panel.roomType == 0) {
                                Activity panelActivity = panel.activity;
                                // rootView has to be inflated here before the view pager and
                                // tab strip can be looked up inside it.
                                panel.viewPager = (RtlViewPager) (panel.rootView = LayoutInflater.from(panelActivity).inflate(R.layout.layout_telra_fen_click_handler_on_click_0194, null))
                                        .findViewById(R.id.view_pager_0523);
                                panel.slidingTab = (PagerSlidTab) panel.rootView.findViewById(R.id.slid_tab_06c8);
                                View exchangePage = LayoutInflater.from(panelActivity).inflate(R.layout.layout_telra_fen_click_handler_on_click_0195, null);
                                exchangePage.findViewById(R.id.id_02ee).setOnClickListener(panel);
                                exchangePage.findViewById(R.id.id_032d).setOnClickListener(panel);
                                ((TextView) exchangePage.findViewById(R.id.id_07ba)).setText(Utils.getStringRes(R.string.string_0603));
                                ((TextView) exchangePage.findViewById(R.id.id_07bb)).setText(Utils.getStringRes(R.string.string_0604));
                                ((Button) exchangePage.findViewById(R.id.id_00cd)).setOnClickListener(panel);
                                // The price field starts at the minimum ticket value from
                                // ResourceManager.
                                panel.priceInput = (EditText) exchangePage.findViewById(R.id.resizing_text_edit_text);
                                panel.minPriceLong = ResourceManager.getMinTicket();
                                panel.priceInput.setText("" + panel.minPriceLong);
                                panel.inputMethodManager = (InputMethodManager) panelActivity.getSystemService("input_method");
                                panel.priceInput.setOnEditorActionListener(new EditorActionHandler(0, panel));
                                View passwordPage = LayoutInflater.from(panelActivity).inflate(R.layout.layout_telra_fen_click_handler_on_click_0193, null);
                                (panel.confirmButton = (Button) passwordPage.findViewById(R.id.confirm_button_00ce)).setOnClickListener(panel);
                                (panel.passwordInput = (PwdEditText) passwordPage.findViewById(R.id.pwd_edit_text))
                                        .setmTextChangeListener(new TextChangeDelegate(panel, 6));
                                // tabViews is cleared before refilling so repeated clicks do not
                                // stack extra pages. The order fixes page 0 as exchange and page 1
                                // as password, matching the order of the titles and icons below.
                                ArrayList pages = panel.tabViews;
                                pages.clear();
                                pages.add(exchangePage);
                                pages.add(passwordPage);
                                MultiTypePagerAdapter adapter = new MultiTypePagerAdapter(2);
                                adapter.pages = pages;
                                panel.viewPager.setAdapter(adapter);
                                // Sets a 4 dp gap between the exchange and password pages.
                                panel.viewPager.setPageMargin(AppUtils.dpToPxDefault(4.0F));
                                panel.itemList = new ArrayList<>();
                                panel.itemListCopy = new ArrayList<>();
                                panel.itemList.add(Utils.getStringRes(R.string.string_058e));
                                panel.itemList.add(Utils.getStringRes(R.string.string_03c6));
                                panel.itemListCopy.add(Integer.valueOf(R.drawable.drawable_03bd));
                                panel.itemListCopy.add(Integer.valueOf(R.drawable.drawable_0328));
                                // Splits the screen width less 50 dp evenly across the titles. For
                                // example, 1080 px at a density of 3 gives (1080 - 150) / 2 = 465
                                // px per tab.
                                panel.slidingTab.setTabWidth((AppUtils.getScreenWidth() - AppUtils.dpToPxDefault(50.0F))
                                        / panel.itemList.size());
                                PagerSlidTab slidTab = panel.slidingTab;
                                RtlViewPager viewPager = panel.viewPager;
                                ArrayList titles = panel.itemList;
                                ArrayList icons = panel.itemListCopy;
                                // The strip needs its pager, titles and icons set before
                                // populateTabs builds the tabs. Its page listener is added to the
                                // pager so swipes reach the strip.
                                slidTab.viewPager = viewPager;
                                slidTab.titles = titles;
                                slidTab.icons = icons;
                                viewPager.addOnPageChangeListener(slidTab.pageChangeListener);
                                slidTab.populateTabs();
                                int currentTab = panel.currentTab;
                                int tabMode = panel.tabMode;
                                // Highlights the tab stored in panel.currentTab.
                                PagerSlidTab.updateTabStyles(panel.slidingTab, currentTab);
                                panel.currentTab = currentTab;
                                panel.rootView.findViewById(R.id.id_079d).setOnClickListener(panel);
                                // The dialog helper is created once and kept on the panel; the
                                // id_0493 case shows its dialog again later.
                                if (panel.securityDialog == null) {
                                    panel.securityDialog = new DialogHelper();
                                }
                                // Shows the settings view centred, as wide as the screen and as
                                // tall as its content, using the WindowAnim_02e9 style.
                                panel.securityDialog.showDialogWithAnimation(panel.activity, panel.rootView, Gravity.CENTER, AppUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, R.style.WindowAnim_02e9);
                                return;
                            }
                            // Both menu items route back to this onClick, as the id_0493 and
                            // id_046e cases.
                            View menuContentView = LayoutInflater.from(activity).inflate(R.layout.layout_telra_fen_click_handler_on_click, null);
                            menuContentView.findViewById(R.id.id_0493).setOnClickListener(this);
                            menuContentView.findViewById(R.id.id_046e).setOnClickListener(this);
                            TextView tv_current_level_num_txt = (TextView) menuContentView.findViewById(R.id.tv_current_level_num_txt);
                            int roomType = 0;
                            if (this.rechargePanel != null) {
                                roomType = this.rechargePanel.roomType;
                            }
                            // roomType 1 and 2 each get their own label; other values keep the
                            // text from the layout.
                            if (roomType == 1) {
                                tv_current_level_num_txt.setText(R.string.string_03cd);
                            } else if (roomType == 2) {
                                tv_current_level_num_txt.setText(R.string.string_03ce);
                            }
                            // The popup is 180 by 80 dp, focusable and touchable outside, with an
                            // empty bitmap background.
                            this.popupWindow = new PopupWindow(menuContentView, AppUtils.dpToPxDefault(180.0f), AppUtils.dpToPxDefault(80.0f));
                            this.popupWindow.setFocusable(true);
                            this.popupWindow.setOutsideTouchable(true);
                            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
                            // The popup drops below auctionGroup with a 6.5 dp vertical offset.
                            this.popupWindow.showAsDropDown(this.auctionGroup, 0, AppUtils.dpToPxDefault(6.5f));
                            return;
                        }
                        break;
                    }
                case R.id.avatar_024d:
                    {
                        ((InputMethodManager) this.inputEdit.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        this.sendButton.setVisibility(View.INVISIBLE);
                        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_000f);
                        this.masterAvatarView.setAnimation(anim);
                        anim.start();
                        this.masterAvatarView.setVisibility(View.VISIBLE);
                        // The avatar view starts checked when graphicPlayer's text equals
                        // string_03c5.
                        this.masterAvatarView.setIsCheck(this.graphicPlayer.getText().toString().equals(Utils.getStringRes(R.string.string_03c5)));
                        return;
                    }
                case R.id.back_btn_live:
                    activity.finish();
                    return;
                // Each share button shares with its platform code and tracks an event under the
                // same number. It reports the share through sendShareResult unless
                // activity.isExited is set.
                case R.id.id_0384:
                    shareToPlatform(7);
                    AppUtils.trackAdjustEventById(7);
                    if (!activity.isExited) {
                        activity.sendShareResult();
                        return;
                    }
                    break;
                case R.id.id_0385:
                    shareToPlatform(6);
                    AppUtils.trackAdjustEventById(6);
                    if (!activity.isExited) {
                        activity.sendShareResult();
                        return;
                    }
                    break;
                case R.id.id_0386:
                    {
                        AppUtils.trackAdjustEventById(9);
                        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService("clipboard");
                        ShareData shareData = buildShareData();
                        // Copies the share URL, or an empty string when no share data could be
                        // built. Event 9 is tracked, but no share result is reported.
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", shareData != null ? shareData.getUrl() : ""));
                        Utils.showToast(R.string.string_03d8);
                        return;
                    }
                case R.id.id_0387:
                    shareToPlatform(8);
                    AppUtils.trackAdjustEventById(8);
                    if (!activity.isExited) {
                        activity.sendShareResult();
                        return;
                    }
                    break;
                case R.id.id_0389:
                    // showGeoRegion is hidden only when inputPanel is set; the beauty panel opens
                    // either way.
                    if (this.inputPanel != null) {
                        this.showGeoRegion.setVisibility(View.GONE);
                    }
                    activity.showBeautyPanel(0);
                    return;
                case R.id.id_038a:
                    if (this.inputPanel != null) {
                        this.showGeoRegion.setVisibility(View.GONE);
                    }
                    activity.showGameTabs(0);
                    return;
                case R.id.id_0394:
                    // The camera switch is posted as an event, so whichever subscriber handles
                    // JinShanPushEvent performs it.
                    EventBus.getDefault().post(new JinShanPushEvent(JinShanPushEvent.Type.SWITCH_CAMERA));
                    return;
                case R.id.id_0465:
                    {
                        if (activity.shareDialog == null) {
                            activity.shareDialog = new DialogHelper();
                        }
                        // A new backdrop picker is built only while the share dialog is not
                        // showing; otherwise the click does nothing.
                        if (!activity.shareDialog.isShowing()) {
                            PkPanel backdropPanel = new PkPanel();
                            HashMap selectedMap = backdropPanel.cache = new HashMap<>();
                            ArrayList backdropList = backdropPanel.items = new ArrayList<>();
                            backdropPanel.activity = activity;
                            Context applicationContext = activity.getApplicationContext();
                            LoginResultInfo loginInfo = backdropPanel.loginInfo = AppUtils.getLoginInfo();
                            View contentView = View.inflate(applicationContext, R.layout.layout_telra_fen_click_handler_on_click_01cb, null);
                            backdropPanel.headerView = contentView;
                            // The current backdrop comes from the "backdropId" intent extra and
                            // defaults to 0.
                            backdropPanel.state = activity.getIntent().getIntExtra("backdropId", 0);
                            backdropPanel.recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view_0639);
                            // Fits four items in the screen width less 75 dp. For example, 1080 px
                            // at a density of 3 gives (1080 - 225) / 4 = 213 px.
                            int itemWidth = (AppUtils.getScreenWidth() - AppUtils.dpToPxDefault(75.0F)) / 4;
                            PkRankAdapter backdropAdapter = new PkRankAdapter(R.layout.layout_telra_fen_click_handler, null);
                            backdropAdapter.size = itemWidth;
                            backdropPanel.adapter = backdropAdapter;
                            LinearLayoutManager manager = new LinearLayoutManager(activity);
                            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            backdropPanel.recyclerView.setLayoutManager(manager);
                            backdropPanel.recyclerView.setAdapter(backdropPanel.adapter);
                            backdropPanel.adapter.onItemClickListener = new CallbackDispatcher(backdropPanel, 13);
                            selectedMap.clear();
                            backdropList.clear();
                            TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                            // Locale.ROOT keeps the user id in ASCII digits whatever the device
                            // locale is.
                            String url = BaseHttpRequest.getApiUrl(1,
                                    String.format(Locale.ROOT, "yrooms/users/%d/backdrop", Integer.valueOf(loginInfo.getUserId())));
                            ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
                            // The POST result goes to MultiTaskHandler together with the panel and
                            // the URL.
                            new BaseHttpRequest(url, params, parser, activity).requestPost(new MultiTaskHandler(backdropPanel, url));
                            // The request is already sent when this check runs, so a destroyed
                            // page still gets the request but no dialog.
                            if (activity.isPageDestroyed()) {
                                break;
                            }
                            // Shows the picker at the bottom, full width and as tall as its
                            // content, and attaches a mode 2 dismiss listener.
                            activity.shareDialog.showDialog(activity, contentView, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, R.style.DialogTheme_02fa);
                            activity.shareDialog.setOnDismissListener(new TelraFenDismissListener(activity, 2));
                            return;
                        }
                        break;
                    }
                case R.id.id_046e:
                    // Asks for confirmation; PopupActionListener handles the choice for this
                    // handler.
                    Utils.showConfirmDialog(activity, "", Utils.getStringRes(R.string.string_0599), Utils.getStringRes(R.string.string_0260), Utils.getColor(R.color.color_0089), Utils.getStringRes(R.string.string_02bf), Utils.getColor(R.color.color_008a), new PopupActionListener(this), true);
                    return;
                case R.id.id_0493:
                    {
                        // This id comes from the popup menu, which is shown only when
                        // rechargePanel is non-null; the panel is read here without a check.
                        RoomSettingClickListener panel = this.rechargePanel;
                        DialogHelper dialogHelper = panel.securityDialog;
                        // Shows the existing settings dialog again instead of rebuilding it.
                        // Nothing happens if it was never built or is already showing.
                        if (dialogHelper != null && !dialogHelper.isShowing()) {
                            Dialog dialog = panel.securityDialog.dialog;
                            if (dialog != null) {
                                dialog.show();
                                return;
                            }
                        }
                        break;
                    }
                case R.id.id_07fd:
                    this.hintText.setVisibility(View.GONE);
                    return;
                // Any other view id is ignored.
                default:
                    break;
            }
        }
    }
}
