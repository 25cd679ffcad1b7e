/*
 * A click listener that posts a PULL_UP_GIFT news click event on the default EventBus.
 */
package app.dialog;

import android.view.View;

import com.elbetix.event.NewsClickEvent;

public final class GiftPullUpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.PULL_UP_GIFT));
    }
}
