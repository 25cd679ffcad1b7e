/*
 * Searches rooms and users and shows a recommendation list until the user runs a search. onCreate
 * binds a PullToRefreshView and a ListView with a paging footer. It prepares a SearchUserAdapter
 * over dataList but shows a RoomThemeAdapter first, then starts a header refresh. onFinish,
 * registered as the header-refresh listener, resets paging and calls search or loadRecommend
 * depending on hasSearched. Both loaders share the requesting flag and startIndex and post through
 * BaseHttpRequest with dispatcher callbacks. The first search swaps the list over to the search
 * adapter.
 */
package com.elbetix.ui.activity;

import android.graphics.Color;
import app.dialog.TaggedHolder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.volley.ImageLoader;
import com.bef.effectsdk.IdiomHelper;
import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.domain.GetSearchUserParser;
import com.elbetix.domain.GetSearchUserRecommendParser;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.elbetix.view.PullToRefreshView;
import com.showself.utils.Utils;

import app.ui.adapter.RoomThemeAdapter;
import app.ui.adapter.SearchUserAdapter;

import app.telrafen.ui.FinishListener;
import app.telrafen.ui.StatusViewController;

import app.callback2.ResponseDispatcher;

import app.callback3.DispatchCallback;

import app.api.HolaApiClient;

import app.live.tasks.EditorActionHandler;
import app.live.tasks.MessageDispatcher;

import app.base.BaseActivity;

import app.show.listener.PagingScrollListener;

import lifecycle.LifecycleTracker;

import live.zego.LiveEngineManager;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchRoomActivity extends BaseActivity implements View.OnClickListener, FinishListener {
	
	public EditText keywordInput;
	public TextView emptyText;
	public ImageView emptyIcon;
	public View emptyView;
	public View footerView;
	public StatusViewController footerController;
	public PullToRefreshView refreshView;
	public ListView resultList;
	
	public RoomThemeAdapter userAdapter;
	public SearchUserAdapter roomAdapter;
	public LinearLayout emptyContainer;
	
	public final ArrayList dataList = new ArrayList<>();
	public boolean isFirstPage = true;
	/**
	 * Keeps the two loaders from overlapping. In this class only search clears it, and only when
	 * posting throws.
	 */
	public boolean requesting = false;
	/** 是否搜索过,如果搜索过,刷新时直接搜索, 不加载推荐 */
	public boolean hasSearched = false;
	/**
	 * 0 marks the first page: the footer goes to state 0, and to state 1 for later pages.
	 */
	public int startIndex = 0;
	public final ArrayList roomList = new ArrayList<>();
	public MessageDispatcher callback = new MessageDispatcher(this, 15);
	
	/**
	 * Looks up and fills the empty view on first use, then switches between it and the refresh
	 * view so that exactly one of them is visible.
	 */
	public final void setEmptyVisible(boolean visible) {
		if (emptyView == null) {
			emptyView = findViewById(R.id.empty_view);
			emptyIcon = (ImageView) findViewById(R.id.iv_empty);
			emptyText = (TextView) findViewById(R.id.tv_empty);
			emptyIcon.setImageResource(R.drawable.empty_icon_search);
			emptyText.setText(R.string.empty_search_hint);
		}
		if (visible) {
			refreshView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			refreshView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}
	
	@Override
    public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_search_room);
		AppUtils.applyTransparentStatusBar( this);

		ImmersiveStatusBar statusBar = (ImmersiveStatusBar) findViewById(R.id.user_info_status_bar);
		if (statusBar != null) {
			AppUtils.applyActivityStatusBarColor( this, statusBar, R.color.view_bkg);
		}
		findViewById(R.id.blur_bar).setBackgroundColor(Color.TRANSPARENT);
		
		//搜索输入框
		keywordInput = (EditText) findViewById(R.id.et_search_keyword);
		keywordInput.setHint(R.string.search_room_user);
		keywordInput.setOnEditorActionListener(new EditorActionHandler(1, this));
		
		emptyContainer = (LinearLayout) findViewById(R.id.ll_empty_container);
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
		SearchUserAdapter adapter = new SearchUserAdapter();
		// The adapter is set up field by field. items is dataList itself, so changes to dataList
		// show after a notify.
		adapter.clickListener = new androidx.appcompat.app.ViewClickDispatcher(adapter, 7);
		adapter.activity = this;
		adapter.items = dataList;
		adapter.imageLoader = ImageLoader.getInstance(this);
		AppUtils.getLoginInfo();
		roomAdapter = adapter;
		userAdapter = new RoomThemeAdapter(this);
		// The recommendation adapter is shown first; search swaps in roomAdapter the first time it
		// runs.
		resultList.setAdapter(userAdapter);
		
		resultList.setOnScrollListener(new PagingScrollListener(this, 2));
		refreshView.setOnHeaderRefreshListener(this);
		// Puts the view into its refreshing state on open. Because hasSearched is still false, a
		// resulting onFinish loads recommendations.
		refreshView.onHeaderRefreshing();
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		LifecycleTracker.getInstance();
		LiveEngineManager.getInstance();
	}

	@Override
    public final void onStart() {
		super.onStart();
		LifecycleTracker.getInstance();
		LiveEngineManager.getInstance();

	}

	@Override
    public final void onDestroy() {
		callback = null;
		super.onDestroy();
	}
	
	/** 加载推荐列表 */
	public final void loadRecommend() {
		if (requesting) {
			return;
		}
		if (startIndex == 0) {
			footerController.setState(0);
		} else {
			footerController.setState(1);
		}
		requesting = true;
		TaggedHolder holder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
		// The recommendation request sends no keyword or paging values.
		String url = BaseHttpRequest.getApiUrl(1, "yrooms/search/ref");
		BaseHttpRequest loader = new BaseHttpRequest(url, holder, new GetSearchUserRecommendParser(), this);
		loader.requestPost(new ResponseDispatcher(this, 27));
		// Resetting hasSearched keeps later header refreshes on recommendations.
		hasSearched = false;
	}
	
	//搜索相关用户
	public final void search() {
		if (requesting) {
			return;
		}

		// An empty trimmed keyword shows a warning and ends the header refresh, with no request
		// sent and requesting left unchanged.
		String word = IdiomHelper.trimmedText(keywordInput);
		if (TextUtils.isEmpty(word)) {
			Utils.showToastById( R.string.warning_search_empty);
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
		HashMap<String, Object> params = new HashMap<>();
		params.put("keyword", word);
		params.put("count", 20);
		params.put("start", startIndex);
		String url = HolaApiClient.getInstance().buildUrl("yrooms/search", params);
		BaseHttpRequest loader = new BaseHttpRequest(url, holder, new GetSearchUserParser(), this);
		
		// If posting throws, the flag is reset so a retry is possible; the adapter swap below
		// still runs.
		try {
			loader.requestPost(new DispatchCallback(this, 25));
			
		} catch (Exception e) {
			Utils.showToastById( R.string.net_status_error);
			refreshView.resetHeader();
			requesting = false;
		}
		
		// The adapter is swapped only on the first search after recommendations; later searches
		// keep the same adapter.
		if (!hasSearched) {
			resultList.setAdapter(roomAdapter);
		}
		hasSearched = true;
	}
	
	//重新加载数据
	@Override
	public final void onFinish() {
		// With startIndex back at 0, the next request fetches the first page.
		startIndex = 0;
		isFirstPage = true;
		if (hasSearched) {
			search();
		} else {
			loadRecommend();
		}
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
			// Hides the keyboard, then searches from the first page.
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			
			startIndex = 0;
			search();
			break;
		}
	}
	
	@Override
	public final void refresh(Object... params) {
	}
}
