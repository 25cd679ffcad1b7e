/*
 * Redraws a weakly held TextView whenever a drawable invalidates. When throttled is set, redraws
 * happen only when more than 40 ms have passed since the last one. Nothing happens once the view
 * is collected. Schedule and unschedule requests are ignored.
 */
package app.span;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class ViewInvalidateCallback implements Drawable.Callback {

    public boolean throttled = false;
    public long lastInvalidateTime = 0;
    public WeakReference targetView;

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        // targetView must be set before the first invalidation, because it is dereferenced without
        // a check.
        TextView textView = (TextView) this.targetView.get();
        if (textView != null) {
            if (!this.throttled) {
                textView.invalidate();
            } else if (System.currentTimeMillis() - this.lastInvalidateTime > 40) {
                this.lastInvalidateTime = System.currentTimeMillis();
                textView.invalidate();
            }
        }
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
    }
}
