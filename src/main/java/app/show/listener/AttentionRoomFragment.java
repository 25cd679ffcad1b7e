/*
 * Builds a room list whose header holds a tab group, an indicator image and an auto-scrolling
 * banner pager, with a status footer below the rows. initView registers a broadcast receiver for
 * the action "com.show.ui.hotRoomFragment", wires the list, adapter and pull-to-refresh view, then
 * starts a header refresh. onFinish resets paging and calls loadAttentionRooms, which posts the
 * paged request and records its start time for getLastTime, while execute reveals a manual refresh
 * button. The banner's auto-scroll is stopped in onPause and restarted in onResume, and the
 * receiver is unregistered in onDestroy.
 */
package app.show.listener;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ScreenBroadcastReceiver;
import androidx.fragment.app.FragmentActivity;

import app.telrafen.ui.FinishListener;
import app.telrafen.ui.StatusViewController;
import app.base.BaseActivity;
import app.dialog.TaggedHolder;
import app.hall.MessageEvent;
import app.liveshow.fragment.BaseViewFragment;
import app.liveshow.fragment.TimedTask;
import app.ui.adapter.AttentionRoomAdapter;
import app.view.ActionCallback;
import org.greenrobot.eventbus.EventBus;
import app.volley.ImageLoader;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.domain.GetAttentionRoomParser;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.MyViewPager;
import com.elbetix.view.PullToRefreshView;
import com.showself.utils.Utils;

import java.util.ArrayList;

public class AttentionRoomFragment extends BaseViewFragment implements FinishListener, AbsListView.OnScrollListener, TimedTask {

    public StatusViewController footerLoader;
    public PullToRefreshView refreshView;
    public RadioGroup.LayoutParams tabLayoutParams;
    public ScreenBroadcastReceiver alertDialog;
    public BaseActivity activity;

    public MyViewPager bannerPager;

    public RadioGroup tabGroup;
    public ImageView indicatorImage;
    public AttentionRoomAdapter bannerAdapter;
    public View headerView;
    /**
     * Offset sent as the start parameter of the request; onFinish resets it to 0.
     */
    public int startIndex = 0;
    /**
     * Starts false, and onScroll asks for a further page only while it is true.
     */
    public boolean hasMore = false;
    /**
     * Set by loadAttentionRooms; while it is true, further calls to that method return without
     * sending a request.
     */
    public boolean loading = false;
    public ListView listView;
    public View footerView;
    /**
     * Last state reported to onScrollStateChanged; onScroll does nothing while it is
     * SCROLL_STATE_IDLE.
     */
    public int scrollState;
    public final ArrayList rooms = new ArrayList();
    public final ArrayList attentionRooms = new ArrayList();
    public int currentTab = 0;
    /**
     * True until the first request; every later request also posts LIVE_SHOW_RESET_COUNT_TIME on
     * the EventBus.
     */
    public boolean firstLoad = true;
    /**
     * Id 2 reaches TabClickListener's default branch, which opens the link held in the clicked
     * view's String tag.
     */
    public final TabClickListener tabClickListener = new TabClickListener(this, 2);


    public Context context;

    /**
     * Needs rootView to exist already, since the refresh button, list and title bar are looked up
     * in it; the host activity must be a BaseActivity or the first cast throws.
     */
    public void initView() {
        activity = (BaseActivity) getActivity();
        context = activity.getApplicationContext();

        final IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction("com.show.ui.hotRoomFragment");

        // Registered on the activity through Utils and unregistered from that same activity in
        // onDestroy.
        alertDialog = new ScreenBroadcastReceiver(this, 6);
        Utils.registerReceiver(activity, alertDialog, homeFilter);

        headerView = View.inflate(getActivity(), R.layout.attention_room_header, null);
        // A list header needs AbsListView params.
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tabGroup = (RadioGroup) headerView.findViewById(R.id.attention_room_radioup);
        indicatorImage = (ImageView) headerView.findViewById(R.id.attention_room_indicator);
        // Id 0 collapses the header; id 1 on the refresh button starts a header refresh.
        indicatorImage.setOnClickListener(new TabClickListener(this, 0));
        refreshButton = (ImageView) rootView.findViewById(R.id.list_refresh);
        // Stays hidden until execute shows it.
        refreshButton.setVisibility(View.GONE);
        refreshButton.setOnClickListener(new TabClickListener(this, 1));

        bannerPager = (MyViewPager) headerView.findViewById(R.id.attention_room_header_pages);

        refreshView = (PullToRefreshView) rootView.findViewById(R.id.room_theme_list_refresh);
        listView = (ListView) rootView.findViewById(R.id.room_theme_list_listview);
        listView.setDividerHeight(AppUtils.dpToPxDefault(5.0f));

        footerLoader = new StatusViewController(getActivity());
        footerView = footerLoader.inflate2();

        FragmentActivity adapterContext = getActivity();
        AttentionRoomAdapter roomAdapter = new AttentionRoomAdapter();
        // The adapter's fields are set directly before it is attached; the instance stored in
        // bannerAdapter is the list's row adapter, not the pager's.
        roomAdapter.listState = 0;
        roomAdapter.highlightPosition = 2;
        roomAdapter.host = adapterContext;
        roomAdapter.imageLoader = ImageLoader.getInstance(adapterContext);
        bannerAdapter = roomAdapter;
        // Header and footer are added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        listView.setAdapter(bannerAdapter);
        listView.setOnScrollListener(this);

        refreshView.setOnHeaderRefreshListener(this);

        // Starts a header refresh once the list is wired; loadData here is empty.
        refreshView.onHeaderRefreshing();

        View titleView = rootView.findViewById(R.id.title_bar);
        int titleHeight = AppUtils.dpToPxDefault(48.0f);
        int titleExtendHeight = AppUtils.getStatusBarHeight();
        // The bar height adds the status bar height to the converted 48 dp, e.g. 144 px plus a 72
        // px status bar gives 216 px.
        int height = titleHeight + titleExtendHeight;
        titleView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public View createView() {
        return View.inflate(getActivity(), R.layout.fragment_room_list, null);
    }

    public void loadData() {
    }

    public void onPause() {
        super.onPause();
        // Clears every pending message on the pager's auto handler to stop scrolling, then marks
        // it not auto; if the pager has no handler the flag stays set and onResume will not
        // restart it.
        if (bannerPager != null && bannerPager.getIsAuto()) {
            MyViewPager pager = bannerPager;
            Handler handler = pager.autoHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                pager.isAuto = false;
            }
        }
    }

    public void onResume() {
        super.onResume();
        // Restarts auto-scroll only when the auto flag has been cleared, as onPause does.
        if (bannerPager != null && !bannerPager.getIsAuto()) {
            bannerPager.startAutoScroll();
        }
    }

    public ImageView refreshButton;

    public void onFinish() {
        // Paging is reset before the load so the request asks for the first page; if a load is
        // already running the reset still happens but no request is sent.
        startIndex = 0;
        currentTab = 0;
        attentionRooms.clear();
        loadAttentionRooms();
    }

    public long lastUpdateTime;

    /**
     * Start time of the latest request in milliseconds, or 0 before the first one.
     */
    public long getLastTime() {
        return lastUpdateTime;
    }

    public void execute() {
        // The null check covers a call before initView has found the button; the next
        // loadAttentionRooms hides it again.
        if (refreshButton != null) {
            refreshButton.setVisibility(View.VISIBLE);
        }
    }

    public void loadAttentionRooms() {
        if (!loading) {
            loading = true;
            lastUpdateTime = System.currentTimeMillis();
            refreshButton.setVisibility(View.GONE);
            if (!firstLoad) {
                EventBus.getDefault().post(new MessageEvent("LIVE_SHOW_RESET_COUNT_TIME"));
            }
            firstLoad = false;
            TaggedHolder tag = new TaggedHolder(TaggedHolder.KIND_PARAMS);
            // With startIndex 40 the URL ends in &start=40&count=20.
            String url = BaseHttpRequest.getApiUrl(1, "homepage/rooms/1") + "&start="
                    + startIndex + "&count=" + 20;
            GetAttentionRoomParser parser = new GetAttentionRoomParser();
            BaseHttpRequest request = new BaseHttpRequest(url, tag, parser, (BaseActivity) getActivity());
            request.requestPost(new ActionCallback(this, 23));
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Ignores callbacks while the list is idle, so paging starts only during a scroll.
        if (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            return;
        }
        // True when the last visible position is the last item, header and footer counted: first
        // 10 plus 6 visible minus 1 is 15, equal to 16 items minus 1.
        if (firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1) {
            if (hasMore && !loading) {
                loadAttentionRooms();
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Kept for the idle check in onScroll.
        this.scrollState = scrollState;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(alertDialog);
    }

}
