/*
 * Searches users by keyword, page by page. A tap on the search button or a header refresh resets
 * startIndex and calls loadUsers. loadUsers rejects an empty keyword, sets requesting, fills a
 * TaggedHolder with the keyword, type 1, startindex and recordnum 20, builds the request URL with
 * the keyword, start and count, and posts it. refresh clears requesting, ends the header refresh,
 * handles action 10052, then updates the footer and the adapter. The adapter shares dataList with
 * this activity.
 */
package com.elbetix.ui.activity;

import app.dialog.TaggedHolder;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ViewClickDispatcher;

import app.volley.ImageLoader;
import com.bef.effectsdk.IdiomHelper;
import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.domain.GetSearchUserParser;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.PullToRefreshView;
import com.showself.utils.Utils;

import app.ui.adapter.SearchRoomUserAdapter;

import app.telrafen.ui.FinishListener;
import app.telrafen.ui.StatusViewController;

import app.callback3.CallbackDispatcher2;

import app.show.listener.PagingScrollListener;

import app.live.tasks.MessageDispatcher;

import java.util.ArrayList;
import java.util.HashMap;

import app.base.BaseActivity;

public class SearchRoomUserActivity extends BaseActivity implements View.OnClickListener,FinishListener {
	
	public EditText keywordInput;
	public TextView hintView;
	public View footerView;
	public StatusViewController footerController;
	public PullToRefreshView refreshView;
	public ListView resultList;
	
	public SearchRoomUserAdapter userAdapter;
	
	public final ArrayList dataList = new ArrayList<>();
	/**
	 * True for the first page; refresh then puts the footer in state 0 instead of 2.
	 */
	public boolean isFirstPage = true;
	public boolean requesting = false;
	public int startIndex = 0;
	public MessageDispatcher callback = new MessageDispatcher(this, 16);
	
	@Override
	public final void onFinish() {
		startIndex = 0;
		isFirstPage = true;
		loadUsers();
	}
	
	public final void loadUsers() {
		// Returns early while a request is pending. In this class requesting is cleared only in
		// refresh.
		if (requesting) {
			return;
		}
		String word = IdiomHelper.trimmedText(keywordInput);
		// An empty keyword shows a tip and ends the header refresh without sending anything.
		if (TextUtils.isEmpty(word)) {
			Utils.showTipById(R.string.warning_search_empty);
			refreshView.resetHeader();
			return;
		}
		if (startIndex == 0) {
			footerController.setState(0);
		} else {
			footerController.setState(1);
		}
		requesting = true;
		TaggedHolder holder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
		String url = BaseHttpRequest.getApiUrl(1, "yrooms/search");
		GetSearchUserParser parser = new GetSearchUserParser();
		holder.putStringParam("keyword", word);
		// putIntParam takes the value first and the key second, the reverse of putStringParam.
		holder.putIntParam(1, "type");
		holder.putIntParam(startIndex, "startindex");
		holder.putIntParam(20, "recordnum");
		StringBuilder builder = new StringBuilder();
		// Uri.encode escapes the keyword before it joins the URL, so a space becomes %20.
		android.support.v4.media.session.AppOutlineHelper.appendParts(builder, url, "&keyword=", Uri.encode(word), "&start=");
		String requestUrl = IdiomHelper.appendWithSuffix(builder, startIndex, "&count=20");
		new BaseHttpRequest(requestUrl, holder, parser, this).requestPost(new CallbackDispatcher2(this, 27));
	}
	
	@Override
	public void onClick(View v) {
		if (Utils.isFastClick()) {
			return;
		}
		switch (v.getId()) {
			case R.id.back_btn:
			onBackPressed();
			break;
			case R.id.action_bar_common:
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			startIndex = 0;
			loadUsers();
			break;
		}
	}
	
	@Override
    public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_search_room);
		AppUtils.getLoginInfo().getUserId();
		
		//搜索输入框
		keywordInput = (EditText) findViewById(R.id.et_search_keyword);
		keywordInput.setHint(getString(R.string.search_user));
		
		hintView = (TextView) findViewById(R.id.tv_hint);
		
		// 返回
		findViewById(R.id.back_btn).setOnClickListener(this);
		//搜索
		findViewById(R.id.action_bar_common).setOnClickListener(this);
		
		refreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
		resultList = (ListView) findViewById(R.id.lv_result_list);
		footerController = new StatusViewController(this);
		footerView = footerController.inflate2();
		TextView loadMoreText = (TextView) footerView.findViewById(R.id.tv_load_more);
		loadMoreText.setText(R.string.load_data);
		resultList.addFooterView(footerView);
		
		//搜索结果适配器
		SearchRoomUserAdapter adapter = new SearchRoomUserAdapter();
		adapter.clickHandler = new ViewClickDispatcher(adapter, 8);
		adapter.activity = this;
		adapter.activity = this;
		// users is dataList itself, so changes to dataList appear after notifyDataSetChanged.
		adapter.users = dataList;
		adapter.imageLoader = ImageLoader.getInstance(this);
		adapter.loginInfo = AppUtils.getLoginInfo();
		userAdapter = adapter;
		resultList.setAdapter(adapter);
		
		resultList.setOnScrollListener(new PagingScrollListener(this, 3));
		// No header refresh starts here, so nothing loads until the user searches.
		refreshView.setOnHeaderRefreshListener(this);
	}
	
	@Override
	public final void onDestroy() {
		callback = null;
		super.onDestroy();
	}
	
	@Override
	public final void refresh(Object... params) {
		// Clearing requesting and the header first lets a new search start, whatever the reply
		// holds.
		requesting = false;
		refreshView.resetHeader();
		int action = (Integer) params[0];
		HashMap<String, Object> resultMap = (HashMap<String, Object>) params[1];
		if (resultMap != null) {
			int status = (Integer) resultMap.get("statuscode");
			String message = (String) resultMap.get("message");
			switch (action) {
				case 10052://搜索房间
				// Status 0 and -770 get the same handling. A reply type of 1 or 2 starts a new
				// header refresh, which can run loadUsers again through onFinish. The message
				// toast shows for every 10052 reply.
				if (status == 0
				|| status == -770) {
					// type must be present as an Integer, or unboxing throws.
					int type = (Integer) resultMap.get("type");
					if (type == 1 || type == 2) {
						refreshView.onHeaderRefreshing();
						
					}
				}
				Utils.showToast(message);
				break;
			}
			// The footer goes to state 0 on the first page and to state 2 after later pages.
			if(isFirstPage){
				footerController.setState(0);
			}else{
				footerController.setState(2);
			}
			userAdapter.notifyDataSetChanged();
		}
    }
}
