/*
 * Requests the next page of a user's list through the host activity: loadMore sends uid, start and
 * count as a task with code 200050, and the result goes to the listener.
 */
package app.photo2;

import android.view.View;

import app.telrafen.ui.StatusViewController;
import app.base.BaseActivity;
import app.live.tasks.MessageDispatcher;
import app.net.MapHolder;
import app.ui.adapter.MyVideoAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public final class ListLoader {
	public MyVideoAdapter adapter;
	public boolean enabled;
	public BaseActivity host;
	public MessageDispatcher listener;

	public View view;
	public int total;
	public String tag;
	public boolean loading;
	public boolean hasMore;
	public int count;
	public ArrayList items;
	public StatusViewController loader;
	public int start;
	public int userId;
	public View emptyView;
	public int position;

	public void loadMore() {
		// Returns early while a request is in flight or when no pages remain; nothing in this
		// class clears loading, so it stays set until it is reset elsewhere.
		if (this.loading || !this.hasMore) {
			return;
		}
		this.loading = true;
		this.loader.setState(1);
		HashMap<String, Object> map = new HashMap<>();
		map.put("uid", userId);
		map.put("start", start);
		map.put("count", count);
		host.addTask(new MapHolder(map, 200050), host, listener);
	}
}
