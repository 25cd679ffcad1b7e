/*
 * Shows a paged list of the user's promotion earnings. It is built like the collection record
 * screen but calls the earning record endpoint and uses adapter type 5. onCreate sets up the
 * footer, list and adapter over records, registers the activity as the header-refresh listener and
 * puts the refresh view into its refreshing state. onFinish clears the list and rewinds to offset
 * 0, then loadRecords requests 20 records from startIndex. isLoading, which loadRecords sets and
 * both methods check, keeps loads from overlapping.
 */
package com.elbetix.ui.activity;

import app.dialog.TaggedHolder;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.telrafen.ui.FinishListener;
import app.telrafen.member.ScrollDispatcher;
import app.telrafen.ui.StatusViewController;
import app.base.BaseActivity;
import app.callback3.DispatchCallback;
import app.ui.adapter.MixedItemAdapter;
import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.view.PullToRefreshView;
import com.showself.utils.Utils;

import app.api.HolaApiClient;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收益明细
 */

public class MyShareInComeRecordActivity extends BaseActivity implements View.OnClickListener, FinishListener {

    public int startIndex = 0, itemCount;
    /**
     * firstPage is set back to true on each reset in onFinish.
     */
    public boolean firstPage = true, isLoading = false; //是否还有更多可加载的数据
    /**
     * The adapter holds this same list, and onFinish clears it in place.
     */
    public final ArrayList records = new ArrayList(); //数据源
    public MixedItemAdapter adapter; //适配器
    public ListView listView;
    public View footerView;
    public PullToRefreshView refreshView;
    public StatusViewController footerHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share_in_come_record);

        findViewById(R.id.btn_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.business_detail);

        //item的类型来自对应适配器的类型
        adapter = new MixedItemAdapter(5);
        // The adapter receives this activity and the shared records list.
        adapter.items = this;
        adapter.host = records;

        footerHelper = new StatusViewController(this);
        footerView = footerHelper.inflate2();

        listView = findViewById(R.id.listview);
        // The footer is added before setAdapter, as older ListView versions require.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ScrollDispatcher(this, 11));

        refreshView = findViewById(R.id.refresh_view);
        refreshView.setOnHeaderRefreshListener(this);

        refreshView.onHeaderRefreshing(); //PullToRefreshView正在刷新状态
    }

    @Override
    public final void onFinish() {
        // Resets paging, marks the first page and empties the list before reloading. Nothing is
        // reset or cleared while a load is already running.
        if (isLoading)
            return;
        startIndex = 0;
        firstPage = true;
        records.clear();
        loadRecords();
    }

    public final void loadRecords() {
        // Returns early while a load is running, then marks one as running before building the
        // request. The footer state is 0 when startIndex is 0 and 1 otherwise.
        if (isLoading)
            return;
        isLoading = true;
        //根据是否为第一页设置底部状态
        if (startIndex == 0)
            footerHelper.setState(0);
        else
            footerHelper.setState(1);

        TaggedHolder helper = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        HashMap<String, Object> tmpMap = new HashMap<>();
        tmpMap.put("startIndex", startIndex); //请求开始位置
        // 20 records per page starting at startIndex; the first request after a reset uses offset
        // 0.
        tmpMap.put("recordNum", 20); //请求数量
        // The paging values are carried by the signed URL built from the map; the parameter holder
        // stays empty.
        String url = HolaApiClient.getInstance().buildSignedUrl("user/promotion/earning/record", tmpMap);
        ResponseParser ah = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
        BaseHttpRequest httpRequest = new BaseHttpRequest(url, helper, ah, this);
        httpRequest.requestPost(new DispatchCallback(this, 22));
    }


    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored.
        if (Utils.isFastDoubleClick())
            return;
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Empty; reloads go only through onFinish and loadRecords.
     */
    @Override
    public final void refresh(Object... params) {

    }
}
