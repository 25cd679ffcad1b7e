/*
 * Hosts a two-page login screen. init fills the page titles, sizes the tab strip and attaches a
 * ViewPager whose adapter reads its pages from the shared fragments list. It then paints the tab
 * indicator with the app colors. The verify-code page sits at index 0 and the password page at
 * index 1, and onActivityResult forwards results to them by that index. onCreate sets the layout
 * before init, since init looks up every view by id, and the lifecycle and input methods wrap the
 * superclass calls in NBS agent tracing hooks.
 */
package com.elbetix.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.elbetix.ui.R;
import com.elbetix.ui.fragment.PasswordLoginFragment;
import com.elbetix.ui.fragment.VerifyCodeFragment;
import com.elbetix.utils.AppColors;
import com.elbetix.utils.DensityUtils;
import com.elbetix.view.PagerSlidTab;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;

@NBSInstrumented
public class PhoneRegActivity extends BaseActivity implements
		View.OnClickListener {

	// TitleBar
	private ImageView navLeftView;
	private PagerSlidTab tabs;
	private ViewPager viewPager;

	private int tabTextColor;
	private RegPagerAdapter pagerAdapter;
	/**
	 * Starting value only; init replaces it with AppColors.barColor, and setBarColors stores each
	 * color it applies here.
	 */
	private int barColor = 0xFFFF0000;
	/**
	 * The same list object is handed to RegPagerAdapter, so its size (two after init) is the page
	 * count and its order gives the tab labels.
	 */
	private ArrayList<String> titles = new ArrayList<String>();
	/**
	 * Read by position in RegPagerAdapter.getItem and onActivityResult, so its entries must stay
	 * in the same order as titles.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * Sets the tab indicator and, on Honeycomb and later, builds a layer of the solid color over
	 * the actionbar_bottom drawable. The first call has no previous layer, so nothing fades; later
	 * calls cross-fade from the previous layer to the new one over 200 ms. Below Jelly Bean MR1
	 * the drawable gets drawableCallback, so its animation frames are run through handler.
	 */
	@SuppressLint("NewApi")
	private void setBarColors(int barColor, int tabTextColor) {
		tabs.setIndicatorColor(barColor, tabTextColor);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			final ColorDrawable cd = new ColorDrawable(barColor);
			Drawable barBttomDrawable = getResources().getDrawable(R.drawable.actionbar_bottom);
			Drawable layerDrawable = new LayerDrawable(new Drawable[]{cd,barBttomDrawable});
			if (currentBackground == null) {
				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
					layerDrawable.setCallback(drawableCallback);
				}
			} else {
				TransitionDrawable td = new TransitionDrawable(new Drawable[]{
						currentBackground, layerDrawable});
				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
					td.setCallback(drawableCallback);
				}
				td.startTransition(200);
			}
			
			// Kept so that the next call can fade from this layer.
			currentBackground = layerDrawable;
		}
		this.barColor = barColor;
	}

	/**
	 * Null until the first setBarColors call on API 11 or later.
	 */
	private Drawable currentBackground = null;
	private final Handler handler = new Handler();

	private Context context;
	/**
	 * Runs a drawable's scheduled frames on handler, which was created on the thread that built
	 * the activity, and ignores invalidation. postAtTime takes the same uptime clock that
	 * drawables use for the when value.
	 */
	private Drawable.Callback drawableCallback = new Drawable.Callback() {
		@SuppressLint("NewApi") @Override
		public void invalidateDrawable(Drawable who) {
		}

		@Override
		public void scheduleDrawable(Drawable who, Runnable what, long when) {
			handler.postAtTime(what, when);
		}

		@Override
		public void unscheduleDrawable(Drawable who, Runnable what) {
			handler.removeCallbacks(what);
		}
	};

	@Override
	public void init() {
		tabTextColor = AppColors.tabTextColor;
		titles.add(getString(R.string.verify_code_login));
		titles.add(getString(R.string.password_login));
		context = this;
		navLeftView = (ImageView) findViewById(R.id.btn_nav_left);
		navLeftView.setOnClickListener(this);

		tabs = (PagerSlidTab) findViewById(R.id.tab);
		int width = getWindowManager().getDefaultDisplay().getWidth();
		// Each tab gets half of the screen width left after DensityUtils.dipToPx(this, 100) is
		// taken off; for example, a width of 1080 and a result of 300 give tabs of 390.
		tabs.setTabWidth( (width - DensityUtils.dipToPx(this, 100.0f)) / 2);
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		barColor = AppColors.barColor;

		// The adapter is attached before fragments is filled at the end of init, so the list must
		// be complete before the pager first asks getItem for a page.
		pagerAdapter = new RegPagerAdapter(getSupportFragmentManager(), titles);
		viewPager.setAdapter(pagerAdapter);

		Resources myResources = getResources();
		DisplayMetrics dm = myResources.getDisplayMetrics();
		// A value of 0 dip converts to 0 px at any density, so the pages sit with no gap between
		// them.
		int mPageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 0, dm); // 获取page的间距
		viewPager.setPageMargin(mPageMargin);

		tabs.setViewPager(viewPager, titles);

		// Uses the bar color just read from AppColors; on this first call currentBackground is
		// null, so no fade runs.
		setBarColors(this.barColor, tabTextColor);

		viewPager.setCurrentItem(0);

		// Added first so that it sits at index 0, matching the first title added above.
		VerifyCodeFragment verifyCodeFragment = new VerifyCodeFragment();//手机快速注冊登陆的fragment
		PasswordLoginFragment onPasswordLoginFragment = new PasswordLoginFragment();//密码注册登陆的fragment
		fragments.add(verifyCodeFragment);
		fragments.add(onPasswordLoginFragment);

	}

	/**
	 * Serves pages from the activity's fragments list by index, with titles giving both the labels
	 * and the count. FragmentPagerAdapter calls getItem only for a position whose fragment the
	 * FragmentManager does not already hold.
	 */
	public class RegPagerAdapter extends FragmentPagerAdapter {

		private ArrayList<String> titles = new ArrayList<String>();

		public RegPagerAdapter(FragmentManager fm, ArrayList<String> titles) {
			super(fm);
			this.titles = titles;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}

		@Override
		public int getCount() {
			return titles.size();
		}

		@Override
		public Fragment getItem(int index) {
			return fragments.get(index);
		}
	}

	private final static int REQUEST_PASSWD_FIND = 123;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request 123 goes to the verify-code page and 124 to the password page. The size checks
		// keep get from reading past the end of the list, so an empty list drops both, and any
		// other code is handled only by the superclass.
		if ((fragments != null) && (fragments.size() > 0) && (requestCode == REQUEST_PASSWD_FIND)) {
			fragments.get(0).onActivityResult(requestCode, resultCode, data);
		} else if ((fragments != null) && (fragments.size() > 1) && (requestCode == 124)) {
			fragments.get(1).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		// Enter and exit hooks bracket the click for the NBS agent; only the nav-left button is
		// handled, and it closes the screen.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.btn_nav_left://关闭activity
			PhoneRegActivity.this.finish();
			break;

		default:
			break;
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		// Tracing starts before super.onCreate, and setContentView must come before init, whose
		// findViewById calls need the layout.
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(paramBundle);
		setContentView(R.layout.phone_reg_activity_layout_copy);

		init();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent) {
		NBSActionInstrumentation.onKeyDownAction(keyCode , this.getClass().getName());
		return super.onKeyDown(keyCode, paramKeyEvent);
	}

	@Override
	public void refresh(Object... paramVarArgs) {
		
	}
	
	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}


	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(
				this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(
				this.getClass().getName());
		super.onStop();
	}
}
