/*
 * A GIF drawable that fans its invalidations out to several callbacks, each counted by how many
 * times it was added. The first addCallback installs a proxy as the drawable's own callback.
 * removeCallback decrements a count and drops the entry at one, and invalidateDrawable forwards to
 * every registered callback. The keys are weak, so callbacks that are garbage-collected drop out
 * without being removed. Schedule and unschedule requests are ignored.
 */
package app.span;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.util.Set;
import java.util.WeakHashMap;

import pl.droidsonroids.gif.GifDrawable;

public class CallbackGifDrawable extends GifDrawable implements GifSpanDrawable, Drawable.Callback {
    public final androidx.vectordrawable.graphics.drawable.DrawableCallbackProxy callbackProxy = new androidx.vectordrawable.graphics.drawable.DrawableCallbackProxy(this, 2);
    public WeakHashMap callbacks;

    public CallbackGifDrawable(String filePath) throws IOException {
        super(filePath);
    }

    public final void addCallback(Drawable.Callback callback) {
        // The map and the proxy are set up only once, on the first add.
        if (this.callbacks == null) {
            this.callbacks = new WeakHashMap();
            setCallback(this.callbackProxy);
        }
        WeakHashMap weakHashMap = this.callbacks;
        // Example: adding the same callback twice stores 2. One removal leaves 1, and a second
        // removal deletes the entry.
        if (weakHashMap != null && weakHashMap.containsKey(callback)) {
            this.callbacks.put(callback, Integer.valueOf(((Integer) this.callbacks.get(callback)).intValue() + 1));
        } else {
            this.callbacks.put(callback, 1);
        }
    }

    public final void removeCallback(Drawable.Callback callback) {
        WeakHashMap weakHashMap = this.callbacks;
        // Before any add there is nothing to remove.
        if (weakHashMap == null) {
            return;
        }
        if (weakHashMap != null && weakHashMap.containsKey(callback)) {
            int intValue = ((Integer) this.callbacks.get(callback)).intValue();
            if (intValue <= 1) {
                this.callbacks.remove(callback);
            } else {
                this.callbacks.put(callback, Integer.valueOf(intValue - 1));
            }
        }
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        WeakHashMap weakHashMap = this.callbacks;
        if (weakHashMap != null) {
            // Every registered callback receives the same drawable that was invalidated.
            for (Drawable.Callback callback : (Set<Drawable.Callback>) weakHashMap.keySet()) {
                callback.invalidateDrawable(drawable);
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
