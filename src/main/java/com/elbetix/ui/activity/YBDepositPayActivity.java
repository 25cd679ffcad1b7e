/*
 * Shows the recharge options. onCreate reads title, type (default 121) and category (default 1)
 * from the intent and queues request 10075. refresh fills a MultiTypeAdapter with the returned
 * recharge_list. A successful 10076 result opens YBWebviewRecharge with the returned retmsg as its
 * URL and then closes this page. Pending requests for this activity are removed after each result.
 */
package com.elbetix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bef.effectsdk.IdiomHelper;
import com.elbetix.R;
import com.showself.utils.Utils;

import app.ui.adapter.MultiTypeAdapter;

import app.net.RequestQueues;

import java.util.HashMap;
import java.util.List;

import app.base.BaseActivity;
import app.click.ClickHandler;

//充值页面
public class YBDepositPayActivity extends BaseActivity {
    ListView listView;
    MultiTypeAdapter adapter;
    public int type;
    public int category;
    public int productId;
    private String title;
    List rechargeList;
    int rechargeCount;
    final ClickHandler backClickListener = new ClickHandler(this, 18);

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_deposit_page);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // Defaults are used when the extras are absent: type 121 and category 1.
        type = intent.getIntExtra("type", 121);
        category = intent.getIntExtra("category",1);

        TextView titleText = findViewById(R.id.titleTv);
        Button backButton = findViewById(R.id.backBtn);
        listView = (ListView) findViewById(R.id.list_view_0487);
        titleText.setText(title);
        backButton.setOnClickListener(backClickListener);

        adapter = new MultiTypeAdapter(this, backClickListener);
        listView.setAdapter(adapter);

        HashMap hashMap = new HashMap();
        hashMap.put("type", type);
        // The map already holds type; the task is queued with 10075, the same id refresh uses for
        // the recharge list.
        addTask(IdiomHelper.putIntAndWrap(category, hashMap, "category", 10075, hashMap), this);
    }

    @Override
    public void refresh(Object... paramVarArgs) {
        Utils.dismissLoading();
        int seqId = (((Integer)paramVarArgs[0]).intValue());
        HashMap resultMap = (HashMap)paramVarArgs[1];
        if (resultMap != null) {
            int statusCode = ((Integer)resultMap.get("statuscode")).intValue();
            String message = ((String)resultMap.get("message"));
            switch (seqId) {
                case 10075: //获取充值列表
                    if(statusCode == 0){
                        rechargeList = (List) resultMap.get("recharge_list");
                        // A missing or empty list leaves the adapter as it was, but the call still
                        // counts as handled.
                        if (rechargeList != null && rechargeList.size() > 0) {
                            adapter.items = rechargeList;
                            if (rechargeList != null && rechargeList.size() > 0) {
                                // mode is set to the number of items, so three options give mode
                                // 3.
                                adapter.mode = ((List) adapter.items).size();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        Utils.showToast(message);
                    }
                    break;
                case 10076: //充值返回的信息
                    if(statusCode == 0){
                        Integer ret = ((Integer)resultMap.get("ret"));
                        String retmsg = ((String)resultMap.get("retmsg"));
                        Intent intent = new Intent(YBDepositPayActivity.this, YBWebviewRecharge.class);
                        // retmsg is used as the page URL, not as text to display.
                        intent.putExtra("url",retmsg);
                        intent.putExtra("title",getString(R.string.order_deposit));
                        startActivity(intent);
                        // This page closes so that leaving the web page does not return to it.
                        finish();
                    }else{
                        Utils.showToast(message);
                    }
                    break;
            }
        }

        // Runs after every call, including one with a null result map.
        RequestQueues.removePending(this);

        }
    }
