/*
 * Builds the anchor video list screen and loads its items through paged requests. createView
 * inflates a full or small layout depending on the activity's systemUiMode and hands the root to
 * initView. initView wires the pull-to-refresh view, the adapter over items, the empty text, the
 * footer and the scroll and click dispatchers, then starts a header refresh. onFinish resets
 * paging and calls requestList, which queues a request on the activity with callback as its
 * handler. The loading and hasMore flags decide whether a new request may go out.
 */
package app.telrafen.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.telrafen.member.ScrollDispatcher;
import app.telrafen.member.TypedHandler;
import app.net.MapHolder;
import app.params.RequestParamPairs;
import app.ui.adapter.MyVideoAdapter;
import com.elbetix.R;
import com.elbetix.domain.MyViedoInfo;
import com.elbetix.show.bean.AnchorBean;
import com.elbetix.view.PullToRefreshView;
import com.showself.ui.show.TelraFenActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registered as the header refresh listener of its own PullToRefreshView, so a pull-down on the
 * list reaches onFinish.
 */
public final class AnchorListController implements FinishListener {
    public ListView listView;
    /**
     * Gates requestList together with loading; onFinish sets it back to true so a reload can start
     * even after the list was marked complete.
     */
    public boolean hasMore;
    /**
     * Start position sent with the request under "start"; onFinish sets it to 0 so a refresh
     * begins at the first item.
     */
    public int offset = 0;
    public int page;
    public TelraFenActivity activity;
    public StatusViewController footer;
    public PullToRefreshView refreshView;
    /**
     * Backing list of the adapter; ItemClickDispatcher kind 0 also reads it to map a clicked
     * position to a video's room id and id.
     */
    public ArrayList<MyViedoInfo> items;
    public MyVideoAdapter adapter;
    public Context context;
    /**
     * requestList sets this to true before queuing, so a second call while it stays true sends
     * nothing.
     */
    public boolean loading;
    public AnchorBean anchor;
    /**
     * Handler passed to activity.addTask along with each request.
     */
    public TypedHandler callback;
    /** Opened from the voice room (cylaRa). */
    public boolean isCylaRa;
    public View rootView;

    @Override
    public final void onFinish() {
        offset = 0;
        hasMore = true;
        requestList(anchor.getAnchor_uid(), offset, 20);
    }

    public final void requestList(int uid, int offset, int count) {
        // Only one request at a time: both the idle flag and hasMore must hold, otherwise the call
        // does nothing.
        if (!loading && hasMore) {
            loading = true;
            Context app = context;
            HashMap mapparams = new HashMap();
            Map map = mapparams;
            String key = "uid";
            // Passes uid with the key "uid" and offset with the key "start" to
            // RequestParamPairs.putInts, which fills mapparams.
            RequestParamPairs.putInts(uid, mapparams, key, offset, "start");
            map.put("count", 20);
            // Pairs the parameter map with the request code 200050; activity.addTask then runs it
            // with app as the context and pr as the handler.
            MapHolder holder = new MapHolder(mapparams, 200050);
            TypedHandler pr = callback;
                activity.addTask(holder, app, pr);
        }
    }

    /**
     * Returns the root view after initView has run on it. The root is returned even when initView
     * set nothing up.
     */
    public final View createView() {
        Context context = this.context;
        View layout;
        // systemUiMode 1 selects fragment_anchor_list; any other value selects
        // fragment_anchor_list_small. Both layouts must hold the same view ids that initView looks
        // up.
        if (activity.systemUiMode == 1) {
            layout = View.inflate(context, R.layout.fragment_anchor_list, null);
            this.rootView = layout;
            View rootView = this.rootView;
            View view = rootView;
            initView(view);
        } else {
            layout = View.inflate(context, R.layout.fragment_anchor_list_small, null);
            this.rootView = layout;
            View rootView = this.rootView;
            View view = rootView;
            initView(view);
        }
        return this.rootView;
    }

    /**
     * Does nothing when the activity has no baseRoomInfo. In that case listView, adapter, items,
     * footer and refreshView keep their earlier values, which stay null on a first call.
     */
    public final void initView(View root) {
        AnchorBean anchor = this.anchor;
        TelraFenActivity activity = this.activity;
        if (activity.baseRoomInfo != null) {
            this.footer = new StatusViewController(this.activity);
            View view = root.findViewById(R.id.anchor_pulltorefreshview);
            PullToRefreshView pulltorefreshview = (PullToRefreshView) view;
            this.refreshView = pulltorefreshview;
            this.refreshView.setMovePercent(0.6f);
            view = root.findViewById(R.id.anchor_listview);
            ListView listview = (ListView) view;
            this.listView = listview;
            // A fresh, empty list is made on each call, before the adapter is built over it, so
            // any earlier items are dropped.
            ArrayList arraylist = new ArrayList();
            this.items = arraylist;
            Context context = this.context;
            arraylist = this.items;
            TelraFenActivity telrafen = this.activity;
            MyVideoAdapter myvideoadapter = new MyVideoAdapter(arraylist, telrafen);
            this.adapter = myvideoadapter;
            MyVideoAdapter myvideoadapter2 = this.adapter;
            String anchor_avatar = anchor.getAnchor_avatar();
            String greetings = anchor.getGreetings();
            int anchor_uid = anchor.getAnchor_uid();
            MyVideoAdapter myvideoadapter3 = myvideoadapter2;
            // Gives the adapter the anchor's avatar URL.
            myvideoadapter3.imageUrl = anchor_avatar;
            MyVideoAdapter myvideoadapter4 = myvideoadapter2;
            ListAdapter adapter = myvideoadapter4;
            this.listView.setAdapter(adapter);
            view = root.findViewById(R.id.telrafen_sendgift);
            TextView textview = (TextView) view;
            Resources resources = context.getResources();
            String mystaffs_empty_text = resources.getString(R.string.anchor_list_empty_message);
            Object object = mystaffs_empty_text;
            CharSequence charsequence = (CharSequence) object;
            textview.setText(charsequence);
            // The TextView found as telrafen_sendgift is reused to show the empty-list message
            // while items is empty.
            this.listView.setEmptyView(textview);
            view = this.footer.inflate2();
            View inflateview = view;
            this.listView.addFooterView(inflateview);
            // Scroll dispatcher kind 2 and click dispatcher kind 0 both get this controller as
            // their owner. Kind 0 in ItemClickDispatcher casts its owner back to
            // AnchorListController.
            ScrollDispatcher scrolldispatcher = new ScrollDispatcher(this, 2);
            this.listView.setOnScrollListener(scrolldispatcher);
            ItemClickDispatcher itemclickdispatcher = new ItemClickDispatcher(this, 0);
            this.listView.setOnItemClickListener(itemclickdispatcher);
            this.refreshView.setOnHeaderRefreshListener(this);
            this.refreshView.setHeaderTextColor("#5a5a5a");
            PullToRefreshView pulltorefreshview2 = this.refreshView;
            PullToRefreshView pulltorefreshview3 = pulltorefreshview2;
            // Switches the view into its refreshing state as soon as it is built, instead of
            // waiting for the user to pull down.
            if (pulltorefreshview3 != null) {
                PullToRefreshView pulltorefreshview4 = pulltorefreshview2;
                pulltorefreshview4.onHeaderRefreshing();
            }
        }
    }
}
