/*
 * Shows a paged list of rooms whose source depends on the room type in the arguments. loadRooms
 * sends one of three requests for 20 rows from startIndex: type 3 by user id, type 11 by region
 * with a header of area tabs built on the first load, any other type by tag id. onRoomsLoaded
 * reads a command and data-map pair, clears loading, replaces or extends rooms and updates
 * startIndex and hasMore. The loading and hasMore flags gate the loads started by scrolling to the
 * end, by onFinish on refresh and by the empty view's click.
 */
package app.show.listener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.telrafen.member.TypedHandler;
import app.telrafen.ui.FinishListener;
import app.telrafen.ui.StatusViewController;
import app.base.BaseActivity;
import app.hall.MessageEvent;
import app.hall.SwitchRunnable;
import app.liveshow.fragment.BaseViewFragment;
import app.liveshow.fragment.TimedTask;
import app.misc.helpers.TabSelector;
import app.net.MapHolder;
import app.ui.adapter.RoomThemeAdapter;
import com.elbetix.net.NetConstants;
import org.greenrobot.eventbus.EventBus;
import com.elbetix.domain.BoardTagPerson;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.mycard.view.MultiActionClickListener;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.PullToRefreshView;
import com.showself.utils.Utils;

import androidx.appcompat.app.ViewClickDispatcher;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class RoomListFragment2 extends BaseViewFragment implements FinishListener, AbsListView.OnScrollListener, TimedTask, View.OnClickListener {
    /**
     * Read from the "id" argument; picks the adapter variant in initView and the request in
     * loadRooms.
     */
    public int roomType;
    public BaseActivity activity;
    public PullToRefreshView refreshView;
    public ImageView refreshButton;
    public RoomThemeAdapter adapter;
    public ListView listView;
    public View footerView;
    public StatusViewController footerLoader;
    public int startIndex = 0;
    /**
     * Starts true; set again from each successful page in onRoomsLoaded.
     */
    public boolean hasMore = true;
    /**
     * Set in loadRooms and cleared in onRoomsLoaded, or in loadRooms when no area can be requested.
     * A response that never arrives blocks every later load.
     */
    public boolean loading = false;
    public int scrollState;
    public final ArrayList rooms = new ArrayList();
    public LoginResultInfo mLoginResultInfo;
    public boolean hideTitle;
    /**
     * Area list from the "areas" argument, used for the type 11 tabs and their region ids.
     */
    public ArrayList<BoardTagPerson.AreasBean> areas=new ArrayList();
    /**
     * Null until the type 11 tabs are built, which is how loadRooms builds them only once.
     */
    public TabSelector areaSelection;
    /**
     * Region id sent by requestCommonRegionRooms.
     */
    public int areaId;

    @Override
    public View createView() {
        return View.inflate(getActivity(), R.layout.fragment_room_list, null);
    }

    @Override
    public void initView() {
        // The host must be a BaseActivity and arguments must be set, as newInstance does.
        activity = (BaseActivity) getActivity();
        mLoginResultInfo= AppUtils.getLoginInfo();
        roomType = getArguments().getInt("id");
        hideTitle = getArguments().getBoolean("hideTitle");
        // Unchecked cast; null when newInstance got no area list.
        areas = (ArrayList<BoardTagPerson.AreasBean>) getArguments().getSerializable("areas");
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.room_theme_list_refresh);
        refreshButton = (ImageView) rootView.findViewById(R.id.list_refresh);
        refreshButton.setVisibility(View.GONE);
        refreshButton.setOnClickListener(new ViewClickDispatcher(this, 26));
        listView = (ListView) rootView.findViewById(R.id.room_theme_list_listview);
        footerLoader = new StatusViewController(getActivity());
        footerView = footerLoader.inflate2();
        // Types 4, 10 and 3 get adapter variants 3, 2 and 1; any other type uses the default
        // constructor.
        if (roomType == 4) {
            adapter = new RoomThemeAdapter(getActivity(), 3, roomType);
        } else if(roomType == 10) {
            adapter = new RoomThemeAdapter(getActivity(), 2, roomType);
        }else if(roomType==3){
            adapter = new RoomThemeAdapter(getActivity(), 1, roomType);
        }
        else{
            adapter = new RoomThemeAdapter(getActivity());
        }

        // The footer is added before setAdapter, as older ListView versions require.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        refreshView.setOnHeaderRefreshListener(this);

        // A 0 by 0 size collapses the title bar; otherwise it is 48 dp plus the status bar height.
        if (hideTitle) {
            rootView.findViewById(R.id.title_bar).
                    setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
        } else {
            View titleView = rootView.findViewById(R.id.title_bar);
            int titleHeight = AppUtils.dpToPxDefault(48.0f);
            int titleExtendHeight = AppUtils.getStatusBarHeight();
            int height = titleHeight + titleExtendHeight;
            titleView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }


    }

    @Override
    public void loadData() {
    }

    /**
     * Refresh callback: restart from the first page. If a load is still running, the refresh is
     * ignored and startIndex is left as it is.
     */
    @Override
    public void onFinish() {
        if (loading) return;
        startIndex = 0;
        loadRooms();
    }

    public long lastUpdateTime;

    @Override
    public long getLastTime() {
        return lastUpdateTime;
    }

    @Override
    public void execute() {
        if (refreshButton != null) {
            refreshButton.setVisibility(View.VISIBLE);
        }
    }

    public boolean firstLoad = true;

    public void loadRooms() {
        if (loading) return;
        loading = true;
        lastUpdateTime = System.currentTimeMillis();
        refreshButton.setVisibility(View.GONE);
        if (!firstLoad) {
            EventBus.getDefault().post(new MessageEvent("LIVE_SHOW_RESET_COUNT_TIME"));
        }
        firstLoad = false;

        // Footer state 0 for a first page and 1 for a later one; onRoomsLoaded then sets 0 or 2.
        if (startIndex == 0) {
            footerLoader.setState(0);
        } else {
            footerLoader.setState(1);
        }
        // Login info is read again on each load, so the uid sent for type 3 is current.
        mLoginResultInfo= AppUtils.getLoginInfo();
        if(roomType==3){
            HashMap<String, Object> params = new HashMap<>();
            params.put("uid", mLoginResultInfo.getUserId());
            params.put("startindex", startIndex);
            params.put("recordnum", 20);
            // The command codes here must match those onRoomsLoaded accepts, 10132, 200052 and
            // 200091; the response goes to bannerClickListener.
            MapHolder task = new MapHolder(params, 10132);
            activity.addTask(task, activity, bannerClickListener);
        }else if(roomType==11){
            if (areaSelection == null) {
                // Area tabs are built once, on the first load
                FragmentHolder selectListener = new FragmentHolder(this);
                TabSelector selector = new TabSelector();
                ArrayList textViews = new ArrayList<>();
                selector.textViews = textViews;
                selector.indicatorViews = new ArrayList<>();
                selector.position = 0;
                selector.listener = selectListener;
                areaSelection = selector;
                ListView roomListView = this.listView;
                FragmentActivity context = getActivity();
                ArrayList<BoardTagPerson.AreasBean> areaList = this.areas;
                View headerView = LayoutInflater.from(context).inflate(R.layout.layout_hall_fragment_on_hall_data_result_00d6, null);
                LinearLayout tabLayout = (LinearLayout) headerView.findViewById(R.id.tab_layout_04a8);
                String language = Locale.getDefault().getLanguage();
                // Indonesian, Thai and Arabic get wider tabs
                int tabWidth = !language.equals(new Locale("in").getLanguage())
                        && !language.equals(new Locale("th").getLanguage())
                        && !language.equals(new Locale("ar").getLanguage()) ? AppUtils.dpToPxDefault(83.0f)
                        : AppUtils.dpToPxDefault(118.0f);
                int tabHeight = AppUtils.dpToPxDefault(33.0f);
                // One LayoutParams object is shared by every tab, so changing it alters all of
                // them.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabWidth, tabHeight);
                params.leftMargin = AppUtils.dpToPxDefault(9.0f);
                params.rightMargin = AppUtils.dpToPxDefault(4.0f);
                params.topMargin = AppUtils.dpToPxDefault(5.0f);
                for (int index = 0; index < areaList.size(); index++) {
                    View tabView = LayoutInflater.from(context).inflate(R.layout.layout_room_list_fragment2_load_rooms, null);
                    // Area 400 gets drawable_01d8, areas 401, 402, 404 and 405 get drawable_01d7,
                    // and 403 or any other id gets drawable_01d6.
                    int tabAreaId = areaList.get(index).getAreaId();
                    if (tabAreaId == 403) {
                        tabView.setBackgroundResource(R.drawable.drawable_01d6);
                    } else if (tabAreaId == 400) {
                        tabView.setBackgroundResource(R.drawable.drawable_01d8);
                    } else if (tabAreaId != 405 && tabAreaId != 401 && tabAreaId != 404 && tabAreaId != 402) {
                        tabView.setBackgroundResource(R.drawable.drawable_01d6);
                    } else {
                        tabView.setBackgroundResource(R.drawable.drawable_01d7);
                    }
                    TextView tabText = (TextView) tabView.findViewById(R.id.tab_text);
                    tabText.setText(areaList.get(index).getAreaName());
                    // Each tab's click carries its own index and the shared selector.
                    tabView.setOnClickListener(new MultiActionClickListener(index, 12, selector));
                    tabView.setLayoutParams(params);
                    textViews.add(tabText);
                    selector.indicatorViews.add(tabView);
                    tabLayout.addView(tabView);
                }
                selector.selectTab(0);
                // Sets areaId from the selected area and sends the first region request. With an
                // empty area list, no request is sent and loading and the header are reset.
                FragmentHolder listener = selector.listener;
                if (listener != null) {
                    int selectedIndex = selector.position;
                    RoomListFragment2 fragment = listener.fragment;
                    if (fragment.areas.size() > selectedIndex) {
                        fragment.areaId = fragment.areas.get(selectedIndex).getAreaId();
                        fragment.requestCommonRegionRooms();
                    } else {
                        fragment.loading = false;
                        fragment.refreshView.resetHeader();
                    }
                }
                // In right-to-left layouts with at least one tab, a SwitchRunnable is posted on
                // the tab layout 100 ms later.
                if (Utils.isRtl() && textViews.size() > 0) {
                    tabLayout.postDelayed(new SwitchRunnable(headerView, 9), 100L);
                }
                // The header is added once, together with the tabs it holds.
                roomListView.addHeaderView(headerView);
            } else {
                // Later type 11 loads reuse the stored areaId with the current startIndex.
                requestCommonRegionRooms();
            }
            }else{
            HashMap<String, Object> params = new HashMap<>();
            params.put("startindex", startIndex);
            params.put("recordnum", 20);
            params.put("tag_id", roomType);
            MapHolder task = new MapHolder(params, 200091);
            ((BaseActivity) getActivity()).addTask(task, (BaseActivity) getActivity(), bannerClickListener);
        }

    }
    /**
     * Receives the responses to every request sent in this class; onDestroy sets it to null.
     */
    public TypedHandler bannerClickListener = new TypedHandler(this,21);

    /**
     * results[0] must be an Integer command and results[1] a HashMap or null. loading is cleared
     * and the header reset before anything else, so a null map, an unknown command or a failed
     * status still frees the next load.
     */
    public static void onRoomsLoaded(RoomListFragment2 listFragment, Object[] results) {
        RoomListFragment2 fragment = listFragment;
        ArrayList rooms = fragment.rooms;
        PullToRefreshView refreshView = fragment.refreshView;
        refreshView.resetHeader();
        fragment.loading = false;
        int cmd = ((Integer) results[0]).intValue();
        HashMap data = (HashMap) results[1];
        if (data != null) {
            // The map must hold an Integer statuscode, or unboxing throws.
            int statuscode = ((Integer) data.get("statuscode")).intValue();
            String message = (String) data.get("message");
            if (cmd == 10132||cmd ==200052||cmd ==200091) {
                if (statuscode != NetConstants.SUCCESS) {
                    fragment.getActivity();
                    Utils.showToast(message);
                } else {
                    ArrayList list = (ArrayList) data.get("rooms");
                    // A first-page response replaces the list instead of extending it.
                    if (fragment.startIndex == 0) {
                        rooms.clear();
                    }
                    // An empty page ends paging without moving startIndex.
                    if (list == null || list.isEmpty()) {
                        fragment.hasMore = false;
                    } else {
                        rooms.addAll(list);
                        if (list.size() < 20) {//加个是否还有更多数据的判断。当这一页的数据大小小于单页最大数据量时，默认为没有更多数据
                            fragment.hasMore = false;
                        } else {
                            fragment.hasMore = true;
                        }
                        // Example: startIndex 20 and a page of 20 give 40 with hasMore true; a
                        // following page of 7 gives 47, hasMore false and footer state 2.
                        fragment.startIndex = fragment.startIndex + list.size();
                    }

                    if (fragment.hasMore) {
                        fragment.footerLoader.setState(0);
                    } else {
                        fragment.footerLoader.setState(2);
                    }

                    // The adapter is handed the same rooms list each time, then told to redraw.
                    fragment.adapter.setRoomList(rooms);
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }
        // Runs for every response, including one with null data.
        Utils.dismissProgress(fragment.getActivity());
    }

    @Override
    public void onClick(View view) {
        if (!Utils.isFastClick()) {
            switch (view.getId()) {
                // Only the empty view's id is handled; a load already running makes the click do
                // nothing.
                case R.id.empty_view_0996:
                    if (!loading) {
                        loadRooms();
                    }
                    break;
            }
        }
    }

    /**
     * hideTitle is never put here, so getBoolean gives false and the title keeps its full height;
     * areas is put only when non-null.
     */
    public static RoomListFragment2 newInstance(int id,ArrayList areaslist) {
        RoomListFragment2 fragment = new RoomListFragment2();
        Bundle args = new Bundle();
        args.putInt("id", id);
        if(areaslist!=null){
            args.putSerializable("areas",areaslist);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        // The handler field is cleared before the base class is destroyed.
        bannerClickListener=null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a header refresh on every resume, not only the first.
        refreshView.onHeaderRefreshing();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Callbacks while the list is idle are ignored, so paging starts only during a scroll.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) return;
        // True when the last visible position is the list's last one, footer counted.
        if (firstVisibleItem + visibleItemCount - 1
                == totalItemCount - 1) {
            if (hasMore && !loading) {
                loadRooms();
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }
    /**
     * Does not touch loading; callers set it. Example params: region_id 401, startindex 0,
     * recordnum 20.
     */
    public void requestCommonRegionRooms() {
        HashMap<String,Object> pamerMap=new HashMap<>();
        pamerMap.put("region_id",areaId);
        pamerMap.put("startindex",startIndex);
        pamerMap.put("recordnum",20);
        MapHolder mapHolder = new MapHolder(pamerMap, 200052);
        activity.addTask(mapHolder, activity, bannerClickListener);
    }

}
