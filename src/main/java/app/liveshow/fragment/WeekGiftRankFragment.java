/*
 * Shows one paged gift ranking: a horizontal gift selector picks which gift's rows fill an
 * expandable list, and the top three users of that gift go to a header. initView reads the
 * arguments set by FansRankPagerFragment and builds the list, header and adapter. It also
 * registers this fragment for scrolling, pull-to-refresh, group clicks, an "updatelanguage"
 * broadcast and EventBus. requestPage posts one request at a time, guarded by loading, and
 * remembers its start in pageStart. onPageResponse uses pageStart to decide whether to merge rows
 * into rankMap or replace it, rebuilds the gift selector and calls updateRankList. onFinish
 * restarts from 0, and scrolling to the last row asks for the next page.
 */
package app.liveshow.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import androidx.appcompat.app.ScreenBroadcastReceiver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.domain.GetFansHongRenStairParser;
import com.elbetix.domain.WeekGiftBean;
import com.elbetix.event.ZhouTextClickEvent;
import com.elbetix.net.NetConstants;
import com.elbetix.view.PullToRefreshView;
import com.elbetix.view.hall.LocateCenterHorizontalView;
import com.elbetix.view.ranklist.RankingListGiftHeader;
import com.showself.utils.Utils;

import app.ui.adapter.RankExpandableAdapter;

import app.telrafen.ui.FinishListener;

import app.gift.adapter.WeekGiftAdapter;

import app.api.HolaApiClient;

import app.base.BaseActivity;

import app.dispatch2.CallbackHandler;

import app.photo.FansRankFragment;

import app.dialog.TaggedHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeekGiftRankFragment extends BaseViewFragment implements
        AbsListView.OnScrollListener, FinishListener {

    public ExpandableListView listView;
    public RankExpandableAdapter adapter;
    public PullToRefreshView refreshView;
    public String requestUrl;
    public boolean isAnchor;

    /**
     * Stays true from requestPage until onPageResponse, and requestPage ignores any call made
     * while it is true.
     */
    public boolean loading = false;
    /**
     * updateRankList sets this flag, and onScroll only asks for another page while it is true.
     */
    public boolean hasMore = true;
    /**
     * Holds the selected gift's rows from the fourth one on; updateRankList hands this list to the
     * adapter as its groups.
     */
    public final ArrayList rankUsers = new ArrayList();
    public final ArrayList topRankers = new ArrayList();

    public BaseActivity activity;

    public RankingListGiftHeader header;

    public ArrayList<WeekGiftBean> giftList;
    /**
     * Holds giftList repeated 50 times, and the gift adapter shares this same list instance.
     */
    public final ArrayList<WeekGiftBean> gifts = new ArrayList<WeekGiftBean>();
    public LocateCenterHorizontalView giftSelector;

    public View tabBackgroundView;

    /**
     * Maps a gift id to its rank rows, gathered across all pages loaded since the last start of 0.
     */
    public HashMap rankMap;

    public WeekGiftAdapter giftAdapter;

    /**
     * Stays -1 until the first response that has gifts, which sets it to the middle of gifts;
     * later responses keep it.
     */
    public int selectedIndex = -1;
    public int rankId;
    /**
     * Holds the start of the latest request; onPageResponse uses it to decide between merging and
     * replacing, and updateRankList uses it for hasMore.
     */
    public int pageStart;

    public Context context;
    public ScreenBroadcastReceiver receiver;
    public int scrollState;

    @Override
    public final View createView() {
        return View.inflate(getActivity(), R.layout.fragment_week_gift_rank, null);
    }

    @Override
    public final void loadData() {
    }

    @Override
    public final void initView() {
        // The arguments must exist; FansRankPagerFragment.setupPages fills these keys.
        Bundle args = getArguments();
        requestUrl = args.getString("requestUrl");
        int styleType = args.getInt("styleType");
        isAnchor = args.getBoolean("isAnchor");
        int parent_position = args.getInt("parent_position");
        rankId = args.getInt("rank_id");
        // The host activity must be a BaseActivity, or this cast throws.
        activity = (BaseActivity) getActivity();
        context = activity.getApplicationContext();

        tabBackgroundView = rootView.findViewById(R.id.tab_layout);


        if (rankId == 17) {
            tabBackgroundView.setBackgroundResource(R.color.color_014e);
        } else {
            tabBackgroundView.setBackgroundResource(R.color.color_014b);
        }
        refreshView = (PullToRefreshView) rootView
                .findViewById(R.id.refresh_view);

        listView = (ExpandableListView) rootView.findViewById(R.id.rank_list);
        adapter = new RankExpandableAdapter(activity, topRankers,
                rankUsers, rankId);
        header = new RankingListGiftHeader(activity, null,
                rankId);
        // The header is added before setAdapter, because older platform versions reject a header
        // added after an adapter is set.
        listView.addHeaderView(header);
        listView.setAdapter(adapter);
        listView.setGroupIndicator(null); // 隐藏自带箭头

        listView.setOnScrollListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        listView.setOnGroupClickListener(new GroupIndicatorClickListener());

        // The receiver listens for the "updatelanguage" action and is unregistered in onDestroy.
        receiver = new ScreenBroadcastReceiver(this, 20);
        IntentFilter filter = new IntentFilter();
        filter.addAction("updatelanguage");
        Utils.registerReceiver(getActivity(), receiver, filter);

        // EventBus throws if the same object registers twice, so initView must run only once per
        // instance.
        EventBus.getDefault().register(this);
    }

    public final void requestPage(int start) {
        if (!loading) {
            loading = true;
            pageStart = start;
            TaggedHolder tag = new TaggedHolder(TaggedHolder.KIND_PARAMS);
            HashMap<String, Object> params = new HashMap<String, Object>();
            // The page size 60 also appears in updateRankList's hasMore test, so both must change
            // together.
            int count = 60;
            params.put("count", count);
            params.put("start", start);
            // Only anchor rankings send a language id, taken from FansRankFragment.rankType.
            if (isAnchor) {
                params.put("languageId", FansRankFragment.rankType);
            }
            String tempUrl = HolaApiClient.getInstance().buildUrl(requestUrl, params);
            BaseHttpRequest request = new BaseHttpRequest(tempUrl, tag, new GetFansHongRenStairParser(), context);
            request.requestPost(new CallbackHandler(this, 18));
        }
    }

    public final void onPageResponse(final HashMap map) {

        // Clearing loading and the refresh header first means a null map or a failed status still
        // allows the next request.
        loading = false;
        refreshView.resetHeader();
        if (map != null) {
            // The map must hold "statuscode", because unboxing a null value throws.
            int statusCode = (Integer) map.get("statuscode");
            String message = (String) map.get("message");
            if (statusCode == NetConstants.SUCCESS) {

                giftList = (ArrayList<WeekGiftBean>) map.get("gift");
                HashMap page = (HashMap) map.get("rank");
                // A later page adds each gift's rows to those loaded before it; the first page replaces them.
                if (pageStart > 0 && rankMap != null && page != null) {
                    // Each gift id in a later page must already be a key in rankMap from earlier
                    // pages, or get returns null here.
                    for (Object giftId : page.keySet()) {
                        ((ArrayList) rankMap.get(giftId)).addAll((ArrayList) page.get(giftId));
                    }
                } else {
                    rankMap = page;
                }
                // With no gifts, the selector is hidden if it exists and the header is cleared,
                // but the rank list is left as it was.
                if (giftList == null || giftList.size() == 0) {
                    if (giftSelector != null) {
                        giftSelector.setVisibility(View.GONE);
                    }
                    header.setData(null);
                } else {
                    if (giftSelector != null) {
                        giftSelector.setVisibility(View.VISIBLE);
                    }
                    // gifts is rebuilt on every successful response, for example 4 gifts give 50 ×
                    // 4 = 200 entries.
                    gifts.clear();
                    ArrayList<WeekGiftBean> tempList = giftList;
                    if (tempList != null && tempList.size() > 0) {
                        //礼物列表重复50次
                        for (int i = 0; i < 50; i++) {
                            gifts.addAll(tempList);
                        }
                    }
                    // Only the first response with gifts creates the selector; later responses
                    // reuse it.
                    if (giftAdapter == null) {
                        giftSelector = (LocateCenterHorizontalView) rootView.findViewById(R.id.locate_list_view);
                        giftSelector.setHasFixedSize(true);
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        giftSelector.setLayoutManager(layoutManager);
                        giftAdapter = new WeekGiftAdapter(getActivity());
                        giftAdapter.gifts = gifts;
                        // The first selection starts at the middle of the list. For example, 4 gifts
                        // give 50 × 4 / 2 = 100.
                        selectedIndex = gifts.size() / 2;

                        giftSelector.setInitPos(selectedIndex);
                        giftSelector.setAdapter(giftAdapter);
                        //列表滑动中选中礼物的监听
                        giftSelector.setOnSelectedPositionChangedListener(new HolaApiClient(this, 18));

                    } else {
                        giftAdapter.gifts = gifts;
                        giftAdapter.notifyDataSetChanged();
                        // Later responses keep the current selection and scroll the selector back
                        // to it.
                        giftSelector.moveToPosition(selectedIndex);
                    }
                    updateRankList(selectedIndex);
                }
            } else {
                Utils.showToast(message);
            }
        }
    }

    public final void updateRankList(int giftIndex) {
        rankUsers.clear();
        topRankers.clear();
        List topRank = null;
        List otherRank = null;
        ArrayList rankList = null;
        if (gifts != null && gifts.size() > giftIndex) {
            WeekGiftBean selectedGift = gifts.get(giftIndex);
            // rankMap is keyed by gift id; a gift with no entry yields null and takes the
            // empty-list path below.
            rankList = (ArrayList) rankMap.get(selectedGift.getGiftId());
            topRank = rankList;
        }
        // With no rows, the adapter gets the emptied lists and the header gets null.
        if (topRank == null) {
            adapter.groups = rankUsers;
            adapter.children = topRankers;
            adapter.notifyDataSetChanged();
            header.setData(topRank);
            return;
        }

        // A page shorter than 60 (fewer rows than its start plus 60) means there are no further pages.
        if (rankList.size() < pageStart + 60) {
            hasMore = false;
        } else {
            hasMore = true;
        }

        // Example: with 10 rows, the header gets rows 0–2 and the list gets the 7 rows 3–9; with 3
        // or fewer rows, the header gets them all and the list stays empty.
        if (rankList.size() > 3) {
            topRank = rankList.subList(0, 3);
            otherRank = rankList.subList(3, rankList.size());
        }
        if (otherRank != null && otherRank.size() > 0) {
            // addAll copies the subList's rows into rankUsers, so the list does not depend on the
            // subList view.
            rankUsers.addAll(otherRank);
        }

        header.setData(topRank);
        adapter.groups = rankUsers;
        adapter.children = topRankers;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onFinish() {
        // Restarting at 0 makes the response replace rankMap instead of merging into it.
        rankUsers.clear();
        topRankers.clear();
        requestPage(0);
    }

    @Override
    public final void onDestroy() {
        // Every registration made in initView is undone here: EventBus, and the receiver if one
        // was created.
        EventBus.getDefault().unregister(this);
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ZhouTextClickEvent event) {
        int type = event.getType();
        // Only events of type 0 move the selector, and their position is an index into gifts.
        if (type != 0) return;
        int position = event.getPosition();
        giftSelector.moveToPosition(position);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Each resume shows the refresh header again.
        refreshView.onHeaderRefreshing();
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only scrolling, not idle, callbacks can trigger a page load.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

        } else {
            // Example: firstVisibleItem 40 with 10 visible of 50 gives 40 + 10 − 1 = 49 = 50 − 1,
            // so the last row, counted with the header view, is on screen.
            if (firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1) {// 滚动到最后一行
                if (hasMore && !loading) {
                    // The next page starts after the list rows and the three header users already loaded.
                    requestPage(rankUsers.size() + 3);
                }
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // The state is saved so onScroll can ignore callbacks that arrive while the list is idle.
        this.scrollState = scrollState;
    }
}
