/*
 * Click handler for the two swipe buttons of a card stack: direction 0 throws the top card left
 * and any other value throws it right. Each click first disables swiping on the holder. If the top
 * child is a TinderCardView, it then logs a Fate/Home flip event with the card's room id, animates
 * the card off by twice its width, and reports the swipe.
 */
package app.live.tasks;

import android.view.View;
import android.view.ViewGroup;

import app.analytics.EventTracker;
import app.analytics.TrackEvent;
import app.callback3.DispatchCallback;
import app.landavia.FateViewHolder;

import com.elbetix.show.view.TinderCardView;

public final class SwipeButtonListener implements View.OnClickListener {

    public final int direction;
    public final FateViewHolder cardStack;

    public SwipeButtonListener(FateViewHolder fateViewHolder, int direction) {
        this.direction = direction;
        this.cardStack = fateViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int direction = this.direction;
        FateViewHolder h = this.cardStack;
        switch (direction) {
            case 0:
                // Swiping is disabled even when no card is on top, and this listener never turns
                // it back on.
                h.setSwipeEnabled(false);
                ViewGroup tinderStackLayout = h.stackLayout;
                // The last child is the top card. On an empty stack the index is -1, getChildAt
                // returns null, and the rest is skipped.
                View childAt = tinderStackLayout.getChildAt(tinderStackLayout.getChildCount() - 1);
                if (childAt != null && (childAt instanceof TinderCardView)) {
                    TinderCardView tinderCardView = (TinderCardView) childAt;
                    EventTracker eventTracker = EventTracker.getInstance();
                    DispatchCallback dispatchCallbackCreateDefault = DispatchCallback.newTrackEvent();
                    TrackEvent trackEvent = (TrackEvent) dispatchCallbackCreateDefault.target;
                    trackEvent.category = "Fate";
                    trackEvent.page = "Home";
                    trackEvent.action = "LeftFlip";
                    trackEvent.type = 10;
                    dispatchCallbackCreateDefault.putParam(tinderCardView.getRoomId(), "roomId");
                    eventTracker.postEvent((TrackEvent) dispatchCallbackCreateDefault.target);
                    // The card flies to x = -2 × cardWidth, so a 400-pixel card goes to -800.
                    tinderCardView.flyOut(tinderCardView, -(tinderCardView.cardWidth * 2), true);
                    // false reports a left swipe; the right branch reports true.
                    tinderCardView.reportSwipe(false);
                    break;
                }
                break;
            default:
                h.setSwipeEnabled(false);
                ViewGroup tinderStackLayout2 = h.stackLayout;
                View childAt2 = tinderStackLayout2.getChildAt(tinderStackLayout2.getChildCount() - 1);
                if (childAt2 != null && (childAt2 instanceof TinderCardView)) {
                    TinderCardView tinderCardView2 = (TinderCardView) childAt2;
                    EventTracker eventTracker2 = EventTracker.getInstance();
                    DispatchCallback dispatchCallbackCreateDefault2 = DispatchCallback.newTrackEvent();
                    TrackEvent trackEvent2 = (TrackEvent) dispatchCallbackCreateDefault2.target;
                    trackEvent2.category = "Fate";
                    trackEvent2.page = "Home";
                    trackEvent2.action = "RightFlip";
                    trackEvent2.type = 10;
                    dispatchCallbackCreateDefault2.putParam(tinderCardView2.getRoomId(), "roomId");
                    eventTracker2.postEvent((TrackEvent) dispatchCallbackCreateDefault2.target);
                    tinderCardView2.flyOut(tinderCardView2, tinderCardView2.cardWidth * 2, true);
                    tinderCardView2.reportSwipe(true);
                    break;
                }
                break;
        }
    }
}
