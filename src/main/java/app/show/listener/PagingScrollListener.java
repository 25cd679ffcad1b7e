/*
 * One scroll listener serves five paging hosts, selected by kind. Each kind records the latest
 * scroll state. When the list is moving and its last visible row is the adapter's last item, the
 * listener asks the host to load more, but only if the host's flags allow it.
 */
package app.show.listener;

import android.widget.AbsListView;

import app.telrafen.ui.StatusViewController;

import com.elbetix.ui.activity.SearchRoomActivity;
import com.elbetix.ui.activity.SearchRoomUserActivity;
import com.elbetix.ui.activity.SearchUserActivity;

public final class PagingScrollListener implements AbsListView.OnScrollListener {
	/** 0 - RoomListFragment, 1 - GridRoomFragment, 2 - SearchRoomActivity, 3 - SearchRoomUserActivity, other - SearchUserActivity */
	public final int kind;
	
	/**
	 * Cast to the host type that matches kind. A mismatched pair throws a ClassCastException on
	 * the first end-of-list scroll.
	 */
	public final Object host;
	
	/**
	 * Starts at 0, which equals SCROLL_STATE_IDLE. Scroll callbacks raised by layout before any
	 * touch therefore never trigger a load.
	 */
	public int scrollState;

	public PagingScrollListener(Object host, int kind) {
		this.kind = kind;
		this.host = host;
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (kind) {
			case 0: {
				this.scrollState = scrollState;
				break;
			}
			
			case 1: {
				this.scrollState = scrollState;
				break;
			}
			
			case 2: {
				this.scrollState = scrollState;
				break;
			}
			
			case 3: {
				this.scrollState = scrollState;
				break;
			}
					
			default: {
				this.scrollState = scrollState;
				break;
			}
		}
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		switch (kind) {
			case 0: {
				if (scrollState == SCROLL_STATE_IDLE) return;
				// For example, with firstVisibleItem 10 and visibleItemCount 5, the last row is
				// 14. With totalItemCount 15, 14 equals 14 and a load is requested. For a
				// ListView, the footer counts toward totalItemCount.
				int last = firstVisibleItem + visibleItemCount - 1;
				if (last == totalItemCount - 1) {
					RoomListFragment host = (RoomListFragment)this.host;
					if (host.firstLoad && ! host.loading) {
						host.loadRooms();
					}
				}
				break;
			}
			
			case 1: {
				if (scrollState == SCROLL_STATE_IDLE) return;
				int last = firstVisibleItem + visibleItemCount - 1;
				if (last == totalItemCount - 1) {
					GridRoomFragment host = (GridRoomFragment)this.host;
					if (host.firstLoad && ! host.loading) {
						// The host is marked as loading a later page, and its footer tip is set to
						// state 1, before the request is sent.
						host.page = 1;
						StatusViewController l = host.gridAdapter.tipListener;
						if(l != null){
							l.setState(1);
						}
						host.loadRooms();
					}
				}
				break;
			}

			case 2: {
				if (scrollState == SCROLL_STATE_IDLE) return;
				int last = firstVisibleItem + visibleItemCount - 1;
				if (last == totalItemCount - 1) {
					SearchRoomActivity host = (SearchRoomActivity)this.host;
					if (host.isFirstPage && ! host.requesting) {
						// After a search, further pages continue that search. Otherwise they
						// continue the recommendation list.
						if(host.hasSearched) host.search();
						else host.loadRecommend();
					}
				}
				break;
			}

			case 3: {
				if (scrollState == SCROLL_STATE_IDLE) return;

				int lastId = firstVisibleItem + visibleItemCount - 1;
				if (lastId == totalItemCount - 1) {
					SearchRoomUserActivity activity = (SearchRoomUserActivity)this.host;
					if (activity.isFirstPage && ! activity.requesting) {
						activity.loadUsers();
					}
				}
				break;
			}

			default: {
				if (scrollState == SCROLL_STATE_IDLE) return;
				int lastId = firstVisibleItem + visibleItemCount - 1;

				if (lastId == totalItemCount - 1) {
					SearchUserActivity host = (SearchUserActivity)this.host;
					// This host is gated by hasMore rather than firstLoad, so it stops once the
					// host reports no more results.
					if (host.hasMore && ! host.loading) {
						host.searchUsers();
					}
				}
				break;
			}
		}
	}
}
