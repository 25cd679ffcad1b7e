/*
 * A SpanWatcher that acts only when a span is removed. When an image span leaves the text, its
 * drawable stops calling back this watcher's callback. For GIF span drawables, one counted
 * reference of that callback is released and other callbacks stay. Any other non-null drawable has
 * its callback cleared completely. Additions and changes are ignored.
 */
package app.span;

import android.graphics.drawable.Drawable;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.style.ImageSpan;

public final class SpanCallbackReleaser implements SpanWatcher {

    public final Drawable.Callback callback;

    public SpanCallbackReleaser(Drawable.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
    }

    @Override
    public final void onSpanAdded(Spannable text, Object what, int start, int end) {
    }

    @Override
    public final void onSpanRemoved(Spannable text, Object what, int start, int end) {
        Drawable.Callback callback = this.callback;
        if (what instanceof ImageSpan) {
            Drawable drawable = ((ImageSpan) what).getDrawable();
            if (drawable instanceof GifSpanDrawable) {
                ((CallbackGifDrawable) ((GifSpanDrawable) drawable)).removeCallback(callback);
            } else if (drawable != null) {
                drawable.setCallback((Drawable.Callback) null);
            }
        }
    }
}
