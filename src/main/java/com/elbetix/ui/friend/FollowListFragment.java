/*
 * Shows, page by page, the users that the user in argument fuid follows. loadData sends the
 * running offset to the host activity's task queue, and handleMessage gets the reply on the main
 * thread, appends the rows, advances startIndex and sets the footer. loading allows only one
 * request at a time, and hasMore stops paging. onFinish starts again from offset 0, or, while a
 * request is out, defers that restart to its reply.
 */
package com.elbetix.ui.friend;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.elbetix.R;
import com.elbetix.net.NetConstants;
import com.elbetix.view.PullToRefreshView;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.base.BaseActivity;
import app.liveshow.fragment.BaseViewFragment;
import app.net.MapHolder;
import app.telrafen.ui.FinishListener;
import app.telrafen.ui.StatusViewController;
import app.ui.adapter.FriendListAdapter;

/**
 * The users one user follows, 20 a page (request 10016, type 2), through the host activity's task
 * queue with the replies delivered to this fragment's handler. The fans list beside it is
 * app.photo.PhotoListFragment.
 */
public class FollowListFragment extends BaseViewFragment implements FinishListener, AbsListView.OnScrollListener, Handler.Callback {
    public final ArrayList items = new ArrayList();
    public final int pageSize = 20;
    public int fuid;
    /**
     * Offset of the next page, advanced by the rows received; 0 means the next reply replaces
     * items instead of extending it.
     */
    public int startIndex = 0;
    public boolean hasMore = true;
    /**
     * Set while a request is out; any reply to handler clears it, whatever its what or result.
     */
    public boolean loading = false;
    public int scrollState;
    public PullToRefreshView refreshView;
    public StatusViewController footer;
    public FriendListAdapter adapter;
    public final Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * A restart asked for while a request was out; that request's reply is dropped and page 0 is
     * asked for instead.
     */
    private boolean refreshPending = false;

    public static FollowListFragment newInstance(int fuid) {
        FollowListFragment fragment = new FollowListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("fuid", fuid);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final View createView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.photo_list_fragment, null);
    }

    @Override
    public final void initView() {
        // Needs the arguments that newInstance sets; a fragment built without them has none to
        // read here.
        fuid = getArguments().getInt("fuid");
        refreshView = rootView.findViewById(R.id.pull_refresh_view);
        refreshView.setOnHeaderRefreshListener(this);
        ListView listView = rootView.findViewById(R.id.list_view);
        footer = new StatusViewController(getActivity());
        listView.addFooterView(footer.inflate2());
        adapter = new FriendListAdapter(getActivity(), items, this, false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        refreshView.onHeaderRefreshing();
    }

    @Override
    public final void loadData() {
        if (!hasMore || loading) {
            return;
        }
        loading = true;
        footer.setState(startIndex == 0 ? 0 : 1);
        HashMap map = new HashMap();
        map.put("fuid", fuid);
        map.put("type", 2);
        map.put("startindex", startIndex);
        map.put("recordnum", pageSize);
        BaseActivity host = (BaseActivity) getActivity();
        // handler runs on the main looper, so the reply is handled on the UI thread.
        host.addTask(new MapHolder(map, 10016), host.getApplicationContext(), handler);
    }

    @Override
    public final void onFinish() {
        if (loading) {
            refreshPending = true;
            return;
        }
        startIndex = 0;
        hasMore = true;
        loadData();
    }

    @Override
    public final boolean handleMessage(Message message) {
        // loading must be cleared before the pending restart, or loadData would return at once.
        loading = false;
        if (refreshPending) {
            refreshPending = false;
            startIndex = 0;
            hasMore = true;
            loadData();
            return true;
        }
        refreshView.resetHeader();
        HashMap result = (HashMap) message.obj;
        // On a null result or another what, hasMore is kept, so the next scroll to the end asks
        // again.
        if (message.what == 10016 && result != null) {
            if ((Integer) result.get("statuscode") == NetConstants.SUCCESS) {
                if (startIndex == 0) {
                    items.clear();
                }
                List received = (List) result.get("friends");
                // A page shorter than pageSize is the last one.
                hasMore = received != null && received.size() >= pageSize;
                if (received != null) {
                    items.addAll(received);
                    // A first page of 20 leaves startIndex 20 and hasMore true; a second page of 7
                    // makes it 27 and ends paging.
                    startIndex += received.size();
                }
            } else {
                Utils.showToast((String) result.get("message"));
            }
        }
        footer.setState(hasMore ? 0 : 2);
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is the idle state, which onScroll checks.
        this.scrollState = scrollState;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a user scroll that shows the last row asks for the next page.
        if (scrollState != 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
            loadData();
        }
    }
}
