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
    public final void onSpanChanged(Spannable spannable, Object obj, int i, int i2, int i3, int i4) {
    }

    @Override
    public final void onSpanAdded(Spannable spannable, Object obj, int i, int i2) {
    }

    /**
     * When an image span leaves the text, its drawable stops calling back. A GIF drawable drops
     * one count of this callback; any other drawable has its single callback cleared. Other span
     * types are ignored.
     */
    @Override
    public final void onSpanRemoved(Spannable spannable, Object obj, int i, int i2) {
        Drawable.Callback callback = this.callback;
        if (obj instanceof ImageSpan) {
            Drawable drawable = ((ImageSpan) obj).getDrawable();
            if (drawable instanceof GifSpanDrawable) {
                ((CallbackGifDrawable) ((GifSpanDrawable) drawable)).removeCallback(callback);
            } else if (drawable != null) {
                drawable.setCallback((Drawable.Callback) null);
            }
        }
    }
}
