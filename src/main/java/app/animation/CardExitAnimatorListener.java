/*
 * Finishes the swipe of a TinderCardView. When the exit animation starts, it can fade in the like
 * or nope overlay. When it ends, it removes the card's view, re-enables swiping on the
 * FateViewHolder reached through the stack layout, and decides what the TinderStackLayout shows
 * next. The stack's currentIndex, cardList and likedInfos are shared state that is read and
 * changed here, and each end call advances currentIndex by at most one.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import app.landavia.FateViewHolder;

import com.elbetix.show.view.TinderCardView;
import com.elbetix.show.view.TinderStackLayout;

public final class CardExitAnimatorListener implements Animator.AnimatorListener {
    public final TinderCardView card;
    public final boolean animateAlpha;
    public final int direction;
    /**
     * The card's own view; it is removed from its parent when the exit animation ends.
     */
    public final View view;

    public CardExitAnimatorListener(TinderCardView tinderCardView, boolean animateAlpha, int direction, View view) {
        this.card = tinderCardView;
        this.animateAlpha = animateAlpha;
        this.direction = direction;
        this.view = view;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        View view = this.view;
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        // A null parent means the view is already detached, so nothing else happens: no index
        // advance and no swipe re-enable.
        if (viewGroup != null) {
            viewGroup.removeView(view);
            // The card's loadMoreListener is cast to the stack layout that owns it; any other type
            // would throw ClassCastException here.
            TinderStackLayout tinderStackLayout = (TinderStackLayout) this.card.loadMoreListener;
            ((FateViewHolder) tinderStackLayout.stackHolder.target).setSwipeEnabled(true);
            // More cards remain after the current one. For example, with five cards and
            // currentIndex 3, card 4 is added and the stack is laid out again.
            if (tinderStackLayout.currentIndex < tinderStackLayout.cardList.size() - 1) {
                int index = tinderStackLayout.currentIndex + 1;
                tinderStackLayout.currentIndex = index;
                tinderStackLayout.addCard(index);
                tinderStackLayout.layoutStack();
            } else if (tinderStackLayout.cardList.size() == tinderStackLayout.likedInfos.size()) {
                if (tinderStackLayout.getChildCount() == 0) {
                    ((FateViewHolder) tinderStackLayout.stackHolder.target).popupWindow.dismiss();
                }
            } else if (tinderStackLayout.getChildCount() > 0) {
                // Card views are still on screen, so only a relayout is needed.
                tinderStackLayout.layoutStack();
            } else {
                // all cards shown: drop the liked ones and start over with the rest
                tinderStackLayout.cardList.removeAll(tinderStackLayout.likedInfos);
                // likedInfos is cleared only after removeAll has used it, so the liked cards have
                // already left cardList when setDatas restarts with the rest.
                tinderStackLayout.likedInfos.clear();
                tinderStackLayout.setDatas(tinderStackLayout.cardList);
            }
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        // The fade runs only when animateAlpha is set. A direction above 0 picks likeOverlay and
        // zero or below picks nopeOverlay, each faded from alpha 0 to 1 over 150 ms.
        if (this.animateAlpha) {
            TinderCardView tinderCardView = this.card;
            ObjectAnimator ofFloat = this.direction > 0 ? ObjectAnimator.ofFloat(tinderCardView.likeOverlay, "alpha", 0.0f, 1.0f) : ObjectAnimator.ofFloat(tinderCardView.nopeOverlay, "alpha", 0.0f, 1.0f);
            ofFloat.setDuration(150L);
            ofFloat.addUpdateListener(new AlphaUpdateListener());
            ofFloat.start();
        }
    }
}
