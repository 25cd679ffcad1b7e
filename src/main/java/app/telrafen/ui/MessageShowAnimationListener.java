/*
 * When a message's show animation ends, starts the avatar's half-capsule animation. When that one
 * ends, AnimationEndDispatcher kind 0 lets the message view post its next queued message.
 */
package app.telrafen.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elbetix.view.CustomShowMessageView;
import com.showself.utils.Utils;

public final class MessageShowAnimationListener implements Animation.AnimationListener {
    public final CustomShowMessageView messageView;

    public final MessageItemViews holder;

    public MessageShowAnimationListener(CustomShowMessageView messageView, MessageItemViews holder) {
        this.messageView = messageView;
        this.holder = holder;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        View view = holder.avatarView;
        Animation loadAnimation;
        int i = CustomShowMessageView.DEFAULT_INDEX;
        // Right-to-left layouts get the plain half-capsule animation, and other layouts get the
        // _out variant.
        if (Utils.isRtl()) {
            loadAnimation = AnimationUtils.loadAnimation(messageView.context, com.elbetix.showself180630.R.anim.gift_message_show_half_capsule);
        } else {
            loadAnimation = AnimationUtils.loadAnimation(messageView.context, com.elbetix.showself180630.R.anim.gift_message_show_half_capsule_out);
        }
        view.startAnimation(loadAnimation);
        // The listener is attached after startAnimation. This works because only its end callback
        // does anything, and that comes later.
        loadAnimation.setAnimationListener(new AnimationEndDispatcher(messageView, 0));
        // The avatar is shown together with its animation.
        view.setVisibility(View.VISIBLE);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
