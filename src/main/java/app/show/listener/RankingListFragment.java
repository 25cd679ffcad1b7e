/*
 * Shows one ranking list chosen by the "requestUrl", "isAnchor" and "rank_id" arguments. onResume
 * starts the header refresh, whose onFinish resets offset to 0 and calls loadPage, and scrolling
 * to the last row during a user scroll loads more. loadPage sends count 20 from the current
 * offset, parses the reply with GetFansHongRenRichParser and hands it to a MultiTaskHandler built
 * with code 24. The loading flag blocks overlapping requests, and nothing in this class clears it
 * or advances offset. An "updatelanguage" broadcast goes to a receiver built with code 4.
 */
package app.show.listener;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import app.volley.ImageLoader;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.domain.GetFansHongRenRichParser;
import com.elbetix.view.PullToRefreshView;
import com.elbetix.view.ranklist.RankingListAnchorHeader;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import app.api.HolaApiClient;
import app.telrafen.ui.FinishListener;
import app.base.BaseActivity;
import app.dialog.TaggedHolder;
import app.liveshow.fragment.BaseViewFragment;
import app.photo.FansRankFragment;
import app.ui.adapter.MultiTypeAdapter;
import com.elbetix.utils.MultiTaskHandler;

public class RankingListFragment extends BaseViewFragment implements FinishListener, AbsListView.OnScrollListener {
    public RankingListAnchorHeader anchorHeader;
    public BaseActivity activity;
    public MultiTypeAdapter adapter;
    /**
     * Shared with the adapter through its listener field and cleared whenever loadPage requests
     * offset 0.
     */
    public final ArrayList items = new ArrayList<>();
    public Context context;
    /**
     * Only onScroll reads it; loadPage itself does not check it, so a refresh always sends.
     */
    public boolean hasMore = true;
    public boolean isAnchor;
    public boolean loading = false;
    /**
     * Sent as "start" and reset to 0 by onFinish.
     */
    public int offset = 0;
    /**
     * Chooses the header colors, the header's listType and the adapter's mode.
     */
    public int rankId;
    public androidx.appcompat.app.ScreenBroadcastReceiver receiver;
    public String requestUrl;
    public int scrollState;
    public ListView listView;
    public PullToRefreshView refreshView;
    public View footerView;

    @Override
    public final void onFinish() {
        offset = 0;
        loadPage();
    }

    @Override
    public final void initView() {
        // getArguments must not be null here. Missing keys read as null, false and 0, and a null
        // requestUrl is then what loadPage builds its URL from.
        Bundle arguments = getArguments();
        requestUrl = arguments.getString("requestUrl");
        isAnchor = arguments.getBoolean("isAnchor");
        arguments.getInt("parent_position");
        rankId = arguments.getInt("rank_id");
        activity = (BaseActivity) getActivity();
        // The request in loadPage is built with this application context rather than the activity.
        context = activity.getApplicationContext();

        refreshView = rootView.findViewById(R.id.refresh_view_057e);
        listView = rootView.findViewById(R.id.list_view_0498);
        footerView = LayoutInflater.from(activity).inflate(R.layout.layout_ranking_list_fragment_init_view, null);
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(1);
        multiTypeAdapter.context = activity;
        // The adapter reads items directly, so clearing or filling items changes what it shows.
        multiTypeAdapter.listener = items;
        multiTypeAdapter.mode = rankId;
        ImageLoader.getInstance(activity);
        multiTypeAdapter.context = (LayoutInflater) activity.getSystemService("layout_inflater");
        adapter = multiTypeAdapter;
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        RankingListAnchorHeader header = new RankingListAnchorHeader(activity, null);
        // The header gets the same rank id as the adapter so both render the same list type.
        header.listType = rankId;
        ArrayList rankViews = header.nameViews;
        // Rank type 1 and 2 use their own header and label backgrounds
        if (rankId != 1) {
            // Any rankId other than 1 or 2 keeps the header's own backgrounds.
            if (rankId == 2) {
                header.container.setBackgroundResource(R.drawable.drawable_00f5);
                for (int i = 0; i < rankViews.size(); i++) {
                    ((TextView) rankViews.get(i)).setBackgroundResource(R.drawable.drawable_018a);
                }
            }
        } else {
            header.container.setBackgroundResource(R.drawable.drawable_00f7);
            for (int i = 0; i < rankViews.size(); i++) {
                ((TextView) rankViews.get(i)).setBackgroundResource(R.drawable.drawable_018b);
            }
        }
        anchorHeader = header;
        // The header is added after the adapter is set, with the footer added before it.
        listView.addHeaderView(anchorHeader);
        adapter.notifyDataSetChanged();
        listView.setOnScrollListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        // The receiver is registered here and unregistered in onDestroy.
        receiver = new androidx.appcompat.app.ScreenBroadcastReceiver(this, 4);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("updatelanguage");
        Utils.registerReceiver(getActivity(), receiver, intentFilter);
    }

    @Override
    public final View createView() {
        return View.inflate(getActivity(), R.layout.fragment_ranking_list, null);
    }

    @Override
    public final void loadData() {

    }

    public final void loadPage() {
        // Only the in-flight flag is checked, so a refresh sends even after the last page was
        // reached.
        if (loading) {
            return;
        }
        loading = true;

        TaggedHolder taggedHolder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        HashMap hashMap = new HashMap();
        hashMap.put("count", 20);
        hashMap.put("start", offset);
        // languageId is sent only for host rankings and is read from the static
        // FansRankFragment.rankType.
        if (isAnchor) {
            hashMap.put("languageId", FansRankFragment.rankType);
        }

        HolaApiClient apiClient = HolaApiClient.getInstance();
        // The URL is built unsigned from the request path in the arguments.
        String finalUrl = apiClient.buildUrl(requestUrl, hashMap);
        BaseHttpRequest request = new BaseHttpRequest(finalUrl, taggedHolder, new GetFansHongRenRichParser(), context);
        // Items are cleared before the reply arrives and the adapter is not notified here, so a
        // refresh empties the data while the old rows may still be drawn.
        if (offset == 0) {
            items.clear();
        }

        request.requestPost(new MultiTaskHandler(this, 24));
    }

    @Override
    public final void onDestroy() {
        // The null check covers a destroy that happens before initView registered the receiver.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Every resume reruns the refresh, so returning to the screen reloads from the first page.
        refreshView.onHeaderRefreshing();
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // (firstVisibleItem + visibleItemCount) - 1 == totalItemCount - 1 reduces to first + visible == total: the last row, footer
        // included, is on screen. For example, first 15 + visible 5 == total 20 loads. scrollState
        // 0 is idle, so onScroll calls made during layout without a user scroll never load.
        if (scrollState != 0 && (firstVisibleItem + visibleItemCount) - 1 == totalItemCount - 1 && hasMore && !loading) {
            loadPage();
        }

    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int state) {
        // Stores the state for onScroll, which ignores state 0.
        scrollState = state;
    }
}
