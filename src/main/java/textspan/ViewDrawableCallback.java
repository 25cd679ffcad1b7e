package textspan;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Drawable callback of the image spans in a TextView: a redraw of a span's drawable redraws the
 * view, and its scheduled frames run on the view. The view is held weakly.
 */
public final class ViewDrawableCallback implements Drawable.Callback {

    public WeakReference<View> viewRef;

    private View view() {
        return viewRef != null ? viewRef.get() : null;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        View view = view();
        if (view != null) {
            view.invalidate();
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        View view = view();
        if (view != null) {
            view.postDelayed(what, Math.max(0L, when - android.os.SystemClock.uptimeMillis()));
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        View view = view();
        if (view != null) {
            view.removeCallbacks(what);
        }
    }
}
