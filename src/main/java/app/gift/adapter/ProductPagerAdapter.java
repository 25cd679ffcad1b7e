/*
 * Pages a map of item lists through a ViewPager, building each page as a four-column RecyclerView
 * grid with a BoxItemAdapter. pageCount, context, listener and pages are assigned from outside and
 * must be set before the pager asks for pages.
 */
package app.gift.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbetix.R;
import com.elbetix.utils.AppUtils;

import app.callback2.ResponseDispatcher;
import app.dalranex.TopOffsetDecoration;

import java.util.HashMap;
import java.util.List;

public final class ProductPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
	public int pageCount;
	public Context context;
	public ResponseDispatcher listener;
	/**
	 * Keyed by page index; each value is the item list for that page.
	 */
	public HashMap pages;

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final int getCount() {
		return this.pageCount;
	}

	@Override
	public final int getItemPosition(Object object) {
		// -2 is POSITION_NONE, so every notifyDataSetChanged makes the pager destroy and rebuild
		// all of its pages.
		return -2;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		RecyclerView view = new RecyclerView(this.context, null);
		view.setLayoutManager(new GridLayoutManager(view.getContext(), 4));
		// Offsets for the grid decoration, 12 dp and 10 dp converted to pixels.
		int paramTop = AppUtils.dpToPxDefault(12.0F);
		int paramBottom = AppUtils.dpToPxDefault(10.0F);
		TopOffsetDecoration decoration = new TopOffsetDecoration();
		decoration.headerOffset = paramTop;
		decoration.itemOffset = paramBottom;
		view.addItemDecoration(decoration);
		view.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
		List list = (List) this.pages.get(position);
		// The dispatcher is handed to the item adapter as its imageLoader.
		ResponseDispatcher imageLoader = this.listener;
		BoxItemAdapter mAdapter = new BoxItemAdapter(R.layout.layout_box_item, list);
		mAdapter.imageLoader = imageLoader;
		view.setAdapter(mAdapter);
		container.addView(view);
		return view;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}
}
