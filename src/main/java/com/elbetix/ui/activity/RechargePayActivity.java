/*
 * Lists recharge options for a payment type. onCreate reads the title, type and category from the
 * intent and binds a MultiTypeAdapter that shares the activity's ClickHandler. It then queues a
 * request under action 10075 whose params map carries the type and category. refresh takes that
 * reply and, when it holds a non-empty recharge_list, hands the list to the adapter and redraws.
 */
package com.elbetix.ui.activity;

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

public class RechargePayActivity extends BaseActivity{
	public String title;
	public int type,category,vipProductId;
	public int productId;
	public ListView listView;
	public MultiTypeAdapter rechargeAdapter;
	public List rechargeList;

	public final ClickHandler clickListener = new ClickHandler(this, 14);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huofu_recharge_pay);


		title = this.getIntent().getStringExtra("title");
		type = this.getIntent().getIntExtra("type", 103);
		getIntent().getStringExtra("nohint");
		getIntent().getStringExtra("pwhint");
		category = getIntent().getIntExtra("category",1);
		getIntent().getIntExtra("vip_productid",0);
		getIntent().getStringExtra("prompt");
		getIntent().getIntExtra("realvalue", 0);//显示货币

		TextView titleView = (TextView) findViewById(R.id.action_bar_title);
		Button backButton = (Button) findViewById(R.id.back_btn);
		listView = (ListView) findViewById(R.id.lv_recharge_pay);
		titleView.setText(title);

		backButton.setOnClickListener(clickListener);

		rechargeAdapter = new MultiTypeAdapter(this, clickListener);//适配器
		listView.setAdapter(rechargeAdapter);

		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("type", type);
		// The task is queued under action 10075, the code that refresh checks for.
		addTask(IdiomHelper.putIntAndWrap(category, paramsMap, "category", 10075, paramsMap),this);

	}

	@Override
	public final void refresh(Object... params) {
		Utils.dismissProgressDialog();
		int action = (Integer) params[0];
		HashMap<String, Object> resultMap = (HashMap<String, Object>) params[1];
		if(null != resultMap){
			int status = (Integer) resultMap.get("statuscode");
			String message = (String) resultMap.get("message");

            switch (action) {
				case 10075://获取充值列表
					if(status == 0){
						rechargeList = (List) resultMap.get("recharge_list");
						// A missing or empty list leaves the adapter's earlier items on screen.
						if(rechargeList !=null && rechargeList.size() > 0){
							rechargeAdapter.items = rechargeList;
							if(rechargeList !=null && rechargeList.size() > 0){
								// The adapter's mode is set to the item count; for example, 4
								// options give mode 4.
								rechargeAdapter.mode = ((List) rechargeAdapter.items).size();
							}
							rechargeAdapter.notifyDataSetChanged();
						}
					}else{
						Utils.showToast(message);
					}
					break;
				default:
					break;
			}
		}
		// Called for every reply, including a null map, so this activity's pending entry is
		// removed.
		RequestQueues.removePending(this);
	}
}
