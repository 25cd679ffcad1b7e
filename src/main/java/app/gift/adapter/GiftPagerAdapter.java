/*
 * Splits a gift list into pages of eight and shows each page in a ViewPager as an inflated
 * GridView backed by its own GiftAdapter. The constructor precomputes pageCount and a map from
 * page index to a sublist view of gifts. instantiateItem looks a page up by position, resets its
 * gifts' state to 0 and wires the grid to the shared GiftPanel listener. Each page view is also
 * the pager's key object, so isViewFromObject compares identity and destroyItem removes the object
 * as a view.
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
import com.elbetix.show.bean.GiftBean;

import app.show.listener.GiftPanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Pager adapter for GiftPanel
 */
public final class GiftPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
	public final HashMap pageMap = new HashMap();
	/**
	 * Holds at most pageCount page adapters; once it is full, adapters for re-created pages are
	 * not added.
	 */
	public final ArrayList recycledAdapters = new ArrayList();
	public final GiftPanel listener;
	public final String title;
	public final ArrayList gifts;
	public final Context context;
	public final LayoutInflater inflater;
	public final int pageCount;

	public GiftPagerAdapter(Context context, ArrayList gifts, String title,
			GiftPanel listener) {
		this.listener = listener;
		this.title = title;
		this.gifts = gifts;
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		// Ceiling division: 16 gifts give 2 pages, 19 give 19/8+1 = 3, and an empty list gives 0
		// pages and an empty map.
		if (this.gifts.size() % 8 == 0) {
			this.pageCount = this.gifts.size() / 8;
		} else {
			this.pageCount = this.gifts.size() / 8 + 1;
		}
		// Split the gifts into pages of eight; the last page takes the rest.
		for (int i = 0; i < this.pageCount; i++) {
			int end = (i + 1) * 8;
			if (i == this.pageCount - 1)
				end = this.gifts.size();
			// With 19 gifts the pages cover [0,8), [8,16) and [16,19). The sublists stay backed by
			// gifts, so gifts must not change size afterwards.
			List pageGifts = this.gifts.subList(i * 8, end);
			pageMap.put(i, pageGifts);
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
		GiftPanel giftPanel = this.listener;
		// Without a listener the grid gets no adapter and is not added to the container.
		if (giftPanel != null) {
			pageGifts = (List) this.pageMap.get(position);
			for (int i = 0; i < ((List) pageGifts).size(); i++) {
				((GiftBean) ((List) pageGifts).get(i)).setState(0);
			}
			GiftAdapter giftAdapter = new GiftAdapter();
			giftAdapter.gifts = ((List) pageGifts);
			giftAdapter.listener = giftPanel;
			giftAdapter.gridView = gridView;
			giftAdapter.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
			giftAdapter.imageLoader = ImageLoader.getInstance(this.context);
			gridView.setAdapter(giftAdapter);
			if (this.recycledAdapters.size() < this.pageCount)
				this.recycledAdapters.add(giftAdapter);
			// Gives the page adapter a reference back to this pager adapter.
			giftAdapter.selection = this;
			container.addView(gridView);
		}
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
