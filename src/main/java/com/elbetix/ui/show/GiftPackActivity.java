/*
 * Shows a two-tab screen, gift and pack, where a sliding tab strip is tied to a ViewPager filled
 * by GiftPagerAdapter. The room id and anchor id from the intent extras are kept in fields, and
 * the right header button leaves the screen through onBackPressed.
 */
package com.elbetix.ui.show;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;
import app.click.GiftPagerAdapter;

import com.elbetix.R;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.elbetix.view.PagerSlidTab;

import java.util.ArrayList;

public class GiftPackActivity extends BaseActivity implements View.OnClickListener{

	public PagerSlidTab tabs;
	public ArrayList<String> titles;
	public int selectedColor;
	public int normalColor;

	public ViewPager pager;
	public int roomId;
	public int anchorUid;
	
	public GiftPackActivity() {
		// Packed ARGB value that is passed, together with selectedColor, to the tab strip's
		// indicator.
		normalColor = -334592;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_gift_pack);
		
		AppUtils.applyTransparentStatusBar(this);
		
		roomId = getIntent().getIntExtra("roomid", 0);
		anchorUid=getIntent().getIntExtra("anchor_uid", 0);
		ImmersiveStatusBar title = findViewById(R.id.tarento_sticky_view_group);
		// The status bar color is applied only when the layout contains this view.
		if(title != null) {
			AppUtils.applyActivityStatusBarColor(this, title, R.color.color_0009);
		}
		titles = new ArrayList<String>();
		titles.add(getString(R.string.gift));
		titles.add(getString(R.string.pack));

		
		selectedColor = -15067627;


		final Button rightButton = findViewById(R.id.right_button);
		rightButton.setBackgroundResource(R.drawable.sticky_nav_back);
		rightButton.setOnClickListener(this);

		tabs = findViewById(R.id.gift_pack_tablist);
		pager = findViewById(R.id.gift_pack_pager);
		FragmentManager fragmentManager = getSupportFragmentManager();

		GiftPagerAdapter adapter=new GiftPagerAdapter(this,fragmentManager, 1);
		pager.setAdapter(adapter);
		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66, getResources().getDisplayMetrics());
		// Converts 4 dp to pixels for the current density, so a density of 2.0 gives 8 px between
		// pages.
		int margin=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, this.getResources().getDisplayMetrics());
		pager.setPageMargin(margin);
		// Splits the screen width evenly across the titles; with two titles on a 1080 px wide
		// display, each tab is 540 px.
		tabs.setTabWidth(getWindowManager().getDefaultDisplay().getWidth() / titles.size());
		
		// Called after the pager has its adapter, so the strip can bind to the pages that now
		// exist.
		tabs.setViewPager(pager,titles);
		tabs.setIndicatorColor(normalColor,selectedColor);
		normalColor=normalColor;
	}

	@Override
	public final void refresh(Object... params) {
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.right_button:
			onBackPressed();
			break;
		}
	}
	
}
