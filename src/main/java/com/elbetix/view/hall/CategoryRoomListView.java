/*
 * A hall list that owns a HallHeader of posters and a header background that fades in step with a
 * fraction held in percent. updateHeaderAlpha turns percent into a background alpha and blended
 * text colours, then posts them as MessageEvents on EventBus. setUpHeaderDates loads the posters,
 * and when there are none it shifts the list down and makes the header fully opaque.
 * pausePosterScroll and resumePosterScroll stop and restart the poster pager's handler loop, keyed
 * on the header's pageScrollEnabled flag.
 */
package com.elbetix.view.hall;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elbetix.R;
import com.elbetix.utils.MultiTaskHandler;
import com.elbetix.utils.AppUtils;

import app.hall.HeaderListener;

import app.hall.MessageEvent;

import app.ui.ViewUtils;

import org.json.JSONArray;

import org.greenrobot.eventbus.EventBus;
import app.telrafen.member.ScrollDispatcher;

public class CategoryRoomListView extends ListView {
	public HallHeader header;
	public View headerBackground;
	public int headerOffset;
	public MultiTaskHandler headerData;
	/**
	 * Fraction from 0 to 1 read by updateHeaderAlpha; any value above 1 leaves the header
	 * unchanged.
	 */
	public float percent;


	public boolean headerHidden = false;
	public boolean headerPinned = false;

	public CategoryRoomListView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	public CategoryRoomListView(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
		setOnScrollListener(new ScrollDispatcher(this, 4));
		setLongClickable(true);
	}

	public float getPercent() {
		return this.percent;
	}

	/**
	 * For percent 0.25 the alpha is 63 and the event carries TRUE with 1 - 0.5 = 0.5. For 0.75 the
	 * alpha is 191 and the event carries FALSE with 0.5. The posted fraction therefore grows as
	 * percent moves away from 0.5.
	 */
	public final void updateHeaderAlpha() {
		int selectTextColor;
		int textColor;
		float fa = this.percent;
		if (fa <= 1.0f) {
			this.headerBackground.getBackground().mutate().setAlpha((int)(255.0f * this.percent));
			
			int selectFrom = getResources().getColor(R.color.color_0009);
			int selectTo = getResources().getColor(R.color.color_005e);
			selectTextColor = ViewUtils.blendColors(this.percent, selectFrom, selectTo);
			int textFrom = getResources().getColor(R.color.color_0009);
			int textTo = getResources().getColor(R.color.color_00c9);
			textColor = ViewUtils.blendColors(this.percent, textFrom, textTo);
			if (this.percent > 0.5d) {
				EventBus.getDefault().post(new MessageEvent(new Object[]{selectTextColor, textColor, Boolean.FALSE, (this.percent * 2.0f) - 1.0f}));
				EventBus.getDefault().post(new MessageEvent(R.drawable.drawable_0234));
				return;
			}
			EventBus.getDefault().post(new MessageEvent(new Object[]{selectTextColor, textColor, Boolean.TRUE, 1.0f - (this.percent * 2.0f)}));
			EventBus.getDefault().post(new MessageEvent(R.drawable.drawable_0235));
		}
	}

	public void setUpHeaderDates(JSONArray array) {
		this.header.setUpDates(array);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((ViewGroup) getParent()).getLayoutParams();
		// With no posters, the parent's top margin becomes 42 dp plus the status bar height, and
		// the header is drawn fully opaque, as at percent 1.
		if (array == null || array.length() == 0) {
			this.headerHidden = true;
			this.percent = 1.0f;
			this.headerBackground.getBackground().mutate().setAlpha(255);
			int dimensionPixelSize = AppUtils.dpToPx(getContext(), 42.0f);
			int y = AppUtils.getStatusBarHeight();
			if (layoutParams.topMargin != dimensionPixelSize + y) {
				layoutParams.topMargin = dimensionPixelSize + y;
			}
			updateHeaderAlpha();
			return;
		}
		if (layoutParams.topMargin != 0) {
			layoutParams.topMargin = 0;
		}
		this.headerHidden = false;
	}


	/**
	 * Acts only while pageScrollEnabled is false. It drops every queued message on the pager's
	 * handler and then sets pageScrollEnabled, so this method and resumePosterScroll alternate.
	 */
	public final void pausePosterScroll() {
		if (!this.header.pageScrollEnabled) {
			this.header.scrollPending = true;
			ScrolllViewPager scrolllViewPager = this.header.posterPager;
			scrolllViewPager.isLoop = true;
			scrolllViewPager.msgHandler.removeCallbacksAndMessages(null);
			this.header.pageScrollEnabled = true;
		}
	}

	/**
	 * Acts only while pageScrollEnabled is true. It clears the handler queue, turns isLoop off,
	 * posts a message with what 2, and shows firstPoster fully while hiding secondPoster.
	 */
	public final void resumePosterScroll() {
		if (this.header.pageScrollEnabled) {
			ScrolllViewPager scrolllViewPager = this.header.posterPager;
			scrolllViewPager.isLoop = true;
			scrolllViewPager.msgHandler.removeCallbacksAndMessages(null);
			scrolllViewPager.isLoop = false;
			
			Message msg = new Message();
			msg.what = 2;
			scrolllViewPager.msgHandler.sendMessage(msg);
			
			this.header.firstPoster.setAlpha(255);
			this.header.secondPoster.setAlpha(0);
			
			this.header.pageScrollEnabled = false;
		}
	}

	/**
	 * Has no effect while header is null.
	 */
	public void setOnPosterScrollListener( HeaderListener headerListener) {
		if (this.header != null) {
			this.header.setOnPosterScrollListener(headerListener);
		}
	}
}
