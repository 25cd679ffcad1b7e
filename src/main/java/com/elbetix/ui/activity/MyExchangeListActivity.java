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

/**
 * Diamond exchange records loaded 20 at a time through pull-to-refresh and scrolling.
 */
public class MyExchangeListActivity extends BaseActivity implements View.OnClickListener, FinishListener {
    public String accessToken;
    public PullToRefreshView refreshView;
    public LinearLayout emptyLayout;
    public MixedItemAdapter adapter;
    public ListView listView;
    public View footerView;
    public boolean loading = false;
    public int startIndex = 0;
    public int totalCount;
    public final int pageSize = 20;
    public final ArrayList records = new ArrayList();
    public boolean hasMore = true;

    @Override
    public final void onFinish() {
        // Only startIndex is reset here. If a request is in flight or hasMore is false,
        // loadRecords only resets the header.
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
            // Resetting the header keeps the refresh indicator from spinning when no request is
            // sent.
            refreshView.resetHeader();
        }
    }

    public final void updateEmptyState() {
        // An empty list shows emptyLayout and hides the list. The adapter is only notified when
        // there are rows.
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
        // Taps that come too fast after the previous one are ignored.
        if (!Utils.isFastClick()) {
            int id = view.getId();
            if (id == 2131296430) {
                onBackPressed();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492901);
        AppUtils.applyTransparentStatusBar(this);

        ImmersiveStatusBar statusBar  = (ImmersiveStatusBar)findViewById(2131297977);
        if (statusBar != null) AppUtils.applyActivityStatusBarColor(this, statusBar, 2131099657);

        View statusView = findViewById(2131296473);
        statusView        .setBackgroundColor(Color.TRANSPARENT);

        accessToken = AppUtils.getLoginInfo().getSessionId();
        ((TextView) findViewById(2131298389)).setText(2131756230);
        ((Button)findViewById(2131296430)).setOnClickListener(this);
        emptyLayout = findViewById(2131297430);
        footerView = new StatusViewController(this).inflate2();
        refreshView = (PullToRefreshView) findViewById(2131297665);
        listView = (ListView) findViewById(2131297396);
        listView.addFooterView(footerView);
        refreshView.setOnHeaderRefreshListener(this);
        listView   .setOnScrollListener(new ScrollDispatcher(this, 9));
        MixedItemAdapter mixedItemAdapter = new MixedItemAdapter(3);
        mixedItemAdapter.host = this;
        // The adapter holds the same final records list, so changes made in place show after
        // notifyDataSetChanged.
        mixedItemAdapter.items = records;
        adapter = mixedItemAdapter;
        listView.setAdapter(adapter);
        // Before the first load the list is empty, so the empty layout shows at first.
        updateEmptyState();
        loadRecords();
    }

    @Override
    public final void refresh(Object... vals) { }
}
