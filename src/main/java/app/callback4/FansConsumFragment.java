/*
 * Shows one user's fan consumption entries as a paged list. `initView` connects a ListView, a
 * footer status view and an adapter that share the `items` list. `loadPage` posts a request for 20
 * entries starting at `offset`, with the result handled by a CallbackDispatcher. A pull-to-refresh
 * (`onFinish`) clears the list and reloads from 0, `onResume` starts the header refresh, and
 * scrolling to the end loads the next page while `hasMore` is true and nothing is loading.
 */
package app.callback4;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.domain.GetFansConsumParser;
import com.elbetix.view.PullToRefreshView;

import app.base.BaseActivity;

import app.ui.adapter.FansConsumAdapter;

import app.api.HolaApiClient;

import app.liveshow.fragment.BaseViewFragment;

import app.dialog.TaggedHolder;

import app.telrafen.ui.FinishListener;
import app.telrafen.ui.StatusViewController;

import java.util.ArrayList;
import java.util.HashMap;

public class FansConsumFragment extends BaseViewFragment implements FinishListener, AbsListView.OnScrollListener {
    public BaseActivity activity;
    public ListView listView;
    public FansConsumAdapter adapter;
    public int scrollState;
    public String requestUrl;
    /**
     * Blocks overlapping requests; this class only sets it, so the result handling has to clear it
     * before another page can load.
     */
    public boolean loading = false;
    public boolean hasMore = true;
    /**
     * Start index of the next page; 0 means a first load or a refresh.
     */
    public int offset = 0;
    public View footerView;
    public StatusViewController footer;
    public Context context;
    public PullToRefreshView refreshView;
    public int userId;
    /**
     * The adapter holds this same list, so clearing or appending here changes what the list shows.
     */
    public final ArrayList items = new ArrayList();

    @Override
    public final void onFinish() {
        if (items.size() > 0) {
            // Clearing before resetting the offset makes a refresh start from an empty list rather
            // than appending page 0 again.
            items.clear();
        }
        offset = 0;
        loadPage();
    }

    @Override
    public final void initView() {
        Bundle b = getArguments();
        // `requestUrl` is a template containing "{uid}", and `loadPage` fills it with `id`.
        requestUrl = b.getString("requestUrl");
        userId = b.getInt("id");
        activity = (BaseActivity) getActivity();
        context = activity.getApplicationContext();

        refreshView = (PullToRefreshView) rootView.findViewById(R.id.refresh_view_057e);
        listView = (ListView) rootView.findViewById(R.id.list_view_0498);
        footer = new StatusViewController(activity);
        footerView = footer.inflate2();
        FansConsumAdapter fansAdapter = new FansConsumAdapter();
        fansAdapter.context = activity;
        fansAdapter.items = items;
        fansAdapter.imageLoader = ImageLoader.getInstance(activity);
        fansAdapter.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter = fansAdapter;
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnScrollListener(this);
        // This fragment is the header refresh listener as well as the scroll listener.
        refreshView.setOnHeaderRefreshListener(this);
    }

    @Override
    public final View createView() {
        return View.inflate(getActivity(), R.layout.fragment_fans_consum, null);
    }

    @Override
    public final void loadData() {
    }

    public final void loadPage() {
        if (!loading) {
            loading = true;
            // Footer state 0 is used for the first page and state 1 for later pages.
            if (offset == 0) {
                footer.setState(0);
            } else {
                footer.setState(1);
            }

            TaggedHolder task = new TaggedHolder(TaggedHolder.KIND_PARAMS);
            HashMap map = new HashMap();
            map.put("count", 20);
            map.put("start", offset);
            HolaApiClient apiClient = HolaApiClient.getInstance();
            // For example, "/fans/{uid}/consum" with userId 42 becomes "/fans/42/consum"; `count`
            // and `start` are then added by `buildUrl`.
            String url = requestUrl.replace("{uid}", "" + userId);
            String requestUrlString = apiClient.buildUrl(url, map);
            BaseHttpRequest request = new BaseHttpRequest(requestUrlString, task, new GetFansConsumParser(), context);
            request.requestPost(new CallbackDispatcher(this, 0));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume starts a header refresh, so the list is reloaded whenever the screen comes
        // back.
        refreshView.onHeaderRefreshing();
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last visible row is the last row, footer included, and the list is not
        // idle; e.g. first 10, visible 5, total 15 gives 14 == 14.
        if (scrollState != 0 && firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1 && hasMore && !loading) {
            loadPage();
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Kept so `onScroll` can ignore layout-driven scroll events that arrive while the list is
        // idle (state 0).
        this.scrollState = scrollState;
    }
}
