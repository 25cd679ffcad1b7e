/*
 * Shows a paged list of the users whom a given user follows, with pull-to-refresh and load-more
 * while scrolling. onCreate reads the owner id from the extras, and init builds the title, footer,
 * adapter and scroll listener. loadFollowList sends one page request tagged 10015 with startindex
 * and recordnum. refresh appends the returned FriendInfo items, advances startIndex by the count
 * received and sets hasMore by whether a full page arrived. The loading flag allows only one page
 * request at a time, and refresh also handles 10052 responses that change one entry's relation
 * value.
 */
package com.elbetix.ui.relation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elbetix.adapter.FollowListAdapter;
import com.elbetix.domain.FriendInfo;
import com.elbetix.net.NetConstants;
import app.net.RequestQueues;
import app.net.MapHolder;
import com.elbetix.ui.R;
import com.elbetix.ui.activity.BaseActivity;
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
public class RelationFollowActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener {

	private Button leftButton;
	private TextView titleView;

	private PullToRefreshView refreshView;
	private ListView listView;

	private FollowListAdapter adapter;

	/**
	 * The same list instance is given to the adapter, so changes here show up after
	 * notifyDataSetChanged.
	 */
	private List<FriendInfo> friends = new ArrayList<FriendInfo>();
	/**
	 * Offset of the next page, equal to the number of items received since the last reset.
	 */
	private int startIndex = 0;
	private int pageSize = 20;
	private boolean hasMore = true;
	/**
	 * True from the moment a page request is queued until refresh runs, and blocks overlapping
	 * page requests.
	 */
	private boolean loading = false;
	/**
	 * Written by the scroll listener and read in onScroll to tell real scrolling from idle
	 * callbacks.
	 */
	private int scrollState;

	private StatusViewController footerHelper;
	private View footerView;

	private Bundle extras;
	private int targetId;// 列表所属用户id
	private int targetUserId;

	private int relationType;
	/**
	 * Index into friends of the entry that a 10052 response updates.
	 */
	private int position;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode,
				this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.relation_follow_tab);
		extras = getIntent().getExtras();

		// This id picks the title in init and is sent as fuid with every page request.
		this.targetId = extras.getInt("id");
		if (extras.containsKey("userId")) {
			this.targetUserId = extras.getInt("userId");
		}

		init();
		refreshView.onHeaderRefreshing();

		NBSAppInstrumentation.activityCreateEndIns();
	}

	@NBSInstrumented
	private class NavBackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			NBSActionInstrumentation.onClickEventEnter(v,this);
			if (v.getId() == R.id.btn_nav_left) {
				finish();
			}
			NBSActionInstrumentation.onClickEventExit();
		}
	}

	@Override
	public void init() {

		leftButton = (Button) findViewById(R.id.btn_nav_left);
		leftButton.setOnClickListener(new NavBackClickListener());

		titleView = (TextView) findViewById(R.id.tv_nav_title);

		// 是否自己
		UserSession session = UserSession.getInstance(this);
		// The title depends on whether the signed-in user owns the list.
		if (session.getUserId() == this.targetId) {
			titleView.setText(R.string.my_follow);
		} else {
			titleView.setText(R.string.ta_follow);
		}

		footerHelper = new StatusViewController(this);
		footerView = footerHelper.inflate2();

		refreshView = (PullToRefreshView) findViewById(R.id.refresh_relation_follow);
		listView = (ListView) findViewById(R.id.lv_relation_follow_rank);
		// Added before setAdapter, because older Android versions require footers to be added
		// before the adapter is set.
		listView.addFooterView(footerView);
		refreshView.setOnHeaderRefreshListener(this);

		adapter = new FollowListAdapter(this, friends);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				RelationFollowActivity.this.scrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Only scrolling or flinging can trigger a load; callbacks in the idle state are
				// skipped.
				if (RelationFollowActivity.this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
					return;
				// The footer counts in totalItemCount. With 20 friends, first 10 and visible 11,
				// lastIndex is 20, which equals 21 - 1, so the next page is requested.
				int lastIndex = firstVisibleItem + visibleItemCount - 1;
				if (lastIndex == totalItemCount - 1) {
					// load more
					loadFollowList(targetId, startIndex, pageSize);
				}
			}
		});
	}

	/**
	 * 加载关注列表
	 */
	private void loadFollowList(int targetId, int startIndex, int pageSize) {
		// Returns silently when the list is exhausted or a request is already in flight.
		if (hasMore && (!loading)) {
			loading = true;
			// The footer shows state 0 for a first page and 1 for later pages; refresh switches it
			// to 2 once the list has ended.
			if (startIndex == 0) {
				footerHelper.setState(0);
			} else {
				footerHelper.setState(1);
			}
			HashMap<Object, Object> map = new HashMap<Object, Object>();
			map.put("fuid", targetId);
			map.put("type", 2);
			map.put("startindex", startIndex);
			map.put("recordnum", pageSize);
			MapHolder task = new MapHolder(map, 10015);
			addTask(task, this);
		}
	}

	@Override
	public void refresh(Object... params) {
		// Cleared first, so any response, including a failure, allows the next request.
		loading = false;
		refreshView.resetHeader();
		RequestQueues.removePending(RelationFollowActivity.this);
		int tag = (Integer) params[0];
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap<String, Object>) params[1];
		if (map != null) {
			int result = (Integer) map.get(NetConstants.KEY_STATUS_CODE);
			String msg = (String) map.get(NetConstants.KEY_ERROR_MESSAGE);
			switch (tag) {
			case 10015:
			if (result == NetConstants.CODE_SUCCESS) {
				// A response for offset 0 replaces the list instead of appending to it, which is
				// what a pull-to-refresh needs.
				if (startIndex == 0) {
					friends.clear();
				}
				List<FriendInfo> l = (List<FriendInfo>) map.get("friends");
				if (l != null) {
					friends.addAll(l);
					// With pageSize 20, a page of 20 keeps hasMore and moves startIndex from 0 to
					// 20. A following page of 7 ends the list and leaves startIndex at 27.
					if (l.size() < pageSize) {
						footerHelper.setState(2);
						hasMore = false;
					} else {
						footerHelper.setState(0);
						hasMore = true;
					}
					startIndex += l.size();
					// The adapter is refreshed through handler message 1 rather than by a direct
					// call.
					Message msgInfo = new Message();
					msgInfo.what = 1;
					handler.sendMessage(msgInfo);
				} else {
					// A success without a "friends" list is treated as the end of the list.
					footerHelper.setState(2);
					hasMore = false;
				}
			} else {
				Utils.showToast(this, msg);
			}
			break;

		case 10052:
			// Status -770 is handled exactly like success.
			if (result == NetConstants.CODE_SUCCESS || result == -770) {
				int relation = (Integer) (friends.get(position).getRelation());
				relationType = (Integer) map.get("type");
				// Type 1 turns relation 1 into 3 and 0 into 2. Type 2 turns 3 into 1 and 2 into 0.
				// Any other combination leaves the value unchanged.
				switch (relationType) {
				// 新关注
				case 1:
					if (relation == 1)
						relation = 3;
					else if (relation == 0)
						relation = 2;
					break;
				// 取消关注
				case 2:
					if (relation == 3)
						relation = 1;
					else if (relation == 2)
						relation = 0;
					break;
				default:
					break;
				}
				(friends.get(position)).setRelation(relation);
				adapter.notifyDataSetChanged();
			} else {
				Utils.showToast(this, msg);
				return;
			}
			break;
		default:
			break;
		}
		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting the offset and hasMore lets the guard in loadFollowList pass again, unless a
		// request is still loading.
		startIndex = 0;
		hasMore = true;
		loadFollowList(targetId, startIndex, pageSize);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, which
	 * is the main thread, so adapter updates run on the UI thread.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * These lifecycle overrides only wrap the superclass calls with instrumentation hooks.
	 */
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
}
