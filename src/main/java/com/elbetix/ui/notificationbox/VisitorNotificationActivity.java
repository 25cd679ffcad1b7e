/*
 * Shows a paged list of visitors for the user whose id comes in the launching intent, with a
 * status footer under a pull-to-refresh header. It also offers changeRelation to change a friend
 * relation. loadFriends posts an action 10018 request with a Handler whose messages call refresh,
 * and changeRelation posts an action 10052 request. refresh dispatches on the action code, either
 * appending a page or updating the relation of the row saved in position. Pull-to-refresh and
 * scrolling to the last row both use loadFriends, guarded by the loading flag. Tapping a row opens
 * UserProfileActivity for that visitor.
 */
package com.elbetix.ui.notificationbox;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import app.net.MapHolder;
import app.net.RequestQueues;
import com.elbetix.ui.R;
import com.elbetix.ui.activity.BaseActivity;
import com.elbetix.mycard.activity.UserProfileActivity;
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
 * 访客通知页
 *
 */
@NBSInstrumented
public class VisitorNotificationActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener {

    private Button navLeftButton;
    private TextView titleView;
    private PullToRefreshView refreshView;
    private ListView listView;
    private StatusViewController footerHelper;
    private View footerView;
    private int scrollState;
    private ShowoffListAdapter adapter;
    private List<FriendInfo> friends = new ArrayList<FriendInfo>();

    private int startIndex = 0;
    private int pageSize = 20;
    private boolean hasMore = true;
    private boolean loading = false;
    private int currentType;
    /**
     * Id of the user whose visitors are listed, taken from the intent extra "id". It is sent as
     * fuid and compared with the session user to choose the title and the adapter mode.
     */
    private int visitedUserId;
    /**
     * Row index saved by changeRelation. The 10052 branch of refresh reads friends at this index,
     * so the index must still be inside the list when the response arrives.
     */
    private int position;
    /**
     * Type passed to changeRelation; refresh overwrites it with the "type" value from the
     * response.
     */
    private int relationType;

    /**
     * Created during construction of the Activity, so it runs on the main thread. Each message
     * becomes refresh(what, obj, arg1): what carries the action code and obj the result map. Any
     * exception thrown by refresh is printed and swallowed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (VisitorNotificationActivity.this.handler == null) {
                return;
            }
            try {
                refresh(msg.what, msg.obj, msg.arg1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 更新底部刷新布局
     */
    private void updateFooter() {
        // The header is reset in refresh() before this runs. The footer gets state 0 while pages
        // remain and 2 after the last one.
        if (hasMore) {
            this.footerHelper.setState(0);
        } else {
            this.footerHelper.setState(2);
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * 获取访客数据
     */
    private void loadFriends() {
        // Scroll callbacks at the end of the list call this repeatedly, and the two flags make
        // every call after the first a no-op until a response arrives. The footer shows state 0
        // for the first page and 1 for later ones.
        if (hasMore && !loading) {
            loading = true;

            if (startIndex == 0) {
                this.footerHelper.setState(0);
            } else {
                this.footerHelper.setState(1);
            }

            HashMap<Object, Object> map = new HashMap<Object, Object>();
            map.put("fuid", visitedUserId);
            map.put("startindex", startIndex);
            map.put("recordnum", pageSize);
            map.put("type", "visit");
            MapHolder task = new MapHolder(map, 10018);
            // The handler passed here is the one whose messages call refresh with the response.
            addTask(task, this, handler);
        }
    }


    /**
     * 取消/成为好友
     */
    public void changeRelation(int type, int uid, int pos) {
        // position and relationType are stored even when the request below is skipped.
        position = pos;
        relationType = type;
        // While a visitor page is pending, the relation call is dropped, not queued.
        if (!loading) {
            HashMap<Object, Object> map = new HashMap<Object, Object>();
            map.put("fuid", uid);
            map.put("type", type);
            MapHolder task = new MapHolder(map, 10052);
            // Unlike loadFriends, no handler is passed here.
            addTask(task, this.getApplicationContext());
        }
    }

    /**
     * item点击事件跳转
     */
    @NBSInstrumented
    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        	NBSActionInstrumentation.onItemClickEnter(view, position, this);
            // The footer row also receives clicks. Its position equals friends.size(), so the
            // bounds check skips it; for example, with 20 visitors the footer sits at position 20
            // and opens no profile.
            if (friends != null) {
                if (friends.size() > 0) {
                    if (position < friends.size()) {
                        FriendInfo f = friends.get(position);
                        Intent intent = new Intent();
                        intent.setClass(VisitorNotificationActivity.this, UserProfileActivity.class);
                        intent.putExtra("uid", f.getUid());
                        VisitorNotificationActivity.this.startActivity(intent);
                    }
                }
            }
        	NBSActionInstrumentation.onItemClickExit();
        }
    }

    /**
     * 刷新数据监听器
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // If a request is pending, loadFriends returns at once, but startIndex is already 0. That
        // pending response is then handled as a first page: the list is cleared and only its items
        // are kept.
        startIndex = 0;
        hasMore = true;

        loadFriends();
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
                    VisitorNotificationActivity.this.finish();
                    break;
            }
        	NBSActionInstrumentation.onClickEventExit();
        }
    };

    @Override
    public void init() {
        this.navLeftButton = (Button) this.findViewById(R.id.btn_nav_left);
        this.titleView = (TextView) this.findViewById(R.id.tv_nav_title);
        // Viewing one's own visitors gives a different title, and the adapter is put in self mode
        // below.
        if (UserSession.getCurrentUser(this).getUserId() == visitedUserId) {
            titleView.setText(this.getResources().getString(R.string.visitor_notification_act_title));
        } else {
            titleView.setText(R.string.notification_visitor);
        }

        this.navLeftButton.setOnClickListener(backClickListener);
        this.footerHelper = new StatusViewController(this);
        this.footerView = this.footerHelper.inflate2();

        this.refreshView = (PullToRefreshView) this.findViewById(R.id.refresh_system_notification);
        this.refreshView.setOnHeaderRefreshListener(this);
        this.listView = (ListView) this.findViewById(R.id.lv_system_notification);
        this.listView.addFooterView(this.footerView);
        this.adapter = new ShowoffListAdapter(this, friends, 2);
        /** 如果是自己(访客) */
        if (UserSession.getCurrentUser(this).getUserId() == visitedUserId) {
            this.adapter.setSelf(true);
        } else {
            this.adapter.setSelf(false);
        }
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(new ItemClickListener());
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                VisitorNotificationActivity.this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the footer, so this fires when the footer is the last
                // visible row, and only while the list is not idle. For example, first 10, visible
                // 11, total 21 gives 20 == 20.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE && firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1) {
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
		Bundle bundle = this.getIntent().getExtras();
		// getExtras() is used without a null check, so the launching intent must carry extras.
		// "id" is read before init(), which compares it with the session user.
		if (bundle.containsKey("currentType")) {
			currentType = bundle.getInt("currentType");
		}
		visitedUserId = bundle.getInt("id");
		init();
		// Requires refreshView from init(); no other call in onCreate requests data.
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
        // Runs for both action codes, so the loading flag and the header are reset after a
        // relation response as well.
        RequestQueues.removePending(this);
        loading = false;
        refreshView.resetHeader();
        int action = (Integer) params[0];
        HashMap<String, Object> hashMap = (HashMap<String, Object>) params[1];
        if (hashMap != null) {
            int resultCode = (Integer) hashMap.get(NetConstants.KEY_CODE);
            String message = (String) hashMap.get(NetConstants.KEY_MESSAGE);
            switch (action) {
                case 10018:
                    // Offset 0 replaces the list. A page shorter than pageSize (20) or a missing
                    // list ends paging, and startIndex advances by the page size, for example from
                    // 20 to 40 after a full page.
                    if (resultCode == NetConstants.SUCCESS) {
                        if (startIndex == 0) {
                            friends.clear();
                        }
                        List<FriendInfo> array = (List<FriendInfo>) hashMap.get("friends");
                        if (array != null) {
                            friends.addAll(array);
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
                        Utils.showToast(this, message);
                    }
                    break;
                case 10052:
                    // Result code -770 is handled the same as success here.
                    if (resultCode == NetConstants.SUCCESS || resultCode == -770) {
                        // Takes the relation of the row saved by changeRelation and combines it
                        // with the response "type". For type 1, relation 1 becomes 3 and 0 becomes
                        // 2. For type 2, relation 3 becomes 1, and relation 2 leaves type at its
                        // initial 0 because the inner break skips the assignment. Every other
                        // combination keeps the old relation.
                        int typeWave = this.friends.get(position).getRelation();
                        relationType = (Integer) hashMap.get("type");
                        int type = 0;
                        switch (relationType) {
                            case 1:// 已成为好友
                                if (typeWave == 1) {
                                    type = 3;
                                } else if (typeWave == 0) {
                                    type = 2;
                                } else {
                                    type = typeWave;
                                }
                                break;
                            case 2:// 取消好友
                                if (typeWave == 3) {
                                    type = 1;
                                } else if (typeWave == 2) {
                                    break;
                                } else {
                                    type = typeWave;
                                }
                                break;
                            default:
                                type = typeWave;
                        }
                        this.friends.get(position).setRelation(type);
                    }
                    // The server message is shown whatever the result code, while the list branch
                    // shows it only on failure.
                    Utils.showToast(this, message);
                    break;
            }
        }

        // Also runs after a relation change, redrawing the rows with the updated relation.
        updateFooter();
    }
}
