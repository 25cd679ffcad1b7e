/*
 * A fragment that shows a pull-to-refresh list of rooms grouped by theme, with a banner header, a
 * game animation button and, when the server asks for it, a language-choice dialog. Server results
 * come in through the static onHallDataResult as an event id plus a parameter map. Event 20017
 * replaces the whole hall (themes, banners, language, button settings), and event 20018 appends a
 * page of rooms to the last theme. themeList keeps the rooms grouped by theme, and roomList keeps
 * a flat copy that is fed to roomAdapter. initView must run before any result arrives, because the
 * result handler uses refreshView, roomListView, footerHelper and roomAdapter. EventBus
 * registration in onCreate is paired with unregistration in onDestroy, and getMessage handles
 * keyed ShowEvents.
 */
package app.show.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elbetix.R;
import com.elbetix.domain.LanguageBean;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.show.bean.ShowRoomThemeInfo;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.MultiTaskHandler;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.view.PullToRefreshAnchorView;
import com.elbetix.view.RecomLanguageView;
import com.elbetix.view.hall.CategoryRoomListView;
import com.elbetix.view.hall.HallHeader;
import com.opensource.svgaplayer.SVGAImageView;
import com.showself.utils.Utils;

import app.ui.adapter.RoomThemeAdapter;
import app.resource.ResourceLookup;
import app.dialog.DismissListener;
import app.dialog.MessageStore;
import app.dialog.TaggedHolder;
import app.telrafen.member.TypedHandler;
import app.telrafen.ui.DismissDialogClickListener;
import app.telrafen.ui.HeaderRefreshListener;
import app.telrafen.ui.SharedHolders;
import app.telrafen.ui.StatusViewController;
import app.callback3.CallbackDispatcher2;
import app.dispatch.CallbackDispatcher;
import app.dispatch.TypedDelegate;
import app.hall.ShowEvent;
import app.liveshow.fragment.BaseViewFragment;
import app.liveshow.fragment.TimedTask;
import app.landavia.FateViewHolder;
import app.misc.helpers.RadioCheckListener;
import app.misc.helpers.VariantHolder;
import app.api.StreamUtils;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Acts as refreshView's header refresh listener, and as a TimedTask through getLastTime and
 * execute.
 */
public class HallFragment extends BaseViewFragment implements HeaderRefreshListener, TimedTask{
    /**
     * Set to the first filtered language's id just before the dialog opens, which matches the view
     * checked by checkOnly(0).
     */
    public int selectedLanguageId; // 弹框里选择的语言id
    public PullToRefreshAnchorView refreshView;
    public CategoryRoomListView roomListView;
    public View footerView;
    public View headerContainer;
    public RelativeLayout backgroundLayout;
    public StatusViewController footerHelper;
    public RoomThemeAdapter roomAdapter;
    /**
     * Number of rooms in the last theme; updated after a full load and after each appended page.
     */
    public int roomCount = 0;
    /**
     * Set true after a full load that brings themes; after a page, stays true only if that page
     * held at least 20 rooms.
     */
    public boolean hasMore = false;
    /**
     * Cleared at the start of every result, whether it succeeded or not.
     */
    public boolean loading = false;
    public final LinkedList<ShowRoomThemeInfo> themeList = new LinkedList<>();
    /**
     * Flat concatenation of every theme's rooms in theme order; rebuilt on a full load and
     * extended on each page.
     */
    public final ArrayList roomList = new ArrayList<>();
    public ImageView closeButton;
    /**
     * The header background colour is taken only from the first successful full load; later loads
     * leave it alone.
     */
    public boolean firstLoad = true;
    /**
     * Returned as-is by getLastTime.
     */
    public long timestamp;
    public SVGAImageView gameSvgaView;
    /**
     * A value of 1 shows the game animation and any other value hides it; a response without the
     * key keeps the previous value.
     */
    public int showButtonIcon;
    public String buttonUrl;
    /**
     * Created on the first recommend-anchor event; while its loading flag is set, later events
     * skip the request.
     */
    public FateViewHolder recommendState;

    /**
     * Cleared in onDestroy before super runs.
     */
    public TypedHandler pendingCallback = new TypedHandler(this, 17);

    /**
     * objArr[0] must be an int event id and objArr[1] a HashMap or null; with a null map only the
     * header reset, the loading flag and the progress dismissal happen.
     */
    public static void onHallDataResult(HallFragment that, Object[] objArr) {
        ArrayList objList = that.roomList;
        LinkedList<ShowRoomThemeInfo> themelist = that.themeList;
        that.refreshView.resetHeader();
        that.loading = false;
        int eventID = (int) objArr[0];
        HashMap<String, Object> param = (HashMap<String, Object>) objArr[1];
        if (param != null) {
            // The map must carry statuscode, and for 20017 also needSelect and firstLanguageId,
            // because unboxing a missing key throws NullPointerException.
            int statusCode = (int) param.get("statuscode");
            String desc = (String) param.get("message");
            switch (eventID) {
                case 20017:
                    if (statusCode == 0) {
                        AbstractCollection newThemelist = (LinkedList<ShowRoomThemeInfo>) param.get("themelist");
                        ArrayList<LanguageBean> hallLangs = (ArrayList<LanguageBean>)param.get("languages");
                        int needSelect = (int)param.get("needSelect");
                        final int language_id = (int)param.get("firstLanguageId");
                        // The server's first language id is written to the login info and to the
                        // language_id preferences under pre_language_id, whether or not the dialog
                        // is shown.
                        ShowSelfApp.getInstance();
                        LoginResultInfo loginInfo = AppUtils.getLoginInfo();
                        loginInfo.setLanguageId(language_id);
                        AppUtils.saveLoginInfo(loginInfo);
                        SharedPreferences.Editor languageEditor = ShowSelfApp.appContext.getSharedPreferences("language_id", Context.MODE_PRIVATE).edit();
                        languageEditor.putInt("pre_language_id", language_id);
                        languageEditor.apply();

                        // The dialog appears only when needSelect is 1 and at least one language
                        // is left after filtering.
                        if (needSelect == 1) {  // 需要选择语言
                            List<LanguageBean> languageBeans = ResourceLookup.filterLanguagesByIds(hallLangs);

                            if (languageBeans.size() > 0) {
                                that.selectedLanguageId = languageBeans.get(0).getId();
                                // 构建语言选择弹框
                                CallbackDispatcher dialogHolder = SharedHolders.sharedDialog;
                                FragmentActivity activity = that.getActivity();
                                MessageStore languageCallback = new MessageStore(that, hallLangs, 27);
                                View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_hall_fragment_on_hall_data_result, null);
                                Dialog dialog = new Dialog(activity, R.style.DialogTheme_00ff);
                                dialog.setContentView(dialogView);
                                dialogHolder.target = dialog;
                                Window window = dialog.getWindow();
                                WindowManager.LayoutParams attributes = window.getAttributes();
                                window.setWindowAnimations(R.style.WindowAnim_02e9);
                                attributes.width = AppUtils.dpToPxDefault(300.0F);
                                ((Dialog) dialogHolder.target).setCancelable(false);
                                TextView confirmView = (TextView) dialogView.findViewById(R.id.confirm_view);
                                LinearLayout container = (LinearLayout) dialogView.findViewById(R.id.container_0454);
                                TypedDelegate checkCallback = new TypedDelegate(languageCallback, 15);
                                // checkGroup holds the list of language views and the check
                                // callback; each RadioCheckListener gets that view's index in the
                                // list.
                                VariantHolder checkGroup = new VariantHolder(0, false);
                                ArrayList<RecomLanguageView> languageViews = new ArrayList<>();
                                checkGroup.first = languageViews;
                                checkGroup.second = checkCallback;
                                View languageLayout = LayoutInflater.from(activity).inflate(R.layout.layout_hall_fragment_on_hall_data_result_00d6, null);
                                LinearLayout firstRow = (LinearLayout) languageLayout.findViewById(R.id.tab_layout_04a8);
                                LinearLayout moreRow = (LinearLayout) languageLayout.findViewById(R.id.more_row);
                                // The second row is made visible even when there are three or
                                // fewer languages and it stays empty.
                                moreRow.setVisibility(View.VISIBLE);
                                int itemHeight = AppUtils.dpToPxDefault(26.0F);
                                // All language views share this one params object.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight);
                                params.leftMargin = AppUtils.dpToPxDefault(10.0F);
                                params.rightMargin = AppUtils.dpToPxDefault(10.0F);
                                params.topMargin = AppUtils.dpToPxDefault(10.0F);
                                params.bottomMargin = AppUtils.dpToPxDefault(8.0F);
                                // 前三个语言放第一行，其余放下面
                                List<LanguageBean> firstLanguages = languageBeans;
                                // Example with 5 languages: the first row gets indices 0 to 2, and
                                // the second row gets 3 and 4 through i + 3, so the listener
                                // indices match the order in languageViews.
                                List<LanguageBean> moreLanguages = new ArrayList<>();
                                if (languageBeans.size() > 3) {
                                    firstLanguages = languageBeans.subList(0, 3);
                                    moreLanguages = languageBeans.subList(3, languageBeans.size());
                                }
                                for (int i = 0; i < firstLanguages.size(); i++) {
                                    RecomLanguageView languageView = new RecomLanguageView(activity, null);
                                    languageView.setGravity(Gravity.CENTER);
                                    languageView.setText(firstLanguages.get(i).getDisplayText());
                                    languageView.setTextSize(15);
                                    languageView.setOnCheckedChangeListener(new RadioCheckListener(checkGroup, i));
                                    languageView.setLayoutParams(params);
                                    languageView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                                    languageView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                                    languageViews.add(languageView);
                                    firstRow.addView(languageView);
                                }
                                if (moreLanguages.size() > 0) {
                                    for (int i = 0; i < moreLanguages.size(); i++) {
                                        RecomLanguageView languageView = new RecomLanguageView(activity, null);
                                        languageView.setGravity(Gravity.CENTER);
                                        languageView.setText(moreLanguages.get(i).getDisplayText());
                                        languageView.setTextSize(15);
                                        languageView.setOnCheckedChangeListener(new RadioCheckListener(checkGroup, i + 3));
                                        languageView.setLayoutParams(params);
                                        languageView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                                        languageView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                                        languageViews.add(languageView);
                                        moreRow.addView(languageView);
                                    }
                                }
                                // The first view is checked to match selectedLanguageId set above.
                                checkGroup.checkOnly(0);
                                container.addView(languageLayout);
                                ((Dialog) dialogHolder.target).setOnDismissListener(new DismissListener(languageCallback, 7));
                                confirmView.setOnClickListener(new DismissDialogClickListener(0));
                                ((Dialog) dialogHolder.target).show();
                            }
                        }
                        // poster feeds the list header, and middlePoster feeds the adapter's
                        // banners.
                        JSONArray hallBannerDataSet = (JSONArray) param.get("poster");
                        JSONArray roomBannerDataSet = (JSONArray) param.get("middlePoster");
                        if (that.firstLoad) {
                            that.firstLoad = false;
                            String backColor = "";
                            // The colour comes from the first poster; with no posters, backColor
                            // stays empty and setHeaderBackgroundColor changes nothing.
                            if (hallBannerDataSet != null && hallBannerDataSet.length() > 0) {
                                backColor = hallBannerDataSet.optJSONObject(0).optString("backColor");
                            }
                            that.setHeaderBackgroundColor(backColor);
                        }
                        that.roomListView.setUpHeaderDates(hallBannerDataSet);

                        RoomThemeAdapter adapter = that.roomAdapter;
                        adapter.bannerList = roomBannerDataSet;
                        // The adapter is told to place the middle banners and to redraw; its click
                        // listener is replaced on every full load.
                        adapter.bannerCount = 2;
                        adapter.needsRefresh = true;
                        adapter.itemClickListener = new ItemClickListener(that, 2);
                        if (param.containsKey("showButtonIcon")) {
                            that.showButtonIcon = (int) param.get("showButtonIcon");
                        }
                        if (param.containsKey("buttonUrl")) {
                            that.buttonUrl = (String) param.get("buttonUrl");
                        }
                        // Shows or hides the game animation from the showButtonIcon value just
                        // read.
                        that.updateGameSvga();

                        // Themes are replaced only when the new list is non-empty; otherwise the
                        // old themes, hasMore and footer state stay as they were.
                        if (newThemelist != null && !newThemelist.isEmpty()) {
                            themelist.clear();
                            themelist.addAll(newThemelist);
                            // Example: themes holding 4 and 6 rooms give roomCount 6, the size of
                            // the last theme.
                            that.roomCount = themelist.get(themelist.size() - 1).getRoominfolist().size();
                            that.hasMore = true;
                            that.footerHelper.setState(0);
                        }
                        // Rebuilt from every theme, so the 4 + 6 example gives 10 entries in theme
                        // order.
                        objList.clear();
                        if (themelist != null && themelist.size() > 0) {
                            for (ShowRoomThemeInfo themeInfo : themelist) {
                                objList.addAll(themeInfo.getRoominfolist());
                            }
                        }
                        that.roomAdapter.setRoomList(objList);
                        that.roomAdapter.notifyDataSetChanged();

					} else {
                        // A failed full load shows the server message; a failed page uses a toast
                        // instead.
                        Utils.showMessage(desc);
                    }
                    break;
                case 20018:
                    if (statusCode == 0) {
                        ArrayList newRooms = (ArrayList) param.get("rooms");

                        // Example: a page of 20 rooms keeps hasMore true; a page of 12, or an
                        // empty page, sets it false.
                        if (newRooms == null || newRooms.isEmpty()) {
                            that.hasMore = false;
                        } else {
                            if (newRooms.size() < 20) {
                                that.hasMore = false;
                            } else {
                                that.hasMore = true;
                            }
                            // Needs at least one theme from an earlier full load; the page is
                            // appended both to the last theme and to the flat list.
                            ShowRoomThemeInfo room = themelist.get(themelist.size() - 1);
                            room.getRoominfolist().addAll(newRooms);
                            objList.addAll(newRooms);
                            that.roomCount = room.getRoominfolist().size();
                        }
                        // Footer state 0 while more pages remain, state 3 once the list is
                        // finished.
                        if (that.hasMore) {
                            that.footerHelper.setState(0);
                        } else {
                            that.footerHelper.setState(3);
                        }
                        that.roomAdapter.setRoomList(objList);
                        that.roomAdapter.notifyDataSetChanged();
                    } else {
                        that.getActivity();
                        Utils.showToast(desc);
                    }
                    break;
                default:
                    break;
            }
        }
        // The progress indicator is dismissed for every outcome, including a null map and unknown
        // event ids.
        Utils.dismissProgress(that.getActivity());
    }

    @Override
    public View createView() {
        // Inflates the fragment layout with no parent; initView then finds its views through
        // rootView.
        return View.inflate(getActivity(), R.layout.hall_fragment, null);
    }

    @Override
    public void initView() {
        closeButton = (ImageView) rootView.findViewById(R.id.fragment_close);
        // The close button stays hidden until execute runs.
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new ItemClickListener(this, 0));
        headerContainer = rootView.findViewById(R.id.header_container);
        // The header height is 41dp plus the status bar height, so the header sits below the
        // status bar.
        int statusBarHeight = AppUtils.dpToPxDefault(41.0F);
        statusBarHeight = AppUtils.getStatusBarHeight() + statusBarHeight;
        headerContainer.setLayoutParams(new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        backgroundLayout = (RelativeLayout) rootView.findViewById(R.id.background_layout);

        roomListView = (CategoryRoomListView) rootView.findViewById(R.id.room_listview);
        footerHelper = new StatusViewController(getActivity());
        footerView = footerHelper.inflate2();
        roomAdapter = new RoomThemeAdapter(getActivity());
        MultiTaskHandler refreshHandler = new MultiTaskHandler(this, 25);
        HallHeader header = roomListView.header = new HallHeader(roomListView.getContext(), null);
        // The list receives a refresh handler and the header container, and uses the container as
        // the header background.
        roomListView.headerData = refreshHandler;
        roomListView.headerBackground = headerContainer;
        roomListView.addHeaderView(header);
        // The footer view from footerHelper goes under the rooms, and its state shows whether more
        // pages remain.
        roomListView.addFooterView(footerView);
        roomListView.setAdapter(roomAdapter);
        roomListView.setOnPosterScrollListener(new TypedDelegate(this, 26));

        refreshView = (PullToRefreshAnchorView) rootView.findViewById(R.id.pulltorefresh);
        refreshView.setOnHeaderRefreshListener(this);
        // A refresh starts as soon as the view is built; setUserVisibleHint starts another each
        // time the fragment becomes visible.
        refreshView.startRefresh();
        refreshView.setHeaderTextColor(R.color.message_divider_color);
        refreshView.setOnTouchListener(new ShowTouchListener(this,2));

        gameSvgaView = (SVGAImageView) rootView.findViewById(R.id.game_svga);
        gameSvgaView.setOnClickListener(new ItemClickListener(this, 1));
    }

    /**
     * Runs on the main thread, so the handlers below can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(ShowEvent event) {
        switch (event.key) {
            case "CATEGORY_UPDATE_STATUSBAR_COLOR":
                if (roomListView != null) {
                    roomListView.updateHeaderAlpha();
                }
                break;
            case "CATEGORY_ROOM_FRAGMENT_ITEM_CONTROL_POSTER":
                // event.show true pauses the poster scrolling, and false resumes it.
                if (event.show) {
                    roomListView.pausePosterScroll();
                } else {
                    roomListView.resumePosterScroll();
                }
                break;
            case "CATEGORY_SHOW_RECOMMOND_ANCHORS":
                // The host activity must be a HomeActivity. While its splash layout is visible, a
                // show flag is saved in the ad_path preferences and no request is sent.
                View splashLayout = ((HomeActivity) getActivity()).splashLayout;
                if (splashLayout != null && splashLayout.getVisibility() == View.VISIBLE) {
                    SharedPreferences.Editor editor = ShowSelfApp.appContext.getSharedPreferences("ad_path", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("show", true);
                    editor.apply();
                    return;
                }
                if (recommendState == null) {
                    FateViewHolder fateViewHolder = new FateViewHolder();
                    fateViewHolder.loading = false;
                    fateViewHolder.context = getActivity();
                    fateViewHolder.anchorView = refreshView;
                    recommendState = fateViewHolder;
                }
                FateViewHolder state = recommendState;
                // A request is already in progress for this holder, so the event is ignored.
                if (state.loading) {
                    break;
                }
                state.loading = true;
                // Posts to the recommend-anchor endpoint with a params holder and a JSON-object
                // parser; the response goes to a dispatcher bound to the holder.
                TaggedHolder messageStore = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                ResponseParser responseParser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
                String url = BaseHttpRequest.getApiUrl(1, "user/promotion/find/recommend/anchor");
                FragmentActivity activity = state.context;
                new BaseHttpRequest(url, messageStore, responseParser, activity).requestPost(new CallbackDispatcher2(state, 6));
                return;
            default:
                break;
        }
    }

    /**
     * Does nothing; loading starts from the refresh calls in initView and setUserVisibleHint.
     */
    @Override
    public void loadData() {

    }



    /**
     * An empty colour leaves both backgrounds unchanged. A colour that Color.parseColor rejects
     * makes both backgrounds white, while a value such as "#ff8800" is applied to both.
     */
    public void setHeaderBackgroundColor(String backColor) {
        if (!TextUtils.isEmpty(backColor)) {
            try {
                backgroundLayout.setBackgroundColor(Color.parseColor(backColor));
                refreshView.setHeaderBgColor(Color.parseColor(backColor));
            } catch (Exception e) {
                backgroundLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                refreshView.setHeaderBgColor(Color.parseColor("#ffffff"));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so getMessage receives events only during this
        // span.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // The handler reference is dropped before the fragment is torn down.
        pendingCallback = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Poster scrolling is paused while the fragment is paused and resumed in onResume.
        roomListView.pausePosterScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        roomListView.resumePosterScroll();
        // The animation is redone on each resume from the last known showButtonIcon value.
        updateGameSvga();
    }

    /**
     * Returns early before initView has found the view. It picks the Arabic asset when
     * Utils.isArabicLanguage is true, and it stops the animation whenever it hides it.
     */
    public void updateGameSvga() {
        if (gameSvgaView == null) {
            return;
        }
        if (showButtonIcon == 1) {
            gameSvgaView.setVisibility(View.VISIBLE);
            if (Utils.isArabicLanguage()) {
                new StreamUtils(ShowSelfApp.appContext)
                        .decodeFromAssets("svga/hall_game_svga_ar", new CallbackHandler(this.gameSvgaView, 12));
            } else {
                new StreamUtils(ShowSelfApp.appContext)
                        .decodeFromAssets("svga/hall_game_svga", new CallbackHandler(this.gameSvgaView, 12));
            }
        } else {
            gameSvgaView.setVisibility(View.GONE);
            Utils.stopSvga(gameSvgaView);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refreshes only when becoming visible and only once the view exists.
        if (isVisibleToUser && refreshView != null) {
            refreshView.startRefresh();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }



    @Override
    public long getLastTime() {
        // Returns the stored timestamp unchanged.
        return timestamp;
    }

    @Override
    public void execute() {
        // Shows the close button that initView hid, if the view has been created.
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

}
