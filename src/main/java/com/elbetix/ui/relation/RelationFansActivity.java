/*
 * Shows a paged list of a user's fans and keeps its footer, header and relation marks in step with
 * server replies. requestFans sends a request under key 10015, and the activity's refresh method
 * gets each reply by key: 10015 replies add a page, and 10052 replies change the relation of the
 * entry at selectedIndex. The fields startIndex, hasMore, loading and refreshPending are shared by
 * requestFans, refresh and onFinish. Together they make sure only one page request is out at a
 * time. The refresh view is given this activity as its header refresh listener, and onFinish
 * restarts paging from the first record.
 */
package com.elbetix.ui.relation;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.telrafen.member.ScrollDispatcher;
import app.telrafen.ui.FinishListener;
import app.telrafen.ui.StatusViewController;
import app.base.BaseActivity;
import app.chat.task.ViewClickListener;
import app.net.MapHolder;
import app.net.RequestQueues;
import app.ui.adapter.FriendListAdapter;
import app.ui.dispatch.DispatchHandler;

import com.elbetix.R;
import com.elbetix.domain.FriendInfo;
import com.elbetix.net.NetConstants;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.PullToRefreshView;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RelationFansActivity extends BaseActivity implements FinishListener {

	public StatusViewController footerHelper;
	public ListView listView;
	public PullToRefreshView refreshView;
	public View footerView;
	public TextView titleView;

	public FriendListAdapter adapter;
	public final ArrayList<FriendInfo> friends = new ArrayList<>();
	
	public Bundle arguments;

	public int targetUserId;

	/**
	 * Offset sent as startindex; it grows by the number of records in each reply, so after two
	 * full pages it is 40.
	 */
	public int startIndex = 0;
	/**
	 * A reply holding fewer than 20 records marks the end of the list.
	 */
	public final int pageSize = 20;

	/**
	 * Together with loading, this gates requestFans. hasMore turns false once a short or empty
	 * page arrives.
	 */
	public boolean hasMore = true;
	public boolean loading = false;
	/**
	 * Set by onFinish when a page request is still out, so that the stale reply is dropped and the
	 * first page is fetched instead.
	 */
	private boolean refreshPending = false;
	/**
	 * Position in friends that a 10052 reply updates; it must still be a valid index when that
	 * reply arrives.
	 */
	public int selectedIndex;
	/** The list's scroll state; paging runs only while the list is scrolling. */
	public int type;
	
	/**
	 * Receives MSG_REFRESH_FRIEND_LIST after each page is appended.
	 */
	public final DispatchHandler handler = new DispatchHandler(this, 0);

	private static final class Msg {
		static final int MSG_REFRESH_FRIEND_LIST = 1;
	}

	/**
	 * Does nothing while a request is out or the list has ended. Otherwise it sets loading, which
	 * only refresh clears, so each call leads to at most one reply. The footer shows state 0 for
	 * the first page and state 1 for later pages.
	 */
	public final void requestFans(int fuid, int startIndex, int pageSize) {
		if (!hasMore || loading) {
			return;
		}
		loading = true;
		if (startIndex == 0) {
			footerHelper.setState(0);
		} else {
			footerHelper.setState(1);
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("fuid",fuid);
		map.put("type",1);
		map.put("startindex", startIndex);
		map.put("recordnum", pageSize);
		// Key 10015 is the case in refresh that consumes this reply.
		addTask(new MapHolder(map, 10015), this);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.relation_friend_list);
		
		arguments = getIntent().getExtras();
		targetUserId = arguments.getInt("id");
		if (arguments.containsKey("currentType")) {
			arguments.getInt("currentType");
		}
		if (arguments.containsKey("userId")) {
			arguments.getInt("userId");
		}
		titleView = findViewById(R.id.title); 
		Button back = findViewById(R.id.header_left);
		back.setOnClickListener(new ViewClickListener(this, 3));
		
		
		int userId=AppUtils.getLoginInfo().getUserId();
		// the own fans list gets the editable adapter
		if(userId==targetUserId){
			titleView.setText(R.string.string_0255);
			adapter = new FriendListAdapter(this, friends,this,true);
		}else{
			adapter = new FriendListAdapter(this, friends,this,false);
			titleView.setText(R.string.string_0370);
		}
		footerHelper = new StatusViewController(this); 
		footerView = footerHelper.inflate2();
		
		refreshView = findViewById(R.id.friend_list_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		listView = findViewById(R.id.list);
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ScrollDispatcher(this, 17));

		refreshView.onHeaderRefreshing();
	}

	@Override
	public final void refresh(Object... params) {
		// Cleared first so the re-request just below is not refused by requestFans.
		loading = false;
		int key = (Integer) params[0];
		HashMap<String, Object> content = (HashMap<String, Object>) params[1];
		RequestQueues.removePending(this);
		// Only a page reply is dropped. The header is not reset here, so it keeps refreshing until
		// the new first page comes back.
		if (refreshPending && key == 10015) {
			refreshPending = false;
			requestFans(targetUserId, startIndex, pageSize);
			return;
		}
		refreshView.resetHeader();
		if (content == null) {
		} else {
			int statusCode = (Integer) content.get("statuscode");
			String message = (String) content.get("message");
			switch (key) {
				case 10015:
					if (statusCode == NetConstants.SUCCESS) {
						// A reply for offset 0 replaces the list rather than appending to it,
						// which is how a pull refresh clears old entries.
						if (startIndex == 0) {
							friends.clear();
						}
						@SuppressWarnings("unchecked")
						List<FriendInfo> cFriends = (List<FriendInfo>) content.get("friends");
						if (cFriends != null) {
							friends.addAll(cFriends);
							// With 20 records, hasMore stays true and startIndex goes from 0 to
							// 20. With 7 records, hasMore turns false and startIndex becomes 27.
							if (cFriends.size() < pageSize) {
								footerHelper.setState(2);
								hasMore = false;
							} else {
								footerHelper.setState(0);
								hasMore = true;
							}
							startIndex += cFriends.size();
							Message msg = new Message();
							msg.what = Msg.MSG_REFRESH_FRIEND_LIST;
							handler.sendMessage(msg);
						} else {
							footerHelper.setState(2);
							hasMore = false;
						}

					} else {
						Utils.showToast(message);
					}
					break;
				case 10052:
					// Status -770 is handled the same as success.
					if(statusCode == NetConstants.SUCCESS||statusCode == -770){
						FriendInfo friendInfo = friends.get(selectedIndex);
						int relation = friendInfo.getRelation();
						int type = (Integer) content.get("type");
						// type 1 adds a follow, type 2 removes it
						switch (type) {
							case 1:
								if (relation == 1) {
									relation = 3;
								} else if (relation == 0) {
									relation = 2;
								}
								break;
							case 2:
								if (relation == 3) {
									relation = 1;
								} else if (relation == 2) {
									relation = 0;
								}
								break;
							default:
								break;
						}
						friends.get(selectedIndex).setRelation(relation);
						adapter.notifyDataSetChanged();
					} else {
						Utils.showToast(message);
					}
					break;
			}
		}

		// Runs after every reply, including null content and error statuses, so the footer always
		// ends up matching hasMore.
		if (hasMore) {
			footerHelper.setState(0);
		} else {
			footerHelper.setState(2);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * hasMore must be reset here, or requestFans would return at once after the list had ended.
	 * loading is not reset; while a page is still in flight its reply is dropped and the first page
	 * is requested when it arrives.
	 */
	@Override
	public final void onFinish() {
		startIndex = 0;
		hasMore = true;
		refreshPending = loading;
		requestFans(targetUserId, startIndex, pageSize);
	}

}
