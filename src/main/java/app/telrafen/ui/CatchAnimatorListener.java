/*
 * When a catch animation ends, plays the next queued catch if one is waiting. It ends the view's
 * rotation animator and rewinds the media player when the finished catch came from the current
 * user, takes the oldest CatchData off itemViews.waitingList, and passes it to showAwardRewards.
 * With an empty queue it only marks the item views as not playing.
 */
package app.telrafen.ui;

import android.animation.Animator;

import com.elbetix.domain.CatchData;
import com.elbetix.view.CustomShowMessageView;

public final class CatchAnimatorListener implements Animator.AnimatorListener {
    public final CustomShowMessageView messageView;
    public final MessageItemViews itemViews;
    public final CatchData catchData;

    public CatchAnimatorListener(CustomShowMessageView messageView, MessageItemViews itemViews, CatchData catchData) {
        this.messageView = messageView;
        this.itemViews = itemViews;
        this.catchData = catchData;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (this.itemViews.waitingList.size() > 0) {
            if (this.messageView.rotationAnimator != null) {
                this.messageView.rotationAnimator.end();
            }
            // The sound is paused and rewound to 0 only when the finished catch's sender uid
            // equals selfUserId.
            if (this.messageView.mediaPlayer != null && this.catchData.getFromUid() == this.messageView.selfUserId) {
                this.messageView.mediaPlayer.pause();
                this.messageView.mediaPlayer.seekTo(0);
            }
            // Removing index 0 serves the queue in arrival order. playing is cleared before
            // showAwardRewards receives the dequeued item.
            CatchData catchData = (CatchData) this.itemViews.waitingList.remove(0);
            this.itemViews.playing = false;
            this.messageView.showAwardRewards(this.itemViews, catchData);
            return;
        }
        this.itemViews.playing = false;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
