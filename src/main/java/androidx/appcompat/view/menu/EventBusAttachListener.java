package androidx.appcompat.view.menu;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

/**
 * Attach-state listener of a live room panel's content view (kind 2, the interaction box panel),
 * merged by R8 into this package (not AppCompat code): the panel receives bus events (the game
 * download results) only while its view is on screen.
 */
public final class EventBusAttachListener implements View.OnAttachStateChangeListener {

    public final Object target;
    public final int kind;

    public EventBusAttachListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        if (this.kind == 2 && !EventBus.getDefault().isRegistered(this.target)) {
            EventBus.getDefault().register(this.target);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        if (this.kind == 2 && EventBus.getDefault().isRegistered(this.target)) {
            EventBus.getDefault().unregister(this.target);
        }
    }
}
