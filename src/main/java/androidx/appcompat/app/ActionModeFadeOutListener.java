package androidx.appcompat.app;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import app.dialog.MessageStore;

/**
 * The end of the action mode fade-out started in MessageStore.onDestroyActionMode (kind 2; the
 * AppCompat delegate code R8 merged there, kept as it stands). When the fade ends the context bar
 * is hidden, the running animation is forgotten and the window insets are applied again.
 */
public final class ActionModeFadeOutListener implements ViewPropertyAnimatorListener {

    public final MessageStore owner;
    public final int kind;

    public ActionModeFadeOutListener(MessageStore owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onAnimationStart(View view) {
        if (this.kind == 2) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationEnd(View view) {
        if (this.kind != 2) {
            return;
        }
        e0_2 delegate = (e0_2) this.owner.holder;
        View contextView = (View) delegate.t;
        contextView.setVisibility(View.GONE);
        if (contextView.getParent() instanceof View) {
            ((View) contextView.getParent()).requestApplyInsets();
        }
        delegate.w = null;
        if (delegate.y != null) {
            delegate.y.requestApplyInsets();
        }
    }

    @Override
    public final void onAnimationCancel(View view) {
    }
}
