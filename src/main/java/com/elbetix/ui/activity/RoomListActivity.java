/*
 * Shows the rooms of one theme in a list that loads 20 records per request and grows as the user
 * scrolls. Each request goes out through addTask with request id 20018, and its result is handled
 * in refresh. A full reload replaces the list, a page load is appended to it, and either way the
 * list then goes to RoomListAdapter. The flags loading, refreshAll and refreshPending coordinate
 * pull-to-refresh with scroll paging so that one request runs at a time. A refresh asked for
 * mid-request is replayed once that request answers. startIndex tracks the next offset and resets
 * to the offset the activity was opened with.
 */
package com.elbetix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elbetix.R;
import com.elbetix.net.NetConstants;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.elbetix.view.MyViewPager;
import com.elbetix.view.PullToRefreshView;
import app.telrafen.ui.StatusViewController;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import constants.ResultKeys;

import org.json.JSONArray;

import app.net.MapHolder;
import adapter.RoomListAdapter;

public class RoomListActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, AbsListView.OnScrollListener {

	private View headerView;
	private PullToRefreshView pullToRefreshView;
	private ListView listView;
	private StatusViewController loadMoreFooter;
	private RoomListAdapter adapter;
	private View footerView;

	/**
	 * Offset sent as startindex in the next request. It advances by the number of rooms each page
	 * returns and resets to initialIndex on a full reload.
	 */
	private int startIndex = 0;
	private boolean hasMore = false;
	/**
	 * True while a request is outstanding. requestRooms sends nothing while it is set, and refresh
	 * clears it.
	 */
	private boolean loading = false;
	private int scrollState;
	private int themeId = 0;
	private int initialIndex = 0;

	private String themeTitle;
	private ImageView closeButton;

	private ArrayList<AttentionRoomInfo> rooms = new ArrayList();
	/**
	 * Whether the next successful result replaces rooms (true) or is appended to it (false).
	 */
	private boolean refreshAll = true;
	/**
	 * Set when a pull-to-refresh arrives during a request; refresh then ignores that request's
	 * result and starts a full reload.
	 */
	private boolean refreshPending = false;
	
	/** The intent that opens the room list of a theme, starting at startIndex. */
	public static Intent createIntent(android.content.Context context, int themeId, String themeTitle, int startIndex) {
		Intent intent = new Intent(context, RoomListActivity.class);
		intent.putExtra("theme_id", themeId);
		intent.putExtra("theme_title", themeTitle);
		intent.putExtra("theme_start_index", startIndex);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room_list);
		
		themeId = getIntent().getIntExtra("theme_id", 0);
		themeTitle = getIntent().getStringExtra("theme_title");
		// Both take the extra, so every reload restarts from the offset the caller chose, not from
		// zero.
		startIndex = initialIndex = getIntent().getIntExtra("theme_start_index", 0);
		hasMore = false;
		
		((TextView) findViewById(R.id.tv_title)).setText(themeTitle);
		findViewById(R.id.btn_return).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_collect).setVisibility(View.GONE);
		
		findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
				
		init();
	}

	@Override
	public void init() {
		headerView = View.inflate(this, R.layout.activity_room_list_header, null);
		closeButton = ((ImageView) headerView.findViewById(R.id.img_close));
		// Closing the header records the choice in ShowSelfApp. Because the header view stays in
		// the list, it is collapsed to zero height in place.
		closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ShowSelfApp.setShowRoomListHeader(false);
				headerView.getLayoutParams().height = 0;
				closeButton.setVisibility(View.GONE);
			}
		});
		MyViewPager view_pager = (MyViewPager) headerView.findViewById(R.id.view_pager);
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
		listView = (ListView) findViewById(R.id.list_view);

		loadMoreFooter = new StatusViewController(this);
		footerView = loadMoreFooter.inflate2();

		adapter = new RoomListAdapter(this);

		// Header and footer are added before setAdapter, which older ListView versions require for
		// them to show.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);

		pullToRefreshView.setOnHeaderRefreshListener(this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A page load still in flight is dropped and the full reload follows it.
		if (loading) {
			refreshPending = true;
			return;
		}
		refreshAll = true;
		startIndex = initialIndex;
		requestRooms();
	}
	
	@Override
	public void onResume() { 
		super.onResume();
		pullToRefreshView.onHeaderRefreshing();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Paging triggers only while the list is being scrolled, so a layout pass that happens to
		// show the last row does not load a page.
		if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// True when the last visible position is the last item, counting header and footer.
			// For example, first 10, visible 5 and total 15 give 14 == 14, which loads the next
			// page.
			if ((firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1)) {
				if (hasMore && !loading) {
					refreshAll = false;
					requestRooms();
				}
			}
		}
	}

	private void requestRooms() {
		if (!loading) {
			loading = true;
			// The footer is switched to state 1 while the request runs.
			loadMoreFooter.setState(1);

			HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
			hashMap.put("startindex", this.startIndex);
			// Pages are 20 records, and refresh uses the same 20 to decide whether more remain.
			hashMap.put("recordnum", 20);
			hashMap.put("theme_id", themeId);
			MapHolder request = new MapHolder(hashMap, 20018);
			addTask(request, this);
		}
	}

	@Override
	public void refresh(Object... params) {
		Utils.dismissProgressDialog(null);
		pullToRefreshView.resetHeader();
		// loading is cleared before the pending check so that the replayed requestRooms is not
		// blocked.
		loading = false;
		if (refreshPending) {
			refreshPending = false;
			refreshAll = true;
			startIndex = initialIndex;
			requestRooms();
			return;
		}
		// params holds the request id and the parsed result map. A null map ends handling with the
		// list unchanged.
		int id = (Integer) params[0];
		HashMap<String, Object> dataHashMap = (HashMap<String, Object>) params[1];
		if (dataHashMap == null) {
			return;
		}
		int statusCode = (Integer) dataHashMap.get(ResultKeys.STATUS_CODE);
		String message = (String) dataHashMap.get(ResultKeys.MESSAGE);
		switch (id) {
		case 20018: {
			if (statusCode == NetConstants.SUCCESS) {

				ArrayList<AttentionRoomInfo> attentionRooms = (ArrayList<AttentionRoomInfo>) dataHashMap.get("rooms");
				JSONArray urls = (JSONArray)dataHashMap.get("poster");
				if (attentionRooms == null || attentionRooms.isEmpty()) {
					// An empty page clears the list on a full reload, but during paging it only
					// stops further loads.
					if (refreshAll)
						rooms.clear();
					hasMore = false;
				} else {
					if(refreshAll)
						rooms.clear();
					
					rooms.addAll(attentionRooms);
					
					// A full page means more may follow. From startIndex 0, a page of 20 rooms
					// moves it to 20 with hasMore true; a later page of 7 moves it to 27 and stops
					// paging.
					if (attentionRooms.size() < 20) {
						hasMore = false;
					} else {
						hasMore = true;
					}
					startIndex += attentionRooms.size();
				}
				
				// Footer state 0 when another page may come, otherwise 2.
				loadMoreFooter.setState(hasMore ? 0 : 2);
				
				// The adapter receives the whole accumulated list each time, not just the new
				// page.
				adapter.setData(rooms);
				adapter.notifyDataSetChanged();
			} else {
				Utils.showToast(this, message);
			}
			break;
		}
		default:
			break;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Once onDestroy sets handler to null, late messages are dropped, and exceptions from
			// refresh are logged instead of escaping handleMessage.
			if (handler == null)
				return;
			try {
				// msg.what becomes the request id and msg.obj the result map, matching params[0]
				// and params[1] in refresh; arg1 is passed but not read.
				refresh(msg.what, msg.obj, msg.arg1);
			} catch (Exception e) {
				Utils.log("e=" + e.getMessage());
			}
		};
	};

	@Override
	public void onDestroy() {
		// Clearing handler before the superclass call makes any message still queued return early
		// in handleMessage.
		handler = null;
		super.onDestroy();
	}

	// These objects are created but never stored or attached.
	{
		new ArrayList<AttentionRoomInfo>();
		new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Utils.isFastDoubleClick())
					return;

				String tag = (String) v.getTag();
				Intent data = null;
				try {
					data = com.elbetix.utils.AppUtils.buildIntentFromUrl(getApplicationContext(),
							tag);
				} catch (Exception e) {
					Utils.log("e=" + e.getMessage());
				}
				if (data != null) {
					startActivity(data);
				}

			}
		};
	}

}
