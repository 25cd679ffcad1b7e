/*
 * Shows the user's withdrawal history in pages. onCreate sets up WithdrawAdapter with a footer and
 * automatic load-more, then asks for the first page. requestRecords POSTs start=pageOffset and
 * count=20, and its loadMore flag goes to WithdrawCallback. showRecords appends a page, refreshes
 * the footer and the has-more flag, and switches between the list and the empty view. The
 * adapter's load-more requests go through CallbackDispatcher2 (code 0).
 */
package com.elbetix.withdraw;

import app.dialog.TaggedHolder;
import app.dialog.ClickDispatcher;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import app.callback3.WithdrawAdapter;
import app.callback3.WithdrawCallback;
import app.callback3.CallbackDispatcher2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.base.BaseActivity;

import app.api.HolaApiClient;

public class WithdrawRecordActivity extends BaseActivity {
    public static final int unsetValue = 0;
    public RecyclerView recordList;
    public WithdrawAdapter recordAdapter;
    public FrameLayout emptyView;

    /**
     * Start index sent with each request; the first page starts at 0.
     */
    public int pageOffset = 0;

    /**
     * When loadMore is false a loading indicator is shown; loadMore is also passed on to WithdrawCallback.
     */
    public final void requestRecords(boolean loadMore) {
        if (!loadMore) {
            Utils.showLoading(this);
        }
        HashMap<String, Integer> params = new HashMap<>();
        params.put("start", pageOffset);
        // Page size; showRecords uses the same 20 to spot the last page.
        params.put("count", 20);
        String url = HolaApiClient.getInstance().buildUrl("users/withdraw/records", params);
        new BaseHttpRequest(url, new TaggedHolder(TaggedHolder.KIND_PARAMS), new com.elbetix.basehttp.ResponseParser(1), this).requestPost(new WithdrawCallback(this, loadMore));
    }

    public final void showRecords(List list) {
        // A null or empty page means nothing more. If a footer exists, it is set to state 1 and
        // its row is refreshed at data size plus header count: 40 rows and one header gives
        // position 41.
        if (list == null || list.size() == 0) {
            WithdrawAdapter adapter = this.recordAdapter;
            if (adapter.getFooterCount() != 0) {
                adapter.loading = false;
                adapter.showFooter = true;
                adapter.footerState.state = 1;
                int headerCount = adapter.getHeaderLayoutCount();
                adapter.notifyItemChanged(adapter.data.size() + headerCount);
            }
            adapter.setHasMore(false);
            // The empty view replaces the list only when no rows have ever been added, so earlier
            // pages stay on screen.
            if (this.recordAdapter.data.isEmpty()) {
                recordList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            return;
        }

        // A short page, such as 13 rows, is the last one, so automatic loading stops, yet its rows
        // are still appended below.
        if (list.size() < 20) {
            recordAdapter.setHasMore(false);
        }
        // The footer is refreshed only when rows already exist, that is for pages after the first.
        if (!recordAdapter.data.isEmpty()) {
            WithdrawAdapter adapter = this.recordAdapter;
            if (adapter.getFooterCount() != 0) {
                adapter.loading = false;
                adapter.showFooter = true;
                adapter.footerState.state = 1;
                int headerCount = adapter.getHeaderLayoutCount();
                adapter.notifyItemChanged(adapter.data.size() + headerCount);
            }
        }
        recordList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Rows are appended last, after visibility and footer updates.
        recordAdapter.addData(list);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTransparentStatusBar(this);
        AppUtils.applyTransparentStatusBar(this);
        setContentView(R.layout.activity_withdraw_record);
        recordList = findViewById(R.id.record_list);
        emptyView = findViewById(R.id.empty_view_017c);
        // Starts with no data; rows arrive only through addData in showRecords.
        recordAdapter = new WithdrawAdapter(R.layout.layout_withdraw_record_activity, null);
        recordAdapter.moneyFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        // Has-more starts true so that reaching the end of the first page can trigger the
        // load-more listener.
        recordAdapter.setHasMore(true);
        recordAdapter.loadMoreListener = new CallbackDispatcher2(this, 0);
        recordAdapter.showFooter = true;
        recordAdapter.autoLoadMore = true;
        recordAdapter.loading = false;
        recordList.setAdapter(recordAdapter);
        // false shows the loading indicator for the first page only.
        requestRecords(false);
        findViewById(R.id.backBtn).setOnClickListener(new ClickDispatcher(this, 5));
    }
}
