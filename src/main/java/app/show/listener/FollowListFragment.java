/*
 * Shows the followed hosts who are online in a two-column list, fetched 20 records per request
 * from a signed POST to "homepage/online/follow/anchor". initView builds the header, list and
 * footer and then starts the header refresh, with this fragment as its listener, so onFinish
 * resets paging and calls loadPage. Scrolling to the last row while the user is scrolling calls
 * loadPage for the next page. The loading and hasMore flags keep to one request at a time, and
 * nothing in this class sets loading back to false or advances page. The response goes to an
 * ActionCallback built with code 22.
 */
package app.show.listener;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.elbetix.ui.activity.FollowerActivity;
import com.elbetix.view.ImmersiveStatusBar;
import com.elbetix.view.PullToRefreshView;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import app.api.HolaApiClient;
import app.telrafen.ui.FinishListener;
import app.telrafen.ui.StatusViewController;
import app.dialog.TaggedHolder;
import app.liveshow.fragment.BaseViewFragment;
import app.ui.adapter.RoomGridAdapter;
import app.view.ActionCallback;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.utils.AppUtils;

public class FollowListFragment extends BaseViewFragment implements View.OnClickListener, FinishListener, AbsListView.OnScrollListener {
    /**
     * followers and displayedFollowers are handed to the adapter in initView and are final, so the
     * adapter keeps reading these same two instances.
     */
    public final ArrayList followers = new ArrayList<>();
    public final ArrayList displayedFollowers = new ArrayList<>();
    public PullToRefreshView refreshView;
    public ListView listView;
    public StatusViewController footerHelper;
    public RoomGridAdapter adapter;
    /**
     * Sent as "startindex". A value of 0 also picks footer state 0 in loadPage, and any other
     * value picks state 1.
     */
    public int page = 0;
    public View footerView;
    /**
     * Set to true when a request is sent; while it stays true, loadPage and onScroll send nothing
     * more.
     */
    public boolean loading = false;
    public boolean hasMore = true;

    /**
     * Holds the last AbsListView scroll state, where 0 means idle, so onScroll loads only during a
     * user scroll or fling.
     */
    public int scrollState;
    public ImmersiveStatusBar statusBar;

    @Override
    public final void onFinish() {
        // Resetting hasMore lets loadPage pass its guard again after an earlier last page, but a
        // refresh still sends nothing while loading is true.
        page = 0;
        hasMore = true;
        loadPage();
    }

    @Override
    public final void initView() {
        // The layout may lack this view, so the color is applied only when findViewById found it.
        statusBar = (ImmersiveStatusBar) rootView.findViewById(R.id.status_bar_06b9);
        if (statusBar != null) {
            AppUtils.applyFragmentStatusBarColor(getActivity(), statusBar, R.color.color_0009);
        }
        View backButton = rootView.findViewById(R.id.backBtn);
        backButton.setVisibility(View.GONE);
        TextView title = rootView.findViewById(R.id.title_view_0855);
        title.setText(R.string.string_00a2);
        View topBar = rootView.findViewById(R.id.top_bar_00d9);
        topBar.setBackgroundColor(Color.WHITE);
        TextView titleRight = rootView.findViewById(R.id.title_right);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText(R.string.string_04df);
        titleRight.setTextColor(Color.parseColor("#FF333333"));
        titleRight.setTextSize(14.0F);
        titleRight.setOnClickListener(this);
        refreshView = rootView.findViewById(R.id.refresh_view_0563);
        // footerHelper owns the footer view added below, and loadPage changes its state before
        // each request.
        footerHelper = new StatusViewController(this.getActivity());
        footerView = footerHelper.inflate2();
        listView = rootView.findViewById(R.id.list_view_03de);
        listView.addFooterView(footerView);
        // Two columns with header index 0; the adapter's fragment field receives the hosting
        // activity.
        RoomGridAdapter roomGridAdapter = new RoomGridAdapter();
        roomGridAdapter.headerIndex = 0;
        roomGridAdapter.fragment = getActivity();
        roomGridAdapter.columns = 2;
        adapter = roomGridAdapter;
        adapter.setData(followers, displayedFollowers, 0);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        // Registers this fragment as the refresh listener and starts the refresh right away, so
        // the list loads on open without a pull.
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.onHeaderRefreshing();
    }

    @Override
    public final View createView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_follow_list, null);
    }

    @Override
    public final void loadData() {

    }

    public final void loadPage() {
        // Returns with no request when the last page was reached or a request is still running.
        if (!hasMore || loading) {
            return;
        }
        loading = true;
        // The first page and later pages put the footer into different states (0 and 1).
        if (page == 0) {
            footerHelper.setState(0);
        } else {
            footerHelper.setState(1);
        }

        TaggedHolder taggedHolder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        HashMap hashMap = new HashMap();
        // recordnum 20 is the page size sent with the current startindex.
        hashMap.put("startindex", page);
        hashMap.put("recordnum", 20);
        HolaApiClient apiClient = HolaApiClient.getInstance();
        // The path and the parameter map are combined into one signed URL. The request then
        // carries the holder, a JSON-object parser and the activity.
        String finalUrl = apiClient.buildSignedUrl("homepage/online/follow/anchor", hashMap);
        BaseHttpRequest request = new BaseHttpRequest(finalUrl, taggedHolder, new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE), getActivity());

        request.requestPost(new ActionCallback(this, 22));
    }

    @Override
    public final void onClick(View view) {

        // isFastClick drops taps that arrive too soon after the previous one.
        if (Utils.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.title_right) {
            Intent intent = new Intent(getActivity(), FollowerActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The sum minus 1 equals total minus 1 only when the last row, footer included, is
        // visible. For example, first 12 + visible 8 against total 20 loads, while first 11 +
        // visible 8 does not.
        if (scrollState != 0 && (firstVisibleItem + visibleItemCount) - 1 == totalItemCount - 1 && hasMore && !loading) {
            loadPage();
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int state) {
        // Stores the state for onScroll to read.
        scrollState = state;
    }
}
