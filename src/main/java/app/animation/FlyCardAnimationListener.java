/*
 * Chains the phases of a ScrollTextView message. Type 0 ends the entry slide and starts the normal
 * scroll, type 1 ends that scroll and starts the exit, and any other type finishes the message. On
 * finish it clears the view's container and hands control to the FragmentMessageRenderer behind
 * the view's callback, which either hides its container or renders the next queued ChatTextHolder.
 * Start and repeat events do nothing.
 */
package app.animation;

import android.view.View;
import android.view.animation.Animation;

import app.callback3.CallbackDispatcher2;

import java.util.LinkedList;

import app.live.tasks.ChatTextHolder;
import app.live.tasks.FragmentMessageRenderer;

public final class FlyCardAnimationListener implements Animation.AnimationListener {
    public final int type;
    /**
     * The view whose animations this listener follows; its container and callback are read when
     * the exit ends.
     */
    public final ScrollTextView owner;

    public FlyCardAnimationListener(ScrollTextView scrollTextView, int i) {
        this.type = i;
        this.owner = scrollTextView;
    }

    private final void onEnterRepeat(Animation animation) {
    }

    private final void onNormalRepeat(Animation animation) {
    }

    private final void onExitRepeat(Animation animation) {
    }

    private final void onEnterStart(Animation animation) {
    }

    private final void onNormalStart(Animation animation) {
    }

    private final void onExitStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        switch (this.type) {
            case 0:
                this.owner.scrollNormal();
                return;
            case 1:
                this.owner.hide();
                return;
            default:
                ScrollTextView scrollTextView = this.owner;
                // Clearing the container first means it is empty before the next message is added.
                scrollTextView.container.removeAllViews();
                CallbackDispatcher2 messageCallback = scrollTextView.callback;
                // Without a callback the message just disappears and no further messages are
                // pulled.
                if (messageCallback != null) {
                    FragmentMessageRenderer fragmentMessageRenderer = (FragmentMessageRenderer) messageCallback.target;
                    // One rendered message is gone, so the renderer's count drops by one before
                    // the queue is checked.
                    fragmentMessageRenderer.renderedCount--;
                    LinkedList linkedList = fragmentMessageRenderer.pendingMessages;
                    // An empty queue hides the renderer's container with GONE, which ends the run.
                    if (linkedList.size() == 0) {
                        fragmentMessageRenderer.container.setVisibility(View.GONE);
                        return;
                    }
                    // show the next queued message
                    ChatTextHolder chatTextHolder = (ChatTextHolder) linkedList.removeFirst();
                    // The size check runs after removeFirst, so a queue that held seven before the
                    // call counts as six and sets itemHeight to 5000.
                    if (linkedList.size() <= 6) {
                        fragmentMessageRenderer.itemHeight = 5000;
                    }
                    fragmentMessageRenderer.renderLinkItem(chatTextHolder);
                    return;
                }
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        switch (this.type) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        switch (this.type) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }
}
