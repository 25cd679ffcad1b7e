/*
 * Shows a paged list of users who praised a given user, with pull-to-refresh, load-more while
 * scrolling, and a tap that opens the tapped user's profile. onCreate reads the owner id, and init
 * builds the title, footer, adapter, item-click and scroll listeners. loadPraiseList sends one
 * page request tagged 10018 with type "profilepraisephoto". refresh appends the returned
 * FriendInfo items, advances startIndex and sets hasMore by whether a full page arrived. The
 * loading flag keeps page requests from overlapping, and refresh resets the header and pending
 * queue only after the response is processed.
 */
package com.elbetix.ui.relation;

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

import com.elbetix.adapter.PraiseListAdapter;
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
public class RelationPraseActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener {

	private Button leftButton;
	private TextView titleView;

	private PullToRefreshView refreshView;
	private ListView listView;

	private PraiseListAdapter adapter;

	/**
	 * The same list instance backs the adapter and the item-click lookup.
	 */
	private List<FriendInfo> friends = new ArrayList<FriendInfo>();
	/**
	 * Offset of the next page, equal to the number of items received since the last reset.
	 */
	private int startIndex = 0;
	private int pageSize = 20;
	private boolean hasMore = true;
	/**
	 * Set when a page request is queued and cleared at the top of refresh; while it is set,
	 * loadPraiseList does nothing.
	 */
	private boolean loading = false;
	private int scrollState;

	private StatusViewController footerHelper;
	private View footerView;

	private Bundle extras;
	private int targetId;// 列表所属用户id
	private int targetUserId;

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
		setContentView(R.layout.relation_prase_tab);
		extras = getIntent().getExtras();

		// This id selects the title and is sent as fuid with every page request.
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
			titleView.setText(R.string.prase_me);
		} else {
			titleView.setText(R.string.prase_ta);
		}

		footerHelper = new StatusViewController(this);
		footerView = footerHelper.inflate2();

		refreshView = (PullToRefreshView) findViewById(R.id.refresh_relation_prase);
		listView = (ListView) findViewById(R.id.lv_relation_prase_rank);
		// Added before setAdapter, because older Android versions require footers to be added
		// before the adapter is set.
		listView.addFooterView(footerView);
		refreshView.setOnHeaderRefreshListener(this);

		adapter = new PraiseListAdapter(this, this.friends);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener());
		adapter.notifyDataSetChanged();

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				RelationPraseActivity.this.scrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Callbacks in the idle state are skipped, so only active scrolling can request
				// more.
				if (RelationPraseActivity.this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
					return;
				// The footer counts in totalItemCount. With 20 friends, first 12 and visible 9,
				// lastIndex is 20, which equals 21 - 1, so another page loads.
				int lastIndex = firstVisibleItem + visibleItemCount - 1;
				if (lastIndex == totalItemCount - 1) {
					// load more
					loadPraiseList(targetId, startIndex, pageSize);
				}
			}
		});
	}

	@NBSInstrumented
	private class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			NBSActionInstrumentation.onItemClickEnter(view,position,this);
			// The footer occupies the position after the last friend. With 20 friends, tapping it
			// gives position 20, which fails the size check, so nothing opens.
			if (RelationPraseActivity.this.friends != null
					&& RelationPraseActivity.this.friends.size() > 0
					&& position < RelationPraseActivity.this.friends.size()) {
				FriendInfo friend = RelationPraseActivity.this.friends
						.get(position);
				Intent intent = new Intent(RelationPraseActivity.this,
						UserProfileActivity.class);
				// Only the tapped user's uid is passed to the profile screen.
				intent.putExtra("uid", friend.getUid());
				RelationPraseActivity.this.startActivity(intent);
			}
			NBSActionInstrumentation.onItemClickExit();
		}
	}

	/**
	 * 加载赞我的人列表
	 */
	private void loadPraiseList(int targetId, int startIndex, int pageSize) {
		// Returns silently when the list is exhausted or a request is already in flight.
		if (hasMore && (!loading)) {
			loading = true;
			// The footer shows state 0 for a first page and 1 for later pages; refresh switches it
			// to 2 when the list has ended.
			if (startIndex == 0) {
				footerHelper.setState(0);
			} else {
				footerHelper.setState(1);
			}
			HashMap<Object, Object> map = new HashMap<Object, Object>();
			map.put("fuid", targetId);
			map.put("type", "profilepraisephoto");
			map.put("startindex", startIndex);
			map.put("recordnum", pageSize);
			// Tag 10018 is the only tag refresh handles in this screen.
			MapHolder task = new MapHolder(map, 10018);
			addTask(task, this);
		}
	}

	@Override
	public void refresh(Object... params) {
		// Cleared before the response is checked, so even a failure or a null map lets the next
		// page load.
		loading = false;
		int tag = (Integer) params[0];
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap<String, Object>) params[1];
		if (map != null) {
			int result = (Integer) map.get(NetConstants.KEY_STATUS_CODE);
			String msg = (String) map.get(NetConstants.KEY_ERROR_MESSAGE);
			if (tag == 10018) {
				if (result == NetConstants.CODE_SUCCESS) {
					// A response for offset 0 replaces the list, so a pull-to-refresh starts over
					// instead of appending duplicates.
					if (startIndex == 0) {
						friends.clear();
					}
					List<FriendInfo> l = (List<FriendInfo>) map.get("friends");
					if (l != null) {
						friends.addAll(l);
						// With pageSize 20, a page of 20 keeps hasMore and moves startIndex from 0
						// to 20. A page of 5 after that ends the list at 25.
						if (l.size() < pageSize) {
							footerHelper.setState(2);
							hasMore = false;
						} else {
							footerHelper.setState(0);
							hasMore = true;
						}
						startIndex += l.size();
						// The adapter is refreshed through handler message 1 rather than by a
						// direct call.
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
			}
		}
		// Runs after processing, for every tag and for a null map, so the header never stays stuck
		// in its refreshing state.
		refreshView.resetHeader();
		RequestQueues.removePending(RelationPraseActivity.this);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting the offset and hasMore lets the guard pass again, unless a request is still
		// loading.
		startIndex = 0;
		hasMore = true;
		loadPraiseList(targetId, startIndex, pageSize);
	}

	/**
	 * The no-argument Handler binds to the main thread's looper because the activity is created
	 * there, so adapter updates run on the UI thread.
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
