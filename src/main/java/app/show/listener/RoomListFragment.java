/*
 * Lists rooms in a ListView, one page at a time, with a status footer under the rows. A
 * GiftNoticeAdapter draws the fragment's rooms list. A pull-to-refresh header calls onFinish,
 * which resets page to 0 and loads. A PagingScrollListener of kind 0 loads further pages at the
 * end of the list. loadRooms sends nothing while a request is flagged as loading. It switches the
 * footer to state 0 for the first page and state 1 for later pages, then sends command 20014
 * through the host BaseActivity.
 */
package app.show.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import app.telrafen.member.TypedHandler;
import app.telrafen.ui.FinishListener;
import app.telrafen.ui.StatusViewController;
import app.gift.adapter.GiftNoticeAdapter;
import app.liveshow.fragment.BaseViewFragment;
import app.net.MapHolder;
import app.params.RequestParamPairs;
import app.base.BaseActivity;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;

public class RoomListFragment extends BaseViewFragment implements FinishListener
{
    /**
     * Passed to the adapter as its notices, so the list shows exactly what this collection holds.
     */
    public final ArrayList	rooms	= new ArrayList<>();

    public final TypedHandler requestCallback = new TypedHandler(this, 15);

    /**
     * Paging position sent as start. 0 means the first page, and it also selects the footer state
     * in loadRooms.
     */
    public int	page	= 0;

    public StatusViewController headerAdapter;

    public boolean	firstLoad	= true;

    public boolean	loading		= false;

    public PullToRefreshView refreshView;

    public GiftNoticeAdapter	roomAdapter;

    public ListView	listView;

    public View	footerView;

    public int	anchorUid;

    public int	roomId;

    @Override
    public final void onFinish()
    {
        page = 0;
        loadRooms();
    }

    @Override
    public final void initView()
    {
        roomId = this.getArguments().getInt("roomid");
        anchorUid = this.getArguments().getInt("anchor_uid");
        listView = (ListView) rootView.findViewById(R.id.listview);
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.refresh_view);

        headerAdapter = new StatusViewController(getActivity());

        footerView = headerAdapter.inflate2();
        // The footer is added before setAdapter, because older Android ListView versions accept
        // footers only before an adapter is set.
        listView.addFooterView(footerView);
        FragmentActivity activity = getActivity();
        roomAdapter = new GiftNoticeAdapter();
        roomAdapter.clickListener = new androidx.appcompat.app.ViewClickDispatcher(roomAdapter, 17);
        roomAdapter.inflater = LayoutInflater.from(activity);
        roomAdapter.fragment = activity;
        roomAdapter.notices = rooms;
        roomAdapter.imageLoader = ImageLoader.getInstance(activity);
        // The adapter gets both the anchor's uid and the logged-in user's id, so rows can be
        // compared against each.
        roomAdapter.ownId = anchorUid;
        roomAdapter.userId = AppUtils.getLoginInfo().getUserId();
        listView.setAdapter(roomAdapter);
        listView.setOnScrollListener(new PagingScrollListener(this, 0));

        refreshView.setOnHeaderRefreshListener(this);
        refreshView.onHeaderRefreshing();
    }

    @Override
    public final View createView()
    {
        View rootView = View.inflate(getActivity(), R.layout.activity_mission_list, null);
        return rootView;
    }

    @Override
    public final void loadData()
    {
    }

    public final void loadRooms()
    {
        if(loading)
        {
            return;
        }
        loading = true;
        // Footer state 0 for a fresh first page and 1 for a later page.
        if(page == 0)
        {
            headerAdapter.setState(0);
        } else
        {
            headerAdapter.setState(1);
        }
        initRoomParams();
    }

    private void initRoomParams()
    {
        HashMap<String, Object> params = new HashMap<>();
        MapHolder task = new MapHolder(params, 20014);
        params.put("count", 20);
        // The trailing 2 goes with the type key. GridRoomFragment sends 1 for the same command
        // 20014.
        RequestParamPairs.putPaging(page, params, "start", 2, "type");
        params.put("roomid", roomId);

        BaseActivity activity = (BaseActivity) getActivity();
        activity.addTask(task, getActivity(), requestCallback);
    }
}
