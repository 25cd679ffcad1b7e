/*
 * Shows a paged list of FriendInfo entries fetched with request type "praisephoto" for the current
 * session user, in a ListView with a status footer under a pull-to-refresh header. loadFriends
 * sends an action 10018 request built from startIndex and pageSize. The response comes back
 * through refresh, which appends the page, advances startIndex, sets hasMore and redraws the
 * footer. Pull-to-refresh and scrolling to the last row both lead into loadFriends. The loading
 * flag allows one request in flight at a time, and refreshPending defers a refresh that arrives
 * while one is pending.
 */
package com.elbetix.ui.notificationbox;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elbetix.adapter.FriendListAdapter;
import com.elbetix.domain.FriendInfo;
import com.elbetix.net.NetConstants;
import app.net.MapHolder;
import app.net.RequestQueues;
import com.elbetix.ui.R;
import com.elbetix.ui.activity.BaseActivity;
import com.elbetix.utils.UserSession;
import com.elbetix.view.PullToRefreshView;
import app.telrafen.ui.StatusViewController;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 点赞通知页
 *
 */
@NBSInstrumented
public class PariseNotificationActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener {

    private Button navLeftButton;
    private TextView titleView;
    private PullToRefreshView refreshView;
    private ListView listView;
    private StatusViewController footerHelper;
    private View footerView;
    /**
     * Last scroll state reported by the list; onScroll reads it so the end-of-list check loads
     * more only while the list is not idle.
     */
    private int scrollState;
    private FriendListAdapter adapter;
    private List<FriendInfo> friends = new ArrayList<FriendInfo>();

    /**
     * Offset of the next page. It grows by the size of each page received and returns to 0 on
     * pull-to-refresh, which makes refresh() clear the list before adding the page.
     */
    private int startIndex = 0;
    private int pageSize = 20;
    private boolean hasMore = true;
    private boolean loading = false;
    /**
     * Set when a pull-to-refresh arrives while a request is in flight; the next refresh() call
     * then drops that response and starts over from offset 0.
     */
    private boolean refreshPending = false;

    /**
     * 底部刷新布局
     */
    private void updateFooter() {
        // Closes the pull-to-refresh header after every response, success or failure. The footer
        // gets state 0 while more pages exist and 2 once the last page has arrived.
        this.refreshView.resetHeader();
        if (hasMore) {
            this.footerHelper.setState(0);
        } else {
            this.footerHelper.setState(2);
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * 获取数据
     */
    private void loadFriends() {
        // Does nothing when no further pages exist or a request is pending, so repeated scroll
        // callbacks at the end of the list send one request. The footer shows state 0 for the
        // first page and 1 for later pages.
        if (hasMore && !loading) {
            loading = true;

            if (startIndex == 0) {
                this.footerHelper.setState(0);
            } else {
                this.footerHelper.setState(1);
            }

            HashMap<Object, Object> map = new HashMap<Object, Object>();
            // A current user must exist in UserSession, since its id is read without a check.
            map.put("fuid", UserSession.getCurrentUser(this).getUserId());
            map.put("startindex", startIndex);
            map.put("recordnum", pageSize);
            map.put("type", "praisephoto");
            MapHolder task = new MapHolder(map, 10018);
            addTask(task, this);
        }
    }

    /**
     * 刷新数据监听器
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The reset happens at once even if a request is pending; that request's response is then
        // discarded in refresh() rather than applied against the new offset.
        startIndex = 0;
        hasMore = true;

        if (loading) {
            refreshPending = true;
        } else {
            loadFriends();
        }
    }

    @Override
    public void addTask(MapHolder task, Context context) {
        super.addTask(task, context);
    }

    /**
     * 返回点击事件
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.btn_nav_left:
                    PariseNotificationActivity.this.finish();
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    @Override
    public void init() {
        this.navLeftButton = (Button) this.findViewById(R.id.btn_nav_left);
        this.titleView = (TextView) this.findViewById(R.id.tv_nav_title);
        titleView.setText(this.getResources().getString(R.string.prase_me));
        this.navLeftButton.setOnClickListener(backClickListener);
        this.footerHelper = new StatusViewController(this);
        this.footerView = this.footerHelper.inflate2();

        this.refreshView = (PullToRefreshView) this.findViewById(R.id.refresh_system_notification);
        this.refreshView.setOnHeaderRefreshListener(this);
        this.listView = (ListView) this.findViewById(R.id.lv_system_notification);
        this.listView.addFooterView(this.footerView);
        this.adapter = new FriendListAdapter(this, friends);
        this.listView.setAdapter(adapter);
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                PariseNotificationActivity.this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // The footer row counts in totalItemCount, so this fires when the footer is the
                // last visible row. For example, first 15, visible 6, total 21 gives 20 == 20 and
                // loads the next page.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE && firstVisibleItem + visibleItemCount
                        - 1 == totalItemCount - 1) {
                    loadFriends();
                }
            }
        });
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.system_notification_act);

		this.init();

        // Needs refreshView, so it must follow init(); no other call in onCreate requests data.
        refreshView.onHeaderRefreshing();

        NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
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
    public void refresh(Object... params) {
        // Cleared first so the loadFriends call below is not blocked by the request that just
        // finished.
        loading = false;
        if (refreshPending) {
            refreshPending = false;
            RequestQueues.removePending(this);
            loadFriends();
            return;
        }
        int action = (Integer) params[0];
        HashMap<String, Object> hashMap = (HashMap<String, Object>) params[1];
        if (hashMap != null) {
            int resultCode = (Integer) hashMap.get(NetConstants.KEY_CODE);
            String message = (String) hashMap.get(NetConstants.KEY_MESSAGE);
            if (action == 10018) {
                if (resultCode == NetConstants.SUCCESS) {
                    // A page fetched from offset 0 replaces the list instead of adding to it.
                    if (startIndex == 0) {
                        friends.clear();
                    }
                    List<FriendInfo> array = (List<FriendInfo>) hashMap.get("friends");
                    if (array != null) {
                        friends.addAll(array);
                        // A short page ends paging. With pageSize 20, a first page of 20 keeps
                        // hasMore true and moves startIndex to 20; a next page of 7 sets it false
                        // and startIndex to 27. A missing list also ends paging.
                        if (array.size() < pageSize) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }
                        startIndex += array.size();
                    } else {
                        hasMore = false;
                    }
                } else {
                    // On a failing result code the list, offset and hasMore stay as they were, and
                    // only the server message is shown.
                    Utils.showToast(this, message);
                }

            }
        }

        updateFooter();
        RequestQueues.removePending(this);
    }
}
