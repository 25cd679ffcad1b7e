/*
 * Shows a paged list of FriendInfo entries requested with type "showoff" for the session user's
 * id, 20 per page, filled by a pull-down header refresh and by scrolling to the list end.
 * loadFriends builds each request and is gated by the hasMore and loading flags. refresh takes
 * each response, replaces or appends to the friends list, advances startIndex and redraws the
 * footer. A header pull that arrives while a request is in flight is remembered in refreshPending;
 * the next response is then dropped and the list restarts from offset 0. Tapping a row opens
 * UserProfileActivity with that friend's uid.
 */
package com.elbetix.ui.notificationbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elbetix.adapter.ShowoffListAdapter;
import com.elbetix.domain.FriendInfo;
import com.elbetix.net.NetConstants;
import app.net.RequestQueues;
import app.net.MapHolder;
import com.elbetix.ui.R;
import com.elbetix.ui.activity.BaseActivity;
import com.elbetix.mycard.activity.UserProfileActivity;
import com.elbetix.utils.UserSession;
import app.telrafen.ui.StatusViewController;
import com.elbetix.view.PullToRefreshView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class ExposureNotificationActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener {
    private Button backButton;      //back
    private TextView titleView;     //title
    private ListView listView;
    private ShowoffListAdapter adapter;

    private PullToRefreshView refreshView;
    /**
     * Last value passed to onScrollStateChanged. onScroll asks for a page only while this is not
     * SCROLL_STATE_IDLE, so onScroll calls made while the list is at rest never start a request.
     */
    private int scrollState;

    private StatusViewController loadMoreFooter;
    private View footerView;
    /**
     * The same list object is handed to the adapter in init, so refresh changes it in place and
     * then calls notifyDataSetChanged instead of passing a new list.
     */
    private List<FriendInfo> friends = new ArrayList<FriendInfo>();
    /**
     * Offset of the next page. It equals the number of friends added since the last reset to 0,
     * because refresh adds each page's size to it.
     */
    private int startIndex = 0;
    /**
     * Sent as recordnum. A response with fewer entries than this ends paging.
     */
    private int pageSize = 20;
    private boolean hasMore = true;
    /**
     * True from loadFriends until the next refresh call, so at most one page request is
     * outstanding.
     */
    private boolean loading = false;
    /**
     * Set when a header pull comes in during a request. refresh then throws that response away and
     * starts again from offset 0.
     */
    private boolean refreshPending = false;

    /**
     * Called after every handled response. The footer gets state 0 while more pages may exist and
     * state 2 once hasMore is false.
     */
    private void updateFooterState() {
        refreshView.resetHeader();
        loadMoreFooter.setState(hasMore ? 0 : 2);
        adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing when the last page has arrived or a request is already pending, so repeated
     * onScroll calls at the list end send one request. The footer shows state 0 for the first page
     * and state 1 for later pages.
     */
    private void loadFriends() {
        if (hasMore && !loading) {
            loading = true;
            if (startIndex == 0) {
                loadMoreFooter.setState(0);
            } else {
                loadMoreFooter.setState(1);
            }
            HashMap<Object, Object> objectMap = new HashMap<>();
            objectMap.put("fuid", UserSession.getUserInfo(this).getUserId());
            objectMap.put("startindex", startIndex);
            objectMap.put("recordnum", pageSize);
            objectMap.put("type", "showoff");
            // 10018 is the request id that refresh switches on to recognise this response.
            addTask(new MapHolder(objectMap, 10018), this);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A request is already out, so this pull is only recorded here and replayed from refresh
        // once that response arrives.
        if (loading) {
            refreshPending = true;
            return;
        }
        // The friends list is not cleared here. Old rows stay on screen until refresh sees
        // startIndex 0 and replaces them with the first page.
        startIndex = 0;
        hasMore = true;
        loadFriends();
    }

    /**
     * Only passes through to BaseActivity.addTask.
     */
    @Override
    public void addTask(MapHolder task, Context context) {
        super.addTask(task, context);
    }

    @Override
    public void init() {
        backButton = (Button) findViewById(R.id.btn_nav_left);
        titleView = (TextView) findViewById(R.id.tv_nav_title);
        titleView.setText(getResources().getString(R.string.exposure_notification_act_title));

        backButton.setOnClickListener(navClickListener);
        loadMoreFooter = new StatusViewController(this);
        footerView = loadMoreFooter.inflate2();

        refreshView = (PullToRefreshView) findViewById(R.id.refresh_system_notification);
        refreshView.setOnHeaderRefreshListener(this);

        listView = (ListView) findViewById(R.id.lv_system_notification);
        listView.addFooterView(footerView);
        adapter = new ShowoffListAdapter(this, friends, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int lastPos = firstVisibleItem + visibleItemCount - 1;
                    if (lastPos == totalItemCount - 1) {
                        loadFriends();
                    }
                }

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                ExposureNotificationActivity.this.scrollState = scrollState;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_notification_act);
        init();
        // Needs refreshView, which init assigns, so it must come after init().
        refreshView.onHeaderRefreshing();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key to the instrumentation agent, then defers to the default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void refresh(Object... param) {
        // Cleared first so that the onHeaderRefresh call below can send a new request.
        loading = false;
        if (refreshPending) {
            refreshPending = false;
            // The discarded response still gets removePending, as the normal path does at the end.
            RequestQueues.removePending(this);
            onHeaderRefresh(refreshView);
            return;
        }
        int id = (Integer) param[0];
        HashMap<?, ?> result = (HashMap<?, ?>) param[1];
        if (result != null) {
            int errorCode = (Integer) result.get(NetConstants.STATUS_KEY);
            String msg = (String) result.get(NetConstants.MESSAGE_KEY);

            switch (id) {
                case 10018:
                    if (errorCode == NetConstants.SUCCESS_CODE) {
                        // Offset 0 means this is the first page after a header refresh, so it
                        // replaces the list rather than extending it.
                        if (startIndex == 0) {
                            friends.clear();
                        }
                        List<FriendInfo> lists = (List<FriendInfo>) result.get("friends");
                        if (lists != null) {
                            friends.addAll(lists);
                            // Example: a page of 20 keeps hasMore true and moves startIndex from 0
                            // to 20. A following page of 7 sets hasMore false and moves startIndex
                            // to 27.
                            if (lists.size() < pageSize) {
                                hasMore = false;
                            } else {
                                hasMore = true;
                            }
                            startIndex += lists.size();
                        } else {
                            // A success with no "friends" entry also ends paging.
                            hasMore = false;
                        }
                    } else {
                        Utils.showToast(this, msg);
                    }
                    break;
                default:
                    break;
            }
        }
        // Runs on null results and error codes too, so the header is reset and the footer redrawn
        // whatever the response holds.
        updateFooterState();
        RequestQueues.removePending(this);
    }

    @NBSInstrumented
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            // The footer row sits at position friends.size(), so this bound makes a tap on it do
            // nothing.
            if ((friends != null) && (friends.size() > 0) && (position < friends.size())) {
                FriendInfo friendInfo = friends.get(position);
                Intent intent = new Intent();
                intent.setClass(ExposureNotificationActivity.this, UserProfileActivity.class);
                intent.putExtra("uid", friendInfo.getUid());
                startActivity(intent);
            }
            NBSActionInstrumentation.onItemClickExit();
        }

    }

    //back
    private View.OnClickListener navClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The instrumentation enter and exit calls wrap the handler. Only the back button's id
            // finishes the activity.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (v.getId() == R.id.btn_nav_left) {
                finish();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };
}
