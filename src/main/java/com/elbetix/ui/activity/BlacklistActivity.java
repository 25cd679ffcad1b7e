/*
 * Paged list of blocked users with pull-to-refresh and a button that clears the list. onFinish
 * resets paging and calls loadBlockList, which requests action 10058 with a start offset and a
 * page size. refresh branches on requestType: 0 adds a page to blockUsers, 1 removes the row at
 * removePosition, and 2 clears the list. It then sets the footer to empty, more or done and
 * updates the adapter. onCreate starts the first load by putting the pull view into its refreshing
 * state, and the clear button opens a confirmation dialog whose callback is a CallbackDispatcher2
 * built with 14.
 */
package com.elbetix.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bef.effectsdk.IdiomHelper;
import com.elbetix.R;
import com.elbetix.net.NetConstants;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.elbetix.view.PullToRefreshView;
import com.showself.utils.Utils;

import app.ui.adapter.MultiModeAdapter;
import app.telrafen.ui.FinishListener;
import app.telrafen.ui.StatusViewController;
import app.base.BaseActivity;
import app.callback3.CallbackDispatcher2;
import app.telrafen.member.ScrollDispatcher;
import app.net.RequestQueues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlacklistActivity extends BaseActivity implements FinishListener,
        View.OnClickListener{
    public PullToRefreshView mPullToRefreshView;
    public ListView mUserListView;
    public MultiModeAdapter mUserAdapter;
    /**
     * Rows from the server, each a map. Page results are appended in order, and it is emptied
     * again when a load starts from offset 0.
     */
    public ArrayList<Map<String, Object>> blockUsers = new ArrayList<>();
    /**
     * Becomes false once a page returns fewer than pageSize rows or no list at all; onFinish sets
     * it back to true.
     */
    public boolean hasMore = true;
    /**
     * The number of rows loaded so far, sent as "start". It grows by each page's size and drops by
     * 1 for each single removal.
     */
    public int offset = 0;
    /**
     * A page shorter than this, for example 4 rows, ends paging.
     */
    public final int pageSize = 10;
    /**
     * Stops overlapping list loads; any reply clears it at the top of refresh.
     */
    public boolean loading = false;
    public BlacklistActivity self;
    public View mFooterView;
    public StatusViewController footerControl;
    // 0 表示获取列表  1 表示删除单个黑名单  2 表示清空黑名单列表
    public int requestType;
    public Button btnClean;
    /**
     * Index into blockUsers of the row that a successful type-1 reply removes.
     */
    public int removePosition;
    /**
     * Counts failed replies while requestType is 2. The count decides when the list is cleared and
     * when the pending request is removed.
     */
    public int removedCount;
    public int pendingItems;

    public ImmersiveStatusBar mImmersiveStatusBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        AppUtils.applyTransparentStatusBar(this);
        self = this;
        mImmersiveStatusBar = findViewById(R.id.status_bar_06b9);
        if (mImmersiveStatusBar != null) {
            findViewById(R.id.top_bar_00d9).setBackgroundColor(Color.WHITE);
            AppUtils.applyActivityStatusBarColor(this, mImmersiveStatusBar, R.color.color_0009);
        }
        TextView title = (TextView) findViewById(R.id.title_view_0855);
        Button back = (Button) findViewById(R.id.backBtn);
        btnClean = (Button) findViewById(R.id.submit_button_00af);
        btnClean.setVisibility(View.VISIBLE);
        btnClean.setText(R.string.string_06a0);
        // The colour is given as a hex string and parsed at runtime instead of coming from a
        // resource.
        btnClean.setTextColor(Color.parseColor("#ff7747"));


        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh_view);
        mUserListView = (ListView) findViewById(R.id.user_list_view);
        title.setText(R.string.string_0087);

        back.setOnClickListener(this);
        btnClean.setOnClickListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);

        footerControl = new StatusViewController(this);
        mFooterView = footerControl.inflate2();
        // The footer is added before setAdapter, which ListView required before API level 19.
        mUserListView.addFooterView(mFooterView);
        mUserAdapter = new MultiModeAdapter(this);
        mUserListView.setAdapter(mUserAdapter);

        mUserListView.setOnScrollListener(new ScrollDispatcher(this,7));
        // Puts the pull view into its refreshing state to start the first load.
        mPullToRefreshView.onHeaderRefreshing();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The list is cleared and released when the activity is destroyed.
        if (blockUsers != null) {
            blockUsers.clear();
            blockUsers = null;
        }
    }

    public final void loadBlockList() {
        // requestType is reset to 0 even when the guard below returns without sending anything.
        requestType = 0;
        int act = 10058;
        if (!hasMore || loading) return;
        loading = true;
        Map<String, Object> params = new HashMap();
        params.put("start", offset);
        // The request map carries "start"; the helper is given pageSize, the key "count", action
        // 10058 and the same map.
        addTask(IdiomHelper.putIntAndWrap(pageSize,params,"count",act,params), this);
    }

    @Override
    public final void onFinish() {
        offset = 0;
        hasMore = true;
        loadBlockList();
    }

    @Override
    public final void refresh(Object... params) {
        this.loading = false;
        HashMap<String, Object> result = (HashMap<String, Object>) params[1];
        if (result != null) {
            int statuscode = (Integer) result.get("statuscode");
            String message = (String) result.get("message");
            List<Map<String, Object>> users;
            if (statuscode == NetConstants.SUCCESS) {
                switch (requestType) {
                    case 0:
                        // Example: the first page of 10 rows sets offset to 10 and keeps hasMore
                        // true; a second page of 4 rows sets offset to 14 and hasMore to false.
                        if (offset == 0)
                            blockUsers.clear();
                        users = (List<Map<String, Object>>) result.get("blockusers");
                        if (users != null) {
                            blockUsers.addAll(users);
                            if (users.size() < pageSize) {
                                hasMore = false;
                            }else{
                                hasMore = true;
                            }
                            offset += users.size();
                        } else {
                            hasMore = false;
                        }
                        if (blockUsers.size()>0 && !btnClean.isShown()){
                            btnClean.setVisibility(View.VISIBLE);
                        }
                    break;
                    case 1:
                        // The following offset-- keeps the next "start" in step with the server's
                        // list now that one row is gone.
                        blockUsers.remove(removePosition);
                        offset--;
                        Utils.dismissLoading();
                        break;
                    case 2:
                        Utils.dismissLoading();
                        blockUsers.clear();
                        break;
                    default:
                        break;
                }

            }else{
                // During a clear, each failed reply adds 1 to removedCount. With 3 rows listed,
                // the third failure makes the count equal the list size, so the list is cleared
                // and the loading dialog dismissed.
                if (requestType == 2){
                    removedCount++;
                    if (removedCount == blockUsers.size() ){
                        Utils.dismissLoading();
                        blockUsers.clear();
                    }
                }
                Utils.showToastText(message);
            }
        }
        mPullToRefreshView.resetHeader();
        // Footer states: an empty list shows the icon and text, more pages give state 0, and the
        // end of the list gives state 2.
        if (blockUsers.size() == 0) {
            footerControl.showIcon(R.drawable.drawable_020b,178,getString(R.string.string_001f));
        }else if (hasMore) {
            footerControl.setState(0);
        }else{
            footerControl.setState(2);
        }

        mUserAdapter.notifyDataSetChanged();
        // The pending request is removed when no failures were counted, or when the count matches
        // the list size. For example, with removedCount at 1 of 3 rows it is kept.
        if (removedCount==0){
            RequestQueues.removePending(this);
        }else if(removedCount==blockUsers.size()){
            RequestQueues.removePending(this);
        }
    }

    @Override
    public void onClick(View entry) {
        switch (entry.getId()) {
            case R.id.backBtn: {
                finish();
            }
            break;
            case R.id.submit_button_00af: {
                CallbackDispatcher2 listener = new CallbackDispatcher2(this,14);
                // The dialog has no title, a message, two coloured buttons and the listener; the
                // final argument is true.
                Utils.showConfirmDialog(BlacklistActivity.this,null, getString(R.string.string_00cc), getString(R.string.string_0260),getResources().getColor(R.color.color_0089),getString(R.string.string_02bf),getResources().getColor(R.color.color_008a),listener,true);
            }
            break;
            default:
                break;
        }
    }

}
