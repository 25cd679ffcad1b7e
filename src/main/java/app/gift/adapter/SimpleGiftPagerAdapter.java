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
	/**
	 * Each page index maps to a subList view over gifts, so gifts must not be structurally changed
	 * afterwards.
	 */
	public final HashMap pageMap = new HashMap();
	public final int pageCount;

	public SimpleGiftPagerAdapter(Context context, ArrayList gifts, GiftPanel listener) {
		this.gifts = gifts;
		this.context = context;
		this.listener = listener;
		this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		// The page count rounds up. For example, 9 props give 1 + 1 = 2 pages, the second holding
		// one prop; an empty list gives none.
		if (this.gifts.size() % 8 == 0) {
			this.pageCount = this.gifts.size() / 8;
		} else {
			this.pageCount = this.gifts.size() / 8 + 1;
		}
		// Split the props into pages of eight; the last page takes the rest.
		for (int i = 0; i < pageCount; i++) {
			int j = (i + 1) * 8;
			// The last page ends at gifts.size(), so it may hold fewer than eight.
			if (i == this.pageCount - 1)
				j = gifts.size();
			List s = gifts.subList(i * 8, j);
			this.pageMap.put(i, s);
		}
	}

	@Override
	public final void destroyItem(ViewGroup paramViewGroup, int paramInt,
								  Object paramObject) {
		paramViewGroup.removeView((View) paramObject);
	}

	@Override
	public final int getCount() {
		return this.pageCount;
	}

	@Override
	public final Object instantiateItem(ViewGroup paramViewGroup,
										int paramInt) {
		Object localObject;
		GridView localGridView = (GridView) this.inflater.inflate(R.layout.gift_item, null);
		// The grid is built and added even when listener is null, and the props' state is not
		// reset.
		localObject = (List) this.pageMap.get(paramInt);
		PropAdapter giftAdapter = new PropAdapter();
		giftAdapter.props = ((List) localObject);
		giftAdapter.context = this.context;
		giftAdapter.callback = listener;
		giftAdapter.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
		giftAdapter.imageLoader = ImageLoader.getInstance(this.context);
		localGridView.setAdapter(giftAdapter);
		paramViewGroup.addView(localGridView);
		return localGridView;
	}

	@Override
	public final boolean isViewFromObject(View paramView, Object paramObject) {
		// A page is identified by the view object itself.
		return paramView == paramObject;
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}
}
