/*
 * Shows the wallet screen: a ViewPager of fragments with a sliding tab strip above it. There is
 * always an exchange-gold tab, and a recharge-and-cooperation tab is added only when the
 * "signStatus" extra is "1". Tab width is the screen width divided by the number of tabs, and the
 * pager opens at the "index" extra. Activity results with request 10 and result 11 are passed to
 * the exchange fragment created in onCreate.
 */
package com.elbetix.mycard.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.listener.PageChangeListener;

import com.elbetix.utils.AppUtils;
import com.elbetix.utils.CachePaths;
import com.elbetix.view.ImmersiveStatusBar;
import com.elbetix.view.PagerSlidTab;
import com.showself.utils.Utils;

import java.util.ArrayList;

import click.TabPagerAdapter;

import app.base.BaseActivity;

import app.profile.WalletExchangeFragment;

/**
 * 个人中心: 我的钱包
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener {
	public PagerSlidTab tabs;
	public ViewPager viewPager;
	public ArrayList<String> tabTitles;
	public int selectedTextColor;
	/**
	 * Receives the forwarded activity results in onActivityResult.
	 */
	public WalletExchangeFragment walletFragment;// 兑换金币fragment
	public String signStatus;
	public int tabBackgroundColor;

	public WalletActivity() {
		String basePath = CachePaths.cacheRoot;
		// Default indicator background colour, passed to the tab strip together with
		// selectedTextColor.
		tabBackgroundColor = -334592;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_layout);
		AppUtils.applyTransparentStatusBar(this);

		signStatus = getIntent().getStringExtra("signStatus");

		// 沉浸式状态栏
		ImmersiveStatusBar statusBarView = findViewById(R.id.status_bar);
		if (statusBarView != null) {
			AppUtils.applyActivityStatusBarColor(this, statusBarView, R.color.main_title_color);
		}

		//初始化tab标题
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.exchangeGold));

		//表明签约,加载充值和合作分成
		if (!TextUtils.isEmpty(signStatus) && signStatus.equals("1")) {
            tabTitles.add(getString(R.string.recharge_and_coopera));
		}

		//选中字体颜色
		selectedTextColor = Color.parseColor("#FF333333");

		// 返回按钮
		Button mWalletBackButton = findViewById(R.id.ll_close_left);
		mWalletBackButton.setBackgroundResource(R.drawable.back_selected);
		mWalletBackButton.setOnClickListener(this);

		TextView titleView = findViewById(R.id.main_title);
		titleView.setText(Utils.getString(R.string.balance));

		walletFragment = new WalletExchangeFragment();

		// 添加顶部tabs
		tabs = findViewById(R.id.bar_tab);
		viewPager = findViewById(R.id.wallet_viewpager);

		TabPagerAdapter adapter = new TabPagerAdapter(this, getSupportFragmentManager(), 0);
		viewPager.setAdapter(adapter);
        viewPager.setPageMargin(AppUtils.dpToPxDefault(4));
        // Screen width split evenly across the tabs: 1080px with two tabs gives 540px each, and
        // with one tab 1080px. The list always holds at least one title, so the division never
        // divides by zero.
        tabs.setTabWidth(this.getWindowManager().getDefaultDisplay().getWidth() / tabTitles.size());
        tabs.setViewPager(viewPager, tabTitles);
        tabs.setIndicatorColor(tabBackgroundColor, selectedTextColor);
		viewPager.setOnPageChangeListener(new PageChangeListener(this, 12));
		// Defaults to 0; the pager moves only for a non-zero index, since page 0 is already shown.
		int currentIndex = getIntent().getIntExtra("index", 0);
		if (currentIndex != 0 && viewPager != null) {
			viewPager.setCurrentItem(currentIndex);
		}
	}

    @Override
	public void onClick(View view) {
		// Ignores a fast repeated tap so finish is not called twice.
		if(Utils.isFastDoubleClick()){
			return;
		}
		if (view.getId() == R.id.ll_close_left) {
			finish();
		}
	}

    @Override
	public final void refresh(Object... params) { }

    @Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request 10 with result code 11 is passed to the exchange fragment; every other
		// result stops at the super call.
		if (requestCode == 10 && resultCode == 11 && walletFragment != null) {
			walletFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
