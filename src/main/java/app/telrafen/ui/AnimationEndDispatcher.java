/*
 * Runs a cleanup step when an animation ends, choosing the step by the kind given at construction.
 * It can advance a message view's queue, hide a preview's bars, detach a flying view and free its
 * slot, or clear an activity's guide overlay. Start and repeat events do nothing.
 */
package app.telrafen.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;

import app.elbedor.view.FlyFourBgView;
import app.elbedor.view.FlyImageView;
import app.elbedor.view.FlyTextView;
import app.elbedor.view.FlyTwoBgView;
import app.view.ActionCallback;
import com.evsalix.ui.PreviewActivity;
import com.elbetix.view.CustomShowMessageView;
import com.showself.ui.show.TelraFenActivity;

/**
 * kind selects how target is cast. Kinds 0 to 5 each expect one specific view or activity type,
 * and every other value treats target as an TelraFenActivity. A mismatch throws
 * ClassCastException.
 */
public final class AnimationEndDispatcher implements Animation.AnimationListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public AnimationEndDispatcher(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        switch (this.kind) {
            case 0:
                // isAnimating is cleared first so the next message can start. The oldest queued
                // message, at index 0, is then removed and posted, so each end starts the next
                // message until the list is empty.
                CustomShowMessageView view = (CustomShowMessageView) target;
                view.isAnimating = false;
                if (view.pendingMessages.size() > 0) {
                    view.postGiftMessage(view.pendingMessages.remove(0));
                    return;
                }
                return;
            case 1:
                // Both bars are hidden once the animation finishes, not when it starts.
                PreviewActivity previewActivity = (PreviewActivity) target;
                previewActivity.topBar.setVisibility(View.GONE);
                previewActivity.bottomBar.setVisibility(View.GONE);
                return;
            case 2:
                // The view removes itself from its container at animation end, and the listener,
                // when set, is told the slot is free. Kinds 3 to 5 do the same for the other
                // flying view types.
                FlyTextView flyTextView = (FlyTextView) target;
                flyTextView.container.removeView(flyTextView);
                ActionCallback callback = flyTextView.listener;
                if (callback != null) {
                    callback.releaseSlot(flyTextView);
                    return;
                }
                return;
            case 3:
                FlyImageView flyImageView = (FlyImageView) target;
                flyImageView.container.removeView(flyImageView);
                ActionCallback callback2 = flyImageView.listener;
                if (callback2 != null) {
                    callback2.releaseSlot(flyImageView);
                    return;
                }
                return;
            case 4:
                FlyTwoBgView flyTwoBgView = (FlyTwoBgView) target;
                flyTwoBgView.container.removeView(flyTwoBgView);
                ActionCallback callback3 = flyTwoBgView.listener;
                if (callback3 != null) {
                    callback3.releaseSlot(flyTwoBgView);
                    return;
                }
                return;
            case 5:
                FlyFourBgView flyFourBgView = (FlyFourBgView) target;
                flyFourBgView.container.removeView(flyFourBgView);
                ActionCallback callback4 = flyFourBgView.listener;
                if (callback4 != null) {
                    callback4.releaseSlot(flyFourBgView);
                    return;
                }
                return;
            default:
                // Any kind outside 0 to 5, such as 6 or -1, lands here: it clears the guide
                // layout's children and hides the notification layout.
                TelraFenActivity activity = (TelraFenActivity) target;
                activity.guideLayout.removeAllViews();
                activity.notificationLayout.setVisibility(View.GONE);
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        // Reads kind and does nothing else; onAnimationStart below is the same.
        int kind = this.kind;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        int kind = this.kind;
    }
}
