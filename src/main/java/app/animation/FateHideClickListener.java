/*
 * Handles clicks on a fate card, with type choosing the action. Type 0 opens the card's fate room
 * through the card's clickListener; any other value closes the popup and records a hide event. The
 * clickListener is cast to ResponseDispatcher, whose target is taken as the FateViewHolder that
 * owns the popup.
 */
package app.animation;

import android.view.View;
import android.widget.PopupWindow;

import app.analytics.EventTracker;
import app.analytics.TrackEvent;
import app.callback3.DispatchCallback;
import app.callback2.ResponseDispatcher;
import app.landavia.FateViewHolder;

import com.elbetix.domain.FateInfo;
import com.elbetix.show.view.TinderCardView;

public final class FateHideClickListener implements View.OnClickListener {
    public final int type;
    public final TinderCardView card;

    public FateHideClickListener(TinderCardView tinderCardView, int i) {
        this.type = i;
        this.card = tinderCardView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                TinderCardView tinderCardView = this.card;
                Lifecycle listener = tinderCardView.clickListener;
                // With no listener set, a type-0 click does nothing.
                if (listener != null) {
                    FateInfo fateInfo = tinderCardView.fateInfo;
                    ((ResponseDispatcher) listener).enterFateRoom(fateInfo);
                    return;
                }
                return;
            default:
                Lifecycle listener2 = this.card.clickListener;
                // The popup is dismissed only when both the listener and the popup exist, but the
                // tracking event below is posted in either case.
                if (listener2 != null) {
                    PopupWindow popupWindow = ((FateViewHolder) ((ResponseDispatcher) listener2).target).popupWindow;
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
                EventTracker eventTracker = EventTracker.getInstance();
                // The event comes from DispatchCallback.newTrackEvent, and its target is filled
                // with category, page, action and type 1 before it is posted.
                DispatchCallback createDefault = DispatchCallback.newTrackEvent();
                TrackEvent trackEvent = (TrackEvent) createDefault.target;
                trackEvent.category = "Fate";
                trackEvent.page = "Home";
                trackEvent.action = "HideFate";
                trackEvent.type = 1;
                eventTracker.postEvent(trackEvent);
                return;
        }
    }
}
