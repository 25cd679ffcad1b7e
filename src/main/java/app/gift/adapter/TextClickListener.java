/*
 * Click listener that posts a ZhouTextClickEvent to the default EventBus, carrying the position
 * fixed at construction.
 */
package app.gift.adapter;

import android.view.View;

import com.elbetix.event.ZhouTextClickEvent;

public final class TextClickListener implements View.OnClickListener {
	public final int position;

	public TextClickListener(int position) {
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		org.greenrobot.eventbus.EventBus.getDefault().post(new ZhouTextClickEvent(this.position));
	}
}
