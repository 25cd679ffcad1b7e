/*
 * Shows a follow notification screen: four tab headers with count badges read from the shared
 * NotificationNumber follow counts, and one ListView of MyAttentionInfo users paged 20 at a time.
 * A header refresh clears users and requests offset 0 for the current tabType. Scrolling to the
 * end requests the next page at offset users.size(). refresh appends each page, tags the adapter
 * with the tab type, and for tab 1 zeroes the follow counter. The isLoading and hasMore flags gate
 * the scroll-driven requests. A broadcast receiver, live between init or onRestart and onStop,
 * triggers the header refresh again.
 */
package com.elbetix.ui.notificationbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elbetix.adapter.AttentionListAdapter;
import com.elbetix.domain.MyAttentionInfo;
import com.elbetix.domain.NotificationNumber;
import com.elbetix.net.NetConstants;
import app.net.RequestQueues;
import app.net.MapHolder;
import com.elbetix.ui.R;
import com.elbetix.ui.activity.BaseActivity;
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
public class FollowNotificationActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener {
    private ImageView tabIndicator;                             //tabHeader
    private Button backButton;                                  //back
    private TextView titleView;                                 //title
    private TabClickListener tabClickListener;
    private TextView tabFollow, tabGift, tabGlory, tabUpload;               //TABTitle
    private TextView badgeFollow, badgeGift, badgeGlory, badgeUpload;       //Action number
    /**
     * A quarter of the display width, set in init.
     */
    int tabWidth;                                   //width of one tab
    /**
     * Example: on a 1080-pixel-wide display tabWidth is 270, so the four edges are 0, 270, 540 and
     * 810.
     */
    float tabLeft, tabCenter, tabRight, tabEnd;     //left edge of each tab
    float scrollOffset = 0;

    private PullToRefreshView refreshView;
    private ListView listView;
    /**
     * Shared with the adapter and passed again through setData after each page. Its size is the
     * offset of the next page request.
     */
    private List<MyAttentionInfo> users = new ArrayList<MyAttentionInfo>();
    private AttentionListAdapter adapter;

    private int pageSize = 20;                      //Number of single page records
    private StatusViewController loadMoreFooter;            //footer view
    private View footerView;                        //footer view
    private int scrollState;                        //Sliding status
    private boolean hasMore = true;
    private boolean isLoading;                      //a page request is pending
    /**
     * Chooses both the request type and the adapter type. Requests and appends are made only for
     * values 1 to 4.
     */
    private int tabType = 1;

    /**
     * Non-null exactly while the receiver registered in init or onRestart is still registered.
     * onStop sets it back to null.
     */
    RefreshReceiver receiver;

    @Override
    public void init() {
        backButton = (Button) this.findViewById(R.id.btn_nav_left);
        backButton.setOnClickListener(tabClickListener);
        titleView = (TextView) this.findViewById(R.id.tv_nav_title);
        titleView.setText(R.string.board_myfollow);
        tabFollow = (TextView) this.findViewById(R.id.tab_follow);
        tabGift = (TextView) this.findViewById(R.id.tab_gift);
        tabGlory = (TextView) this.findViewById(R.id.tab_glory);
        tabUpload = (TextView) this.findViewById(R.id.tab_upload);
        badgeFollow = (TextView) this.findViewById(R.id.badge_follow);
        badgeGift = (TextView) this.findViewById(R.id.badge_gift);
        badgeGlory = (TextView) this.findViewById(R.id.badge_glory);
        badgeUpload = (TextView) this.findViewById(R.id.badge_upload);
        tabIndicator = (ImageView) this.findViewById(R.id.iv_tab_indicator);
        tabFollow.setOnClickListener(tabClickListener);
        tabGift.setOnClickListener(tabClickListener);
        tabGlory.setOnClickListener(tabClickListener);
        tabUpload.setOnClickListener(tabClickListener);
        // Any broadcast with action "com.showself.updata_load" restarts the header refresh. It is
        // registered here and in onRestart, and unregistered in onStop.
        receiver = new FollowNotificationActivity.RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.showself.updata_load");
        registerReceiver(receiver, filter);
        refreshView = (PullToRefreshView) findViewById(R.id.refresh_notification_follow);
        refreshView.setOnHeaderRefreshListener(this);
        loadMoreFooter = new StatusViewController(this);
        footerView = loadMoreFooter.inflate2();
        listView = (ListView) this.findViewById(R.id.lv_notification_follow);
        adapter = new AttentionListAdapter(this, users);
        // The footer is added before setAdapter, so the load-more row sits under the list from the
        // start.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Called after the adapter is attached, so the first page lands in a list that is already
        // bound.
        refreshView.onHeaderRefreshing();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A request is started only while the user is scrolling and none is pending. The
                // footer row is counted in totalItemCount, so lastPos reaches totalItemCount - 1
                // only when the footer is visible.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading) {
                    int lastPos = firstVisibleItem + visibleItemCount - 1;
                    if (lastPos == totalItemCount - 1) {

                        // Each known tab stops here once hasMore is false. Any tabType outside 1
                        // to 4 never requests a page.
                        switch (tabType) {
                            case 1:
                                if (!hasMore) {
                                    return;
                                }
                                break;
                            case 2:
                                if (!hasMore) {
                                    return;
                                }
                                break;
                            case 3:
                                if (!hasMore) {
                                    return;
                                }
                                break;
                            case 4:
                                if (!hasMore) {
                                    return;
                                }
                                break;
                            default:
                                return;
                        }
                        // Example: with 20 users loaded, the next request asks for 20 records from
                        // offset 20.
                        loadUsers(tabType, users.size(), pageSize);
                        loadMoreFooter.setState(1);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                FollowNotificationActivity.this.scrollState = scrollState;
            }
        });
        // Each tab edge is the previous one plus tabWidth. The width is written into the
        // indicator's layout params.
        tabWidth = this.getWindowManager().getDefaultDisplay().getWidth() / 4;
        ViewGroup.LayoutParams params = tabIndicator.getLayoutParams();
        params.width = tabWidth;
        tabLeft = 0;
        tabCenter = tabLeft + tabWidth;
        tabRight = tabCenter + tabWidth;
        tabEnd = tabRight + tabWidth;
        // Badges are drawn from the shared counts as soon as the views exist.
        updateActionCounts();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.follow_notification);
        // init hands this listener to the back button and every tab, so it must be created before
        // init runs.
        tabClickListener = new TabClickListener();
        init();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @NBSInstrumented
    private class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Any tab click allows paging again, then the badges are redrawn from the shared
            // counts.
            hasMore = true;
            switch (v.getId()) {

            }
            updateActionCounts();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Updates the action count badges
     */
    private void updateActionCounts() {
        //Number of action
        int actionNum_attention = NotificationNumber.getShareNotificationNum().getFollowNum().getActions_following();
        int actionNum_online = NotificationNumber.getShareNotificationNum().getFollowNum().getActions_gift();
        int actionNum_near = NotificationNumber.getShareNotificationNum().getFollowNum().getActions_glory();
        int actionNum_range = NotificationNumber.getShareNotificationNum().getFollowNum().getActions_upload();
        // Each badge shows its count as text when it is above 0. Otherwise it is GONE, which also
        // hides a count of 0 or below. Example: a gift count of 3 shows "3"; a count of 0 hides
        // the badge.
        if (actionNum_attention > 0) {
            badgeFollow.setText("" + actionNum_attention);
            badgeFollow.setVisibility(View.VISIBLE);
        } else {
            badgeFollow.setVisibility(View.GONE);
        }

        if (actionNum_online > 0) {
            badgeGift.setText("" + actionNum_online);
            badgeGift.setVisibility(View.VISIBLE);
        } else {
            badgeGift.setVisibility(View.GONE);
        }
        if (actionNum_near > 0) {
            badgeGlory.setText("" + actionNum_near);
            badgeGlory.setVisibility(View.VISIBLE);
        } else {
            badgeGlory.setVisibility(View.GONE);
        }

        if (actionNum_range > 0) {
            badgeUpload.setText("" + actionNum_range);
            badgeUpload.setVisibility(View.VISIBLE);
        } else {
            badgeUpload.setVisibility(View.GONE);
        }
    }

    /**
     * Requests one page of users for the given tab type.
     *
     * @param type
     * @param startIndex
     * @param recordNum
     */
    private void loadUsers(int type, int startIndex, int recordNum) {
        HashMap<Object, Object> params = new HashMap<Object, Object>();
        params.put("type", type);
        params.put("startindex", startIndex);
        params.put("recordnum", recordNum);
        // Set before the request is queued, so onScroll calls that arrive in the meantime see a
        // pending load and do not send a duplicate.
        isLoading = true;
        addTask(new MapHolder(params, 10063), getApplicationContext());
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The old users are removed before the response comes back. refresh then appends the first
        // page to an empty list. hasMore keeps its value here; only a tab click sets it back to
        // true.
        users.clear();
        switch (tabType) {
            case 1:
                loadUsers(tabType, 0, pageSize);
                break;
            case 2:
                loadUsers(tabType, 0, pageSize);
                break;
            case 3:
                loadUsers(tabType, 0, pageSize);
                break;
            case 4:
                loadUsers(tabType, 0, pageSize);
                break;
            default:
        }
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        // The receiver is null only after onStop, so this re-registers it once per restart and
        // never twice.
        if (receiver == null) {
            receiver = new FollowNotificationActivity.RefreshReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.showself.updata_load");
            registerReceiver(receiver, filter);
        }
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
        // The null check and reset pair up with onRestart's check, so a stop followed by a restart
        // leaves exactly one receiver registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onStop();
    }

    @Override
    public void refresh(Object... param) {
        // Done before inspecting the result, so every response, including errors and null results,
        // ends the header animation and allows scroll loading again.
        refreshView.resetHeader();
        isLoading = false;
        int id = (Integer) param[0];
        HashMap<?, ?> result = (HashMap<?, ?>) param[1];
        if (result != null) {
            int errorCode = (Integer) result.get(NetConstants.STATUS_KEY);
            String msg = (String) result.get(NetConstants.MESSAGE_KEY);
            switch (id) {
                case 10063:
                    // A status of 0 counts as success here.
                    if (errorCode == 0) {
                        List<MyAttentionInfo> lists = (List<MyAttentionInfo>) result.get("users");
                        // A success without a "users" entry ends paging at footer state 2 and
                        // shows a toast. removePending is called before this early return, just as
                        // at the end of the method.
                        if (lists == null) {
                            loadMoreFooter.setState(2);
                            Utils.showToastRes(this, R.string.no_message);     //no data
                            RequestQueues.removePending(this);
                            return;
                        } else if (lists.size() < 20) {
                            hasMore = false;
                            loadMoreFooter.setState(2);
                        }
                        // The adapter type follows the current tab, so the same list is drawn per
                        // tab. Tab 1 also sets the follow counter to 0 and redraws the badges.
                        switch (tabType) {
                            case 1:
                                users.addAll(lists);
                                adapter.setType(1);
                                adapter.setData(users);
                                // Reading the follow tab clears its counter in the shared
                                // NotificationNumber object, and the badges are redrawn so the
                                // follow badge disappears.
                                NotificationNumber.getShareNotificationNum().getFollowNum().setActions_following(0);
                                updateActionCounts();
                                break;
                            case 2:
                                users.addAll(lists);
                                adapter.setType(2);
                                adapter.setData(users);
                                break;
                            case 3:
                                users.addAll(lists);
                                adapter.setType(3);
                                adapter.setData(users);
                                break;
                            case 4:
                                users.addAll(lists);
                                adapter.setType(4);
                                adapter.setData(users);
                                break;
                            default:
                                break;
                        }
                    } else {
                        Utils.showToast(this, msg);
                    }
                    break;
                default:
                    break;
            }
        }
        RequestQueues.removePending(this);
    }

    //Listen for the refresh broadcast
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs for each matching broadcast while the receiver is registered, restarting the
            // same refresh that init starts.
            refreshView.onHeaderRefreshing();
        }
    }
}
