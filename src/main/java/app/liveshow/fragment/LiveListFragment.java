/*
 * Paged live-show list with pull-to-refresh. onCreate keeps the activity and the application
 * context. initView builds the list, footer and adapter over items and posts a delayed start.
 * loadList then asks the activity for a page of 20 through taskCallback. A header pull resets to
 * the first page, and loadData shows or hides the notification count.
 */
package app.liveshow.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elbetix.R;
import com.elbetix.domain.NotificationNumber;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.elbetix.view.PullToRefreshView;

import app.telrafen.ui.FinishListener;
import app.telrafen.ui.StatusViewController;
import app.telrafen.ui.ItemClickDispatcher;
import app.telrafen.member.ScrollDispatcher;
import app.chat.task.MultiTaskRunnable;
import app.chat.task.ViewClickListener;
import app.ui.adapter.MultiModeAdapter;
import app.ui.dispatch.DispatchHandler;
import app.base.BaseActivity;
import app.net.MapHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class LiveListFragment extends BaseViewFragment implements FinishListener {

    public final int pageSize = 20;
    public final ArrayList items = new ArrayList();

    public BaseActivity baseActivity;

    public Context appContext;
    public ImmersiveStatusBar statusBar;
    public PullToRefreshView refreshView;
    public ListView listView;
    public TextView titleBackView;
    public TextView notifyCountView;
    public View footerView;
    public StatusViewController footerHelper;
    /**
     * Start position of the next page; zero marks the first page and also picks the footer state.
     */
    public int offset = 0;
    public int pageNumber;
    public boolean firstLoad = true;

    public MultiModeAdapter adapter;

    /**
     * Set while a request is pending; loadList does nothing while it is true.
     */
    public boolean loading = false;

    @Override
    public final View createView() {
        // Uses appContext, so onCreate must have run first, which the fragment lifecycle ensures.
        return LayoutInflater.from(appContext).inflate(R.layout.activity_live_show_page, null);
    }

    @Override
    public final void initView() {
        statusBar = (ImmersiveStatusBar) rootView.findViewById(R.id.status_bar);
        if (statusBar != null) {
            //适配状态栏
            AppUtils.applyActivityStatusBarColor(getActivity(), statusBar, R.color.pull_to_refresh_progress_text_color);
        }
        titleBackView = (TextView)rootView.findViewById(R.id.shareButton);
        notifyCountView = (TextView)rootView.findViewById(R.id.numberText);
        titleBackView.setOnClickListener(backClickListener);

        footerHelper = new StatusViewController(baseActivity);
        footerView = footerHelper.inflate2();	// 加载视图
        refreshView = (PullToRefreshView)rootView.findViewById(R.id.newstask_pulltorefreshview);
        refreshView.setOnHeaderRefreshListener(this);
        listView = (ListView)rootView.findViewById(R.id.hall_live_show_list_view);
        // The footer is added before setAdapter, which older ListView versions require.
        listView.addFooterView(footerView);

        adapter = new MultiModeAdapter(
                appContext,
                items
        );
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ItemClickDispatcher(this, 16));
        listView.setOnScrollListener(new ScrollDispatcher(this, 18));
        // The start is posted 200 ms later through taskCallback; that field is set at
        // construction, before any method runs, despite where it is declared.
        taskCallback.postDelayed(new MultiTaskRunnable(this, 20), 200);
        titleBackView.setBackgroundResource(R.drawable.icon_title_back_style);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The host must be a BaseActivity; the contexts are set before super.onCreate so that
        // later lifecycle steps can use them.
        baseActivity = (BaseActivity)this.getActivity();

        appContext = baseActivity.getApplicationContext();

        super.onCreate(savedInstanceState);
    }

    @Override
    public final void loadData() {
        NotificationNumber shareNum = NotificationNumber.getShareNotificationNum();
        String number = shareNum.getTotalNum();

        // A null total hides the badge; any other string, even an empty one, is shown as is.
        if(number == null) {
            notifyCountView.setVisibility(View.GONE);
        } else {
            notifyCountView.setVisibility(View.VISIBLE);
            notifyCountView.setText(number);
        }
    }

    public final void loadList() {
        if (!loading) {
            loading = true;
            // Footer state 0 is for the first page and 1 for later pages.
            if(offset == 0) {
                footerHelper.setState(0);
            } else {
                footerHelper.setState(1);
            }
            HashMap params = new HashMap();
            // Example: offset 40 asks for items from 40 onward, at most 20; the request is tagged
            // 10040 and sent by the activity.
            params.put("start", offset);
            params.put("count", pageSize);
            MapHolder reqData = new MapHolder(params, 10040);
            baseActivity.addTask(reqData, appContext, taskCallback);
        }
    }

    public DispatchHandler taskCallback = new DispatchHandler(this, 3);

    @Override
    public final void onFinish() {
        // Pull-to-refresh restarts from the first page; if a request is still pending, loadList
        // ignores the call.
        offset = 0;
        loadList();
    }

    @Override
    public final void onDestroy() {
        // Drops the handler and empties the list before the fragment is destroyed.
        taskCallback = null;
        if(items != null) {
            items.clear();
        }
        super.onDestroy();
    }

    public final ViewClickListener backClickListener = new ViewClickListener(this, 5);

}
