/*
 * Shows a paged list of photos for the user whose id arrives as the "fuid" argument. Each page of
 * 20 records is requested through the host activity's task queue, with this fragment's handler as
 * the receiver. The canLoadMore and loading flags decide whether a new request may start.
 * Pull-to-refresh resets the paging and asks again for the first page. When the view is created, a
 * runnable is posted through the handler after 200ms.
 */
package app.photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.elbetix.R;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.PullToRefreshView;

import app.ui.adapter.FriendListAdapter;

import app.telrafen.ui.FinishListener;
import app.telrafen.ui.ItemClickDispatcher;
import app.telrafen.ui.StatusViewController;

import app.hall.SwitchRunnable;

import java.util.ArrayList;
import java.util.HashMap;

import app.live.tasks.MessageDispatcher;

import app.base.BaseActivity;
import app.telrafen.member.ScrollDispatcher;
import app.net.MapHolder;

public class PhotoListFragment extends Fragment implements FinishListener {
    public FriendListAdapter adapter;
    public int fuid;
    public BaseActivity host;
    public View footerView = null;
    public StatusViewController footerPresenter = null;
    public ListView listView = null;
    /**
     * pageCount and totalCount are not touched by the code in this class.
     */
    public int pageCount = 0;
    public int totalCount = 0;
    public final ArrayList items = new ArrayList();
    public int startIndex = 0;
    public final int pageSize = 20;
    /**
     * Cleared to stop further requests once no more pages are expected. A refresh sets it back to
     * true.
     */
    public boolean canLoadMore = true;
    /**
     * requestPage sets this flag to true and never clears it itself. While it is true, every call
     * is ignored, including calls from a refresh.
     */
    public boolean loading = false;
    public MessageDispatcher handler = new MessageDispatcher(this, 22);
    public PullToRefreshView refreshView = null;

    @Override
    public final void onFinish() {
        // The start index and canLoadMore are reset before the request, so pulling to refresh
        // works even after the last page was reached.
        this.startIndex = 0;
        this.canLoadMore = true;
        requestPage(this.fuid, 0, this.pageSize);
    }

    public final void requestPage(int fuid, int startIndex, int recordNum) {
        if (this.canLoadMore && !this.loading) {
            this.loading = true;
            // First page and following pages show different footer states
            if (startIndex == 0) {
                // The footer shows one state for the first page and another for later pages.
                this.footerPresenter.setState(0);
            } else {
                this.footerPresenter.setState(1);
            }
            HashMap map = new HashMap();
            map.put("fuid", Integer.valueOf(fuid));
            // The map is sent as the task's parameters. The "type" key is always set to 1.
            map.put("type", 1);
            map.put("startindex", Integer.valueOf(startIndex));
            map.put("recordnum", Integer.valueOf(recordNum));
            BaseActivity baseActivity = this.host;
            // The result is delivered to this.handler, not returned from this call.
            baseActivity.addTask(new MapHolder(map, 10015), baseActivity.getApplicationContext(), this.handler);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.host = (BaseActivity) getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The arguments must be present, or this line throws. A missing "fuid" key yields 0.
        this.fuid = getArguments().getInt("fuid");
        View viewInflate = layoutInflater.inflate(R.layout.photo_list_fragment, (ViewGroup) null, false);
        PullToRefreshView pullToRefreshView = (PullToRefreshView) viewInflate.findViewById(R.id.pull_refresh_view);
        this.refreshView = pullToRefreshView;
        pullToRefreshView.setOnHeaderRefreshListener(this);
        ListView listView = (ListView) viewInflate.findViewById(R.id.list_view);
        this.listView = listView;
        // The last adapter argument is true only when the list belongs to the logged-in user.
        if (AppUtils.getLoginInfo().getUserId() == this.fuid) {
            this.adapter = new FriendListAdapter(this.host, this.items, this, true);
        } else {
            this.adapter = new FriendListAdapter(this.host, this.items, this, false);
        }
        this.footerPresenter = new StatusViewController(this.host);
        View footer = this.footerPresenter.inflate2();
        this.footerView = footer;
        // The footer is added before setAdapter, because older ListView versions reject
        // addFooterView once an adapter is set.
        listView.addFooterView(footer);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new ItemClickDispatcher(this, 9));
        this.listView.setOnScrollListener(new ScrollDispatcher(this, 12));
        // The runnable goes through the same handler that onDestroy clears, so it does not run
        // after the fragment is destroyed.
        this.handler.postDelayed(new SwitchRunnable(this, 21), 200L);
        return viewInflate;
    }

    @Override
    public final void onDestroy() {
        // Passing null removes every pending message and runnable. After that the handler field is
        // null, so nothing may post to it once the fragment is destroyed.
        this.handler.removeCallbacksAndMessages(null);
        this.handler = null;
        super.onDestroy();
    }
}
