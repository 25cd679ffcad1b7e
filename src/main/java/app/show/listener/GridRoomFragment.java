/*
 * Shows a grid of rooms loaded page by page from the server. A GiftPackAdapter draws the
 * fragment's own rooms list. A pull-to-refresh header calls onFinish, which resets paging and
 * requests the first page. A PagingScrollListener of kind 1 requests later pages when the grid is
 * scrolled to its end. Both paths go through loadRooms. While the loading flag is set, loadRooms
 * sends nothing. The request goes out through the host BaseActivity's addTask, with
 * requestCallback as the result handler.
 */
package app.show.listener;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import app.telrafen.member.TypedHandler;
import app.telrafen.ui.FinishListener;
import app.telrafen.ui.StatusViewController;
import app.base.BaseActivity;
import app.liveshow.fragment.BaseViewFragment;
import app.net.MapHolder;
import app.params.RequestParamPairs;
import app.ui.adapter.GiftPackAdapter;
import app.ui.adapter.GiftPackClickListener;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;

public class GridRoomFragment extends BaseViewFragment implements FinishListener {
	/**
	 * The adapter receives this same list object as its items, so the grid shows whatever this
	 * list holds.
	 */
	public final ArrayList rooms = new ArrayList<>();
	
	public final TypedHandler requestCallback = new TypedHandler(this, 16);
	
	public int page;
	
	public int pageIndex = 0;
	
	public GiftPackAdapter gridAdapter;
	
	public boolean firstLoad = true;
	
	public boolean loading = false;
	
	public PullToRefreshView refreshView;
	
	public GridView gridView;
	
	public int roomId;
	
	@Override
	public final void onFinish() {
		// A header refresh starts over at paging position 0 and sets page to 2. The scroll
		// listener sets page to 1 for end-of-grid loads, so page records which path started the
		// load.
		pageIndex = 0;
		page = 2;
		loadRooms();
	}
	
	@Override
	public final void initView() {
		roomId = getArguments().getInt("roomid");
		getArguments().getInt("anchor_uid");
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.refresh_view);
		gridView = (GridView) rootView.findViewById(R.id.grid_view);

		BaseActivity activity = (BaseActivity)getActivity();
		GiftPackAdapter adapter = new GiftPackAdapter();
		adapter.clickListener = new GiftPackClickListener(adapter, 1);
		adapter.hasFooter = false;
		adapter.taskManager = activity;
		Context applicationContext = activity.getApplicationContext();
		adapter.context = applicationContext;
		adapter.items = rooms;
		adapter.inflater = (LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		adapter.imageLoader = ImageLoader.getInstance(applicationContext);
		// The screen width, in pixels, is taken from the default display so the footer row can
		// span the full grid.
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int widthPixels = metrics.widthPixels;
		adapter.tipListener = new StatusViewController(activity);
		adapter.footerView = adapter.tipListener.inflate2();
		adapter.footerView.setLayoutParams(new AbsListView.LayoutParams(widthPixels, AbsListView.LayoutParams.WRAP_CONTENT));
		gridAdapter = adapter;

		gridView.setAdapter(adapter);
		gridView.setOnScrollListener(new PagingScrollListener(this, 1));

		refreshView.setOnHeaderRefreshListener(this);
		// The refresh listener is registered just above, so this fragment is already attached when
		// the header refresh starts.
		refreshView.onHeaderRefreshing();
	}
	
	@Override
	public final View createView() {
		View rootView = View.inflate(getActivity(), R.layout.bag_gift_pack, null);
		return rootView;
	}
	
	@Override
	public final void loadData() {
	}
	
	public final void loadRooms() {
		// This guard drops overlapping requests. A second refresh or scroll trigger is ignored
		// until loading is cleared.
		if (loading) return;
		loading = true;
		initRoomParams();
	}
	
	private void initRoomParams() {
		HashMap<String, Object> params = new HashMap<>();
		MapHolder task = new MapHolder(params, 20014);
		params.put("count", 20);
		// The paging position goes out under the start key. The trailing 1 goes with the type key.
		// RoomListFragment passes 2 here for the same command 20014.
		RequestParamPairs.putPaging(pageIndex, params, "start", 1, "type");
		params.put("roomid", roomId);
		
		BaseActivity bracket = (BaseActivity)getActivity();
		bracket.addTask(task, getActivity(), requestCallback);
	}
}
