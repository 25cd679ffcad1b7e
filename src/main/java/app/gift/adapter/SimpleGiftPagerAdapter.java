/*
 * Splits a prop list into pages of eight and shows each page as a GridView backed by a PropAdapter
 * that reports to the given GiftPanel. The constructor fixes pageCount and a map from page index
 * to sublist views of the list. instantiateItem looks up the page, builds its adapter, adds the
 * grid and returns it as the pager's key. Every page is built even with a null listener, and item
 * state is left unchanged.
 */
package app.gift.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.volley.ImageLoader;
import com.elbetix.R;

import app.show.listener.GiftPanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SimpleGiftPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
	public final Context context;
	public final ArrayList gifts;
	public final LayoutInflater inflater;
	public final GiftPanel listener;
	public final HashMap pageMap = new HashMap();
	public final int pageCount;

	public SimpleGiftPagerAdapter(Context context, ArrayList gifts, GiftPanel listener) {
		this.gifts = gifts;
		this.context = context;
		this.listener = listener;
		this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		// Ceiling division: 8 props give 1 page, 9 give 2, and none give 0.
		if (this.gifts.size() % 8 == 0) {
			this.pageCount = this.gifts.size() / 8;
		} else {
			this.pageCount = this.gifts.size() / 8 + 1;
		}
		// Split the props into pages of eight; the last page takes the rest.
		for (int i = 0; i < pageCount; i++) {
			int end = (i + 1) * 8;
			if (i == this.pageCount - 1)
				end = gifts.size();
			// For 9 props, page 0 covers [0,8) and page 1 covers [8,9). The sublists are backed by
			// gifts, so its size must not change afterwards.
			List pageGifts = gifts.subList(i * 8, end);
			this.pageMap.put(i, pageGifts);
		}
	}

	@Override
	public final void destroyItem(ViewGroup container, int position,
								  Object object) {
		container.removeView((View) object);
	}

	@Override
	public final int getCount() {
		return this.pageCount;
	}

	@Override
	public final Object instantiateItem(ViewGroup container,
										int position) {
		Object pageGifts;
		GridView gridView = (GridView) this.inflater.inflate(R.layout.gift_item, null);
		pageGifts = (List) this.pageMap.get(position);
		PropAdapter giftAdapter = new PropAdapter();
		giftAdapter.props = ((List) pageGifts);
		giftAdapter.context = this.context;
		giftAdapter.callback = listener;
		giftAdapter.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
		giftAdapter.imageLoader = ImageLoader.getInstance(this.context);
		gridView.setAdapter(giftAdapter);
		container.addView(gridView);
		return gridView;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}
}
