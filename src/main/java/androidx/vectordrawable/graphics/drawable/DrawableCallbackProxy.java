package androidx.vectordrawable.graphics.drawable;

import android.graphics.drawable.Drawable;

import app.span.CallbackGifDrawable;

/**
 * The app's drawable callback proxies, merged by R8 into one class in this package (not
 * VectorDrawable code). Kind 2 is the callback a CallbackGifDrawable sets on itself: it hands each
 * invalidation to that drawable, which passes it on to every registered callback. The fans rank
 * fragments (kinds 3, 4, 5) build one in their constructors and keep no reference to it, so no
 * callback ever reaches those instances.
 */
public final class DrawableCallbackProxy implements Drawable.Callback {

    public final Object target;
    public final int kind;

    public DrawableCallbackProxy(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        if (this.kind == 2) {
            ((CallbackGifDrawable) this.target).invalidateDrawable(drawable);
        }
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
        if (this.kind == 2) {
            ((CallbackGifDrawable) this.target).scheduleDrawable(drawable, runnable, when);
        }
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        if (this.kind == 2) {
            ((CallbackGifDrawable) this.target).unscheduleDrawable(drawable, runnable);
        }
    }
}
