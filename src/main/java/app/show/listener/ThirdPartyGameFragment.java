/*
 * Lists third-party games in a ListView with pull-to-refresh. Each refresh rebuilds the list from
 * the local resource data list named "thirdpartygames" through ResourceManager, not from a network
 * request. The time of each refresh is kept and returned by getLastTime for the TimedTask
 * contract. Every refresh after the first posts a LIVE_SHOW_RESET_COUNT_TIME event on the default
 * EventBus. The scroll callbacks do nothing, so this list does no end-of-list paging.
 */
package app.show.listener;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.telrafen.ui.FinishListener;
import app.telrafen.ui.ItemClickDispatcher;
import app.telrafen.ui.StatusViewController;
import app.hall.MessageEvent;
import app.liveshow.fragment.BaseViewFragment;
import app.liveshow.fragment.TimedTask;
import app.ui.adapter.MixedItemAdapter;

import com.elbetix.R;
import com.elbetix.rsparser.ResourceManager;
import com.elbetix.show.bean.GameInfo;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class ThirdPartyGameFragment extends BaseViewFragment implements FinishListener, AbsListView.OnScrollListener, TimedTask {
	public boolean	loading	= false;

	public PullToRefreshView	refreshView;
	public ListView			listView;
	public View			footerView;
	public ImageView		emptyImage;

	public long				lastLoadTime;

    public final ArrayList<GameInfo> games	= new ArrayList<>();
	
	public MixedItemAdapter adapter;
	
	public boolean	firstLoad	= true;

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public final void onFinish() {
		// A refresh that arrives while one is in progress is dropped. The flag is cleared at the
		// end of this same call.
		if (loading) return;
		
		loading = true;

		lastLoadTime = System.currentTimeMillis();
		emptyImage.setVisibility(View.GONE);

		// The first refresh only sets firstLoad to false. Only later refreshes post the reset
		// event.
		if ( ! firstLoad) {
			MessageEvent event = new MessageEvent("LIVE_SHOW_RESET_COUNT_TIME");
			org.greenrobot.eventbus.EventBus.getDefault().post(event);
		}
		
		firstLoad = false;
		refreshView.resetHeader();

        // A null result leaves games empty after the clear, so the list shows no rows.
        List<GameInfo> gameList = ResourceManager.getResDataList(GameInfo.class, "thirdpartygames");
        games.clear();
		
		if(gameList !=null) {
			games.addAll(gameList);
		}

		// games is the adapter's host list, so clearing it, refilling it and then notifying
		// redraws the rows in place.
		adapter.notifyDataSetChanged();
		loading = false;
	}
	
	@Override
	public final long getLastTime() {
		return lastLoadTime;
	}

	@Override
	public final void execute() {

	}

	@Override
	public final void initView() {
		emptyImage = (ImageView) rootView.findViewById(R.id.iv_empty);
		emptyImage.setVisibility(View.GONE);
		emptyImage.setOnClickListener(new androidx.appcompat.app.ViewClickDispatcher(this, 21));
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.refresh_view);
		listView = (ListView) rootView.findViewById(R.id.listview);

		listView.setDividerHeight(AppUtils.dpToPxDefault(5));
		StatusViewController tipListener = new StatusViewController(getActivity());
		footerView = tipListener.inflate2();

		adapter = new MixedItemAdapter(2);
		// The activity goes into the adapter's items field, and the shared games list into its
		// host field.
		adapter.items = getActivity();
		adapter.host = games;

		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickDispatcher(this, 5));
		listView.setOnScrollListener(this);

		refreshView.setOnHeaderRefreshListener(this);
		refreshView.onHeaderRefreshing();
		
		View actionBar = rootView.findViewById(R.id.action_bar);
		int actionBarHeight = AppUtils.dpToPxDefault(48);
		int statusBarHeight = AppUtils.getStatusBarHeight();
		// The action bar is sized to cover both the status bar and a 48 dp bar. For example, a 72
		// px status bar plus 144 px gives 216 px.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight + actionBarHeight);
		actionBar.setLayoutParams(params);
	}

	@Override
	public final View createView() {
		View rootView = View.inflate(getActivity(), R.layout.activity_mission_list, null);
		return rootView;
	}

	@Override
	public final void loadData() {
	}
}
