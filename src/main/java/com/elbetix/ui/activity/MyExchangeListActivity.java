/*
 * Shows the logged-in user's diamond exchange records, 20 per request, with pull-to-refresh and
 * scroll paging. loadRecords posts the session token, startIndex and page size to the exchange
 * record endpoint, parses the reply as a JSON object and hands it to CallbackDispatcher2 with code
 * 21; refresh here does nothing. The adapter holds the same final records list as the activity, so
 * updateEmptyState only toggles views and notifies the adapter.
 */
package com.elbetix.ui.activity;

import android.graphics.Color;
import app.dialog.TaggedHolder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.elbetix.view.PullToRefreshView;
import com.showself.utils.Utils;

import app.ui.adapter.MixedItemAdapter;

import app.telrafen.ui.FinishListener;
import app.telrafen.ui.StatusViewController;

import app.callback3.CallbackDispatcher2;

import app.telrafen.member.ScrollDispatcher;

import java.util.ArrayList;

import app.base.BaseActivity;

public class MyExchangeListActivity extends BaseActivity implements View.OnClickListener, FinishListener {
    public String accessToken;
    public PullToRefreshView refreshView;
    public LinearLayout emptyLayout;
    public MixedItemAdapter adapter;
    public ListView listView;
    public View footerView;
    public boolean loading = false;
    /**
     * Offset of the next page, sent as "startIndex".
     */
    public int startIndex = 0;
    public int totalCount;
    public final int pageSize = 20;
    /**
     * Final and shared with the adapter, so it can only be changed in place, never replaced.
     */
    public final ArrayList records = new ArrayList();
    public boolean hasMore = true;

    @Override
    public final void onFinish() {
        // Only startIndex is reset here; whether loadRecords sends anything still depends on
        // loading and hasMore.
        startIndex = 0;
        loadRecords();
    }

    public final void loadRecords() {
        if (!loading && hasMore) {
            loading = true;
            TaggedHolder holder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
            holder.putStringParam("accessToken", accessToken);
            holder.putIntParam(startIndex, "startIndex");
            holder.putIntParam(pageSize, "recordNum");

            String url = BaseHttpRequest.getApiUrl(1, "users/exchange/diamond/record");
            ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
            BaseHttpRequest request = new BaseHttpRequest(url, holder, parser, this);
            request.requestMultipartPost(new CallbackDispatcher2(this, 21));
        } else {
            // When no request is sent, the pull-to-refresh header is reset so its spinner does not
            // stay visible.
            refreshView.resetHeader();
        }
    }

    public final void updateEmptyState() {
        // With no records the whole refresh view, list included, is hidden and the empty layout
        // shown in its place.
        if (records.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onClick(View view) {
        // Rapid repeated taps are ignored.
        if (!Utils.isFastClick()) {
            int id = view.getId();
            if (id == R.id.backBtn) {
                onBackPressed();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_exchange_list);
        AppUtils.applyTransparentStatusBar(this);

        ImmersiveStatusBar statusBar  = (ImmersiveStatusBar)findViewById(R.id.status_bar_06b9);
        if (statusBar != null) AppUtils.applyActivityStatusBarColor(this, statusBar, R.color.color_0009);

        View statusView = findViewById(R.id.top_bar_00d9);
        statusView        .setBackgroundColor(Color.TRANSPARENT);

        // The session id is sent as the accessToken parameter.
        accessToken = AppUtils.getLoginInfo().getSessionId();
        ((TextView) findViewById(R.id.title_view_0855)).setText(R.string.string_04c6);
        ((Button)findViewById(R.id.backBtn)).setOnClickListener(this);
        emptyLayout = findViewById(R.id.empty_layout_0496);
        footerView = new StatusViewController(this).inflate2();
        refreshView = (PullToRefreshView) findViewById(R.id.refresh_view_0581);
        listView = (ListView) findViewById(R.id.list_view_0474);
        // The footer is added before setAdapter, as older ListView versions require.
        listView.addFooterView(footerView);
        refreshView.setOnHeaderRefreshListener(this);
        // Scroll events go to ScrollDispatcher with code 9.
        listView   .setOnScrollListener(new ScrollDispatcher(this, 9));
        MixedItemAdapter mixedItemAdapter = new MixedItemAdapter(3);
        mixedItemAdapter.host = this;
        mixedItemAdapter.items = records;
        adapter = mixedItemAdapter;
        listView.setAdapter(adapter);
        // records is still empty here, so the empty layout shows until data is added.
        updateEmptyState();
        // The first page is requested with startIndex 0 and recordNum 20.
        loadRecords();
    }

    @Override
    public final void refresh(Object... vals) { }
}
