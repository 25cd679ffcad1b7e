/*
 * Shows one fan-ranking group as pages. onCreate reads a FansRankDataBean from the arguments, and
 * initView turns its fan entries into page titles and image urls. It then builds a TabPagerAdapter
 * on the child fragment manager and binds the sub-tab strip to the pager with the ranking id.
 */
package app.liveshow.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.elbetix.R;
import com.elbetix.show.bean.FansDataBean;
import com.elbetix.show.bean.FansRankDataBean;
import com.elbetix.utils.CachePaths;
import com.elbetix.view.ranklist.RankingListSubTab;

import app.gift.adapter.TabPagerAdapter;
import app.ui.dispatch.DispatchHandler;
import app.base.BaseActivity;

import java.util.ArrayList;

public class FansRankFragment extends BaseViewFragment {
	/**
	 * Starts at -1 and is clamped to 1 in onCreate whenever it falls outside 1 to 4.
	 */
	public int currentTab = -1;
	public ViewPager pager;
	public final ArrayList titles = new ArrayList();
	public final ArrayList urls = new ArrayList();
	public LayerDrawable locationBackground = null;
	public RankingListSubTab subTab;
	public int color = 0xffff0000;
	public boolean isAnchor = false;
	public Context appContext;
	public ArrayList fansList;
	public FansRankDataBean rankData;
	public int parentPosition;

	public DispatchHandler callback = new DispatchHandler(this, 4);

	public FansRankFragment() {
		// The created instance is not kept.
		new androidx.vectordrawable.graphics.drawable.DrawableCallbackProxy(this, 4);
	}

	@Override
	public final View createView() {
		return LayoutInflater.from(appContext).inflate(R.layout.fragment_ranking_layout, null);
	}

	@Override
	public final void initView() {
		String dir = CachePaths.cacheRoot;

		pager = (ViewPager) rootView.findViewById(R.id.vp_ranking);
		subTab = (RankingListSubTab) rootView.findViewById(R.id.psts_sub_ranking_tab);
		color = 0xfffae500;
		// This block runs only if titles already hold entries before initView; on a new instance
		// the list is empty, because it is filled below.
		if (titles.size() > 0) {
			final TabPagerAdapter pagerAdapter = new TabPagerAdapter(this, getChildFragmentManager(), titles);
			pager.setAdapter(pagerAdapter);
			// 4 dp converted to pixels and truncated; at density 3.0 that is 12 px.
			int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
			pager.setPageMargin(pageMargin);

			LayerDrawable locationBackground = new LayerDrawable(new Drawable[]{new ColorDrawable(color), new ColorDrawable(R.drawable.gray_bg)});

			if (this.locationBackground != null) {
				//如果是渐变
				TransitionDrawable drawable = new TransitionDrawable(new Drawable[]{this.locationBackground, locationBackground});
				drawable.startTransition(200);
			}
			this.locationBackground = locationBackground;
			this.color = color;
		}


		// Each fan entry adds one title and one url at the same index; fansList must be non-null,
		// as onCreate sets it from the ranking data.
		for (int i = 0; i < fansList.size(); i++) {
			titles.add(((FansDataBean) fansList.get(i)).getName());
			String imgUrl = ((FansDataBean) fansList.get(i)).getUrl();
			urls.add(imgUrl);
		}

		final TabPagerAdapter pagerAdapter = new TabPagerAdapter(this, getChildFragmentManager(), titles);
		pager.setAdapter(pagerAdapter);
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);

		subTab.bindViewPager(pager, rankData.getId());
	}

	@Override
	public final void loadData() {

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Fields are read from the arguments before super.onCreate; the bundle must carry
		// FansRankDataBean, or these reads throw NullPointerException.
		BaseActivity baseActivity = (BaseActivity)this.getActivity();
		appContext = baseActivity.getApplicationContext();
		Bundle params = this.getArguments();
		rankData = (FansRankDataBean)params.getSerializable("FansRankDataBean");
		isAnchor = rankData.isAnchors();
		fansList = rankData.getmFansDataBeen();
		// 当前请求的榜单所属页卡位置
		parentPosition = params.getInt("parent_position");
		super.onCreate(savedInstanceState);
		if (currentTab > 4 || currentTab < 1) {
			currentTab = 1;
		}

	}

	@Override
	public final void onDestroy() {
		// Clears the handler field first; any code that reads callback after this sees null.
		callback = null;
		super.onDestroy();
	}
}
